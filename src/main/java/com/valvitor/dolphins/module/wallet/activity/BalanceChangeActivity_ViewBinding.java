/*
 * Connects BalanceChangeActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and wires tvAllTrans and confirmBtn clicks to allChange and
 * confirm. unbind reverses all of this and may run only once.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class BalanceChangeActivity_ViewBinding<T extends BalanceChangeActivity> implements Unbinder {
    protected T target;

    private View mTvAllTransView;
    private View mConfirmBtnView;

    @UiThread
    public BalanceChangeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired calls throw if a view is missing or of another type, and the quoted
        // text names the field or method in that error.
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'mTvBank'", TextView.class);
        target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'mMoneyEt'", EditText.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'mTvCurrent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvAllTrans, "field 'mTvAllTrans' and method 'allChange'");
        target.mTvAllTrans = Utils.castView(view, R.id.tvAllTrans, "field 'mTvAllTrans'", TextView.class);
        mTvAllTransView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap
        // does not open TransferCheckIdActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'confirm'");
        mConfirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBank = null;
        target.mMoneyEt = null;
        target.mTvCurrent = null;
        target.mTvAllTrans = null;

        // Listeners are removed so the views no longer reference the activity through the
        // anonymous listeners.
        mTvAllTransView.setOnClickListener(null);
        mTvAllTransView = null;
        mConfirmBtnView.setOnClickListener(null);
        mConfirmBtnView = null;

        this.target = null;
    }
}
