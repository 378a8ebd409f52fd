// Stand-in for BRVAH's listener.OnItemClickListener (not served here): a RecyclerView touch
// listener reporting taps on a data row outside its addOnClickListener views (see
// SimpleClickListener).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    void onChildTap(BaseQuickAdapter adapter, View view, int position) {
    }
}
