/*
 * Binds the address screen's city label, address input and save button. Save clicks go to
 * onViewClicked and clicks on the select-city row go to layoutSelectCity.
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

public class StoreEditAddressActivity_ViewBinding<T extends StoreEditAddressActivity> implements Unbinder {
  protected T target;

  private View saveView;
  /**
   * Kept only so unbind can remove the listener; the select-city row has no field in the activity.
   */
  private View selectCityView;

  @UiThread
  public StoreEditAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time.
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This row is looked up without a cast because only its click is needed.
    view = Utils.findRequiredView(source, R.id.layoutSelectCity, "method 'layoutSelectCity'");
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutSelectCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call. Otherwise it clears the three fields, detaches both listeners so
    // they stop holding the activity, and drops the target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCity = null;
    target.mEtContent = null;
    target.mTvSave = null;

    saveView.setOnClickListener(null);
    saveView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;

    this.target = null;
  }
}
