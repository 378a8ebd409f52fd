/*
 * Binds the result screen's two text fields into TransferMoneySuccessActivity and routes confirm
 * button clicks to confirm(). Only the button view is kept, so unbind can remove its listener.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class TransferMoneySuccessActivity_ViewBinding<T extends TransferMoneySuccessActivity> implements Unbinder {
  protected T target;

  private View view2131296453;

  /**
   * The confirm button has no field on the activity, so it is found only to attach the click
   * handler.
   */
  @UiThread
  public TransferMoneySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    target.mTvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tvSuccessTip, "field 'mTvSuccessTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'confirm'");
    view2131296453 = view;
    // Taps are debounced, so a quick double tap calls confirm once.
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
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mTvSuccessTip = null;

    view2131296453.setOnClickListener(null);
    view2131296453 = null;

    this.target = null;
  }
}
