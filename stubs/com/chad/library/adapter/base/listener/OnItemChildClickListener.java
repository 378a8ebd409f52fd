// Stand-in for BRVAH's listener.OnItemChildClickListener (not served here): a RecyclerView touch
// listener reporting taps on the views a row registered with addOnClickListener (see
// SimpleClickListener). BaseQuickAdapter.setOnItemChildClickListener also takes one and calls it
// from those views' own click listeners.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    void onChildTap(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }
}
