/*
 * Binds the transfer screen's views into TransferMoneyActivity fields and routes clicks on the
 * fill-all link and the confirm button to allTrans and confirTrans. It keeps those two clickable
 * views so unbind can remove their listeners and clear every bound field.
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

public class TransferMoneyActivity_ViewBinding<T extends TransferMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the tvAllTrans listener.
   */
  private View view2131297843;

  private View view2131296453;

  /**
   * Lookups fail at once if the layout lacks a required id or holds the wrong view type, rather
   * than leaving a field null.
   */
  @UiThread
  public TransferMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'mEtMoney'", EditText.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'mTvCurrent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAllTrans, "field 'mTvAllTrans' and method 'allTrans'");
    target.mTvAllTrans = Utils.castView(view, R.id.tvAllTrans, "field 'mTvAllTrans'", TextView.class);
    view2131297843 = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from starting two
    // lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTrans();
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'confirTrans'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirTrans();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mTvCurrent = null;
    target.mTvAllTrans = null;
    target.mPhoneEt = null;
    target.mConfirmBtn = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    view2131297843.setOnClickListener(null);
    view2131297843 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;

    this.target = null;
  }
}
