/*
 * Connects HtbActivity to its layout. It assigns tvMoney, ivTag and layoutTransfer to the
 * activity's fields and routes layoutTransfer clicks to onTransferClicked through a debouncing
 * listener; unbind undoes both.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class HtbActivity_ViewBinding<T extends HtbActivity> implements Unbinder {
    protected T target;

    private View mLayoutTransferView;

    @UiThread
    public HtbActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mIvTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'mIvTag'", ImageView.class);
        View view;
        // One view serves as both the mLayoutTransfer field and the click source, so it is looked
        // up once and kept in mLayoutTransferView for unbind.
        view = Utils.findRequiredView(source, R.id.layoutTransfer, "field 'mLayoutTransfer' and method 'onTransferClicked'");
        target.mLayoutTransfer = Utils.castView(view, R.id.layoutTransfer, "field 'mLayoutTransfer'", RelativeLayout.class);
        mLayoutTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTransferClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMoney = null;
        target.mIvTag = null;
        target.mLayoutTransfer = null;

        // Clearing the listener drops the view's reference to the activity held by the anonymous
        // listener.
        mLayoutTransferView.setOnClickListener(null);
        mLayoutTransferView = null;

        this.target = null;
    }
}
