/*
 * Binds the list and submit views of a StoreExpressSettingActivity into its fields and routes taps
 * on the submit view to its onViewClicked method; unbind later clears both fields and the
 * listener, and may run only once per binding.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class StoreExpressSettingActivity_ViewBinding<T extends StoreExpressSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the submit view.
   */
  private View view2131298189;

  @UiThread
  public StoreExpressSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;
    target.mTvSubmit = null;

    view2131298189.setOnClickListener(null);
    view2131298189 = null;

    this.target = null;
  }
}
