/*
 * Connects the activity's fields to views in a given view tree, wires the submit view's click to
 * onViewClicked, and lets unbind undo both. The constructor looks up each bound id as a required
 * view of the expected type, so a missing or mistyped view fails at bind time rather than on first
 * use. It keeps the target and the submit view so that unbind can null the fields and drop the
 * listener.
 */
package com.valvitor.dolphins.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class PlaceAnServiceOrderActivity_ViewBinding<T extends PlaceAnServiceOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view only so that unbind can remove its click listener.
   */
  private View view2131298189;

  @UiThread
  public PlaceAnServiceOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'mIvProduct'", SimpleDraweeView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'mTvProductPrice'", TextView.class);
    target.mIvStoreAvatar = Utils.findRequiredViewAsType(source, R.id.ivStoreAvatar, "field 'mIvStoreAvatar'", SimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvStoreService = Utils.findRequiredViewAsType(source, R.id.tvStoreService, "field 'mTvStoreService'", TextView.class);
    target.mTvProductInfo = Utils.findRequiredViewAsType(source, R.id.tvProductInfo, "field 'mTvProductInfo'", TextView.class);
    target.mTvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tvStoreLocation, "field 'mTvStoreLocation'", TextView.class);
    target.mTvHaveHtb = Utils.findRequiredViewAsType(source, R.id.tvHaveHtb, "field 'mTvHaveHtb'", TextView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'mIvSwitch'", ImageView.class);
    target.mTvUseHtbTips = Utils.findRequiredViewAsType(source, R.id.tvUseHtbTips, "field 'mTvUseHtbTips'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'mTvOrderPrice'", TextView.class);
    // The description string names the handler method and appears in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    view2131298189 = view;
    // DebouncingOnClickListener forwards to onViewClicked and collapses rapid repeated taps, which
    // limits repeat submissions from a single burst.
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
    // target is cleared at the end of unbind, so a second call throws here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvProduct = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mIvStoreAvatar = null;
    target.mTvStoreName = null;
    target.mTvStoreService = null;
    target.mTvProductInfo = null;
    target.mTvStoreLocation = null;
    target.mTvHaveHtb = null;
    target.mIvSwitch = null;
    target.mTvUseHtbTips = null;
    target.mTvOrderPrice = null;

    // Removing the listener drops its captured reference to target, so the view no longer keeps
    // the activity reachable.
    view2131298189.setOnClickListener(null);
    view2131298189 = null;

    this.target = null;
  }
}
