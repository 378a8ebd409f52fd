/*
 * Binds NewBalanceActivity's views by ID and routes clicks on the withdrawal layout to
 * onWithdrawalClicked, then clears all of this in unbind. The constructor must run after the
 * layout is set, because each lookup is required and fails if the view is absent.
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

public class NewBalanceActivity_ViewBinding<T extends NewBalanceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the withdrawal layout.
     */
    private View view2131297090;

    @UiThread
    public NewBalanceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mIvTag2 = Utils.findRequiredViewAsType(source, R.id.ivTag2, "field 'mIvTag2'", ImageView.class);
        target.mTvNoReadCount = Utils.findRequiredViewAsType(source, R.id.tvUnReadCount, "field 'mTvNoReadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutWithdrawal, "field 'mLayoutWithdrawal' and method 'onWithdrawalClicked'");
        target.mLayoutWithdrawal = Utils.castView(view, R.id.layoutWithdrawal, "field 'mLayoutWithdrawal'", RelativeLayout.class);
        view2131297090 = view;
        // DebouncingOnClickListener drops a second click that arrives in quick succession, so a
        // double tap starts only one withdrawal check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawalClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMoney = null;
        target.mIvTag2 = null;
        target.mTvNoReadCount = null;
        target.mLayoutWithdrawal = null;

        view2131297090.setOnClickListener(null);
        view2131297090 = null;

        this.target = null;
    }
}
