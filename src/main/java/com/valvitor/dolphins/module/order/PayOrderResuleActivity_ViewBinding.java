/*
 * Binds PayOrderResuleActivity's two text views by id and routes clicks on tvGoOrder to
 * onViewClicked. Clicks go through a debouncing listener, which drops rapid repeat taps. The
 * clicked view is kept in a field so that unbind can remove its listener and clear the target's
 * fields. A second unbind throws because target is already null.
 */
package com.valvitor.dolphins.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class PayOrderResuleActivity_ViewBinding<T extends PayOrderResuleActivity> implements Unbinder {
  protected T target;

  private View tvGoOrderView;

  @UiThread
  public PayOrderResuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvGoOrder, "field 'mTvGoOrder' and method 'onViewClicked'");
    target.mTvGoOrder = Utils.castView(view, R.id.tvGoOrder, "field 'mTvGoOrder'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    tvGoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGoOrder = null;
    target.mTvTips = null;

    // Removes the listener so the view no longer holds the activity through the listener.
    tvGoOrderView.setOnClickListener(null);
    tvGoOrderView = null;

    this.target = null;
  }
}
