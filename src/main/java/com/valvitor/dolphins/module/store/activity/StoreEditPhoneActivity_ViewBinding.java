/*
 * Binds StoreEditPhoneActivity to its layout. It finds the save view and the area-code and phone
 * fields in the source view, assigns them to the activity's fields and sends save clicks to
 * onViewClicked.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class StoreEditPhoneActivity_ViewBinding<T extends StoreEditPhoneActivity> implements Unbinder {
  protected T target;

  private View tvSaveView;

  @UiThread
  public StoreEditPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so one save request goes out
    // per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Both lookups throw if the id is missing or the view is not an EditText, so a layout without
    // these fields fails at bind time rather than on save.
    target.mEtAreaCode = Utils.findRequiredViewAsType(source, R.id.etAreaCode, "field 'mEtAreaCode'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSave = null;
    target.mEtAreaCode = null;
    target.mEtPhone = null;

    // Only the save view has a listener, so it is the only view kept and detached here.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
