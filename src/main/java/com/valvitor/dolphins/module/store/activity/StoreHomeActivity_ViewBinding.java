/*
 * Wires a StoreHomeActivity's header, menu grid and back button into its fields, and attaches
 * click listeners so title and avatar taps reach storeClick, location and phone row taps reach
 * onViewClicked, and back taps reach onBack. Each listener extends DebouncingOnClickListener,
 * which drops rapid repeat clicks. The five clickable views are also kept in private fields so
 * unbind can detach their listeners after nulling the target's fields; unbind works once per
 * binding.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class StoreHomeActivity_ViewBinding<T extends StoreHomeActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; its being null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these five fields holds one clickable view, kept only so unbind can remove its
   * listener; views without a listener are bound without being stored.
   */
  private View view2131298187;

  private View view2131296883;

  private View view2131297058;

  private View view2131297060;

  private View view2131296806;

  @UiThread
  public StoreHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has a different
    // type, so a layout change surfaces at bind time rather than as a later null.
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mRvMenus = Utils.findRequiredViewAsType(source, R.id.rvMenus, "field 'mRvMenus'", RecyclerView.class);
    target.mIvStoreBg = Utils.findRequiredViewAsType(source, R.id.ivStoreBg, "field 'mIvStoreBg'", SimpleDraweeView.class);
    View view;
    // One lookup serves both the field and the listener; the description names both, so a failure
    // message says what needed the view.
    view = Utils.findRequiredView(source, R.id.tvStoreTitle, "field 'mTvStoreTitle' and method 'storeClick'");
    target.mTvStoreTitle = Utils.castView(view, R.id.tvStoreTitle, "field 'mTvStoreTitle'", TextView.class);
    view2131298187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, letting storeClick tell the title from the avatar by its
        // id.
        target.storeClick(p0);
      }
    });
    target.mTvStoreSales = Utils.findRequiredViewAsType(source, R.id.tvStoreSales, "field 'mTvStoreSales'", TextView.class);
    target.mTvStoreService = Utils.findRequiredViewAsType(source, R.id.tvStoreService, "field 'mTvStoreService'", TextView.class);
    target.mTvStoreIntro = Utils.findRequiredViewAsType(source, R.id.tvStoreIntro, "field 'mTvStoreIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivStoreAvatar, "field 'mIvStoreAvatar' and method 'storeClick'");
    target.mIvStoreAvatar = Utils.castView(view, R.id.ivStoreAvatar, "field 'mIvStoreAvatar'", SimpleDraweeView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeClick(p0);
      }
    });
    target.mTvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tvStoreLocation, "field 'mTvStoreLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStoreLocation, "field 'mLayoutStoreLocation' and method 'onViewClicked'");
    target.mLayoutStoreLocation = Utils.castView(view, R.id.layoutStoreLocation, "field 'mLayoutStoreLocation'", LinearLayout.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Location and phone share onViewClicked, which switches on the passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvStoreTime = Utils.findRequiredViewAsType(source, R.id.tvStoreTime, "field 'mTvStoreTime'", TextView.class);
    target.mLayoutStoreTime = Utils.findRequiredViewAsType(source, R.id.layoutStoreTime, "field 'mLayoutStoreTime'", LinearLayout.class);
    target.mTvStorePhone = Utils.findRequiredViewAsType(source, R.id.tvStorePhone, "field 'mTvStorePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStorePhone, "field 'mLayoutStorePhone' and method 'onViewClicked'");
    target.mLayoutStorePhone = Utils.castView(view, R.id.layoutStorePhone, "field 'mLayoutStorePhone'", LinearLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBack'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutHeader = null;
    target.mRvMenus = null;
    target.mIvStoreBg = null;
    target.mTvStoreTitle = null;
    target.mTvStoreSales = null;
    target.mTvStoreService = null;
    target.mTvStoreIntro = null;
    target.mIvStoreAvatar = null;
    target.mTvStoreLocation = null;
    target.mLayoutStoreLocation = null;
    target.mTvStoreTime = null;
    target.mLayoutStoreTime = null;
    target.mTvStorePhone = null;
    target.mLayoutStorePhone = null;
    target.mIvBack = null;

    // Removing each listener drops the anonymous class's reference to target, then the stored view
    // itself is released.
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;

    // Cleared last, so the check above fails on any later call.
    this.target = null;
  }
}
