/*
 * Looks up the income screen's money text and record list in the given root view and stores them
 * into the activity's fields. unbind sets those fields and the held target back to null so the
 * views are not kept, and a second unbind throws.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IncomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or has another view
        // class. The quoted field name goes into that error.
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMoney = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
