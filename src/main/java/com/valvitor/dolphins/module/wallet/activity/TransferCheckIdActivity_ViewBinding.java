/*
 * Binds TransferCheckIdActivity's five views by ID. It routes clicks on the code button to getCode
 * and clicks on the confirm button to confirm. unbind nulls the fields, detaches both listeners
 * and then clears the target, so it can run only once.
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

public class TransferCheckIdActivity_ViewBinding<T extends TransferCheckIdActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the code button so that unbind can remove its listener.
   */
  private View view2131297929;

  /**
   * Holds the confirm button so that unbind can remove its listener.
   */
  private View view2131296453;

  @UiThread
  public TransferCheckIdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCheckNumber, "field 'mTvGetCheckNumber' and method 'getCode'");
    target.mTvGetCheckNumber = Utils.castView(view, R.id.tvGetCheckNumber, "field 'mTvGetCheckNumber'", TextView.class);
    view2131297929 = view;
    // Debouncing drops a rapid repeat tap, so one quick double tap sends only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'confirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view2131296453 = view;
    // The same debouncing applies to confirm, so a quick double tap does not submit twice.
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
    // Throws if called again after the bindings have been cleared, because target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mEtCode = null;
    target.mTvGetCheckNumber = null;
    target.mEtPassword = null;
    target.mConfirmBtn = null;

    view2131297929.setOnClickListener(null);
    view2131297929 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;

    this.target = null;
  }
}
