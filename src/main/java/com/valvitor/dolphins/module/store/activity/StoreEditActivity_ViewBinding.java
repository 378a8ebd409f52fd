/*
 * Connects StoreEditActivity's fourteen view fields to the inflated layout and wires the row
 * clicks. The thumb and avatar rows go to onSelectImage, and the name, intro, address, time and
 * phone rows go to onEditInfo. Each clickable row is kept in a private field so unbind can later
 * detach its listener. The constructor must run on the UI thread with a view hierarchy that holds
 * every id, and unbind may be called once.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class StoreEditActivity_ViewBinding<T extends StoreEditActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable rows are remembered only so unbind can clear their listeners; they are the
   * same views assigned to the target's layout fields.
   */
  private View thumbView;
  private View avatarView;
  private View storeNameView;
  private View storeIntroView;
  private View storeAddressView;
  private View storeTimeView;
  private View storePhoneView;

  @UiThread
  public StoreEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws an exception naming the field, so binding
    // fails at once instead of leaving a null field.
    target.mIvStoreThumb = Utils.findRequiredViewAsType(source, R.id.ivStoreThumb, "field 'mIvStoreThumb'", SimpleDraweeView.class);
    View view;
    // Clickable rows are fetched as plain views first and then cast, because the same view serves
    // both the field and the click listener; the description string names both in any error.
    view = Utils.findRequiredView(source, R.id.layoutThumb, "field 'mLayoutThumb' and method 'onSelectImage'");
    target.mLayoutThumb = Utils.castView(view, R.id.layoutThumb, "field 'mLayoutThumb'", LinearLayout.class);
    thumbView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens one picker.
    // The view itself is passed on so onSelectImage can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImage(p0);
      }
    });
    target.mIvStoreAvatar = Utils.findRequiredViewAsType(source, R.id.ivStoreAvatar, "field 'mIvStoreAvatar'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.layoutAvatar, "field 'mLayoutAvatar' and method 'onSelectImage'");
    target.mLayoutAvatar = Utils.castView(view, R.id.layoutAvatar, "field 'mLayoutAvatar'", LinearLayout.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImage(p0);
      }
    });
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    // All five info rows share onEditInfo, which tells them apart by the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.layoutStoreName, "field 'mLayoutStoreName' and method 'onEditInfo'");
    target.mLayoutStoreName = Utils.castView(view, R.id.layoutStoreName, "field 'mLayoutStoreName'", LinearLayout.class);
    storeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfo(p0);
      }
    });
    target.mTvStoreIntro = Utils.findRequiredViewAsType(source, R.id.tvStoreIntro, "field 'mTvStoreIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStoreIntro, "field 'mLayoutStoreIntro' and method 'onEditInfo'");
    target.mLayoutStoreIntro = Utils.castView(view, R.id.layoutStoreIntro, "field 'mLayoutStoreIntro'", LinearLayout.class);
    storeIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfo(p0);
      }
    });
    target.mTvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'mTvStoreAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStoreAddress, "field 'mLayoutStoreAddress' and method 'onEditInfo'");
    target.mLayoutStoreAddress = Utils.castView(view, R.id.layoutStoreAddress, "field 'mLayoutStoreAddress'", LinearLayout.class);
    storeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfo(p0);
      }
    });
    target.mTvStoreTime = Utils.findRequiredViewAsType(source, R.id.tvStoreTime, "field 'mTvStoreTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStoreTime, "field 'mLayoutStoreTime' and method 'onEditInfo'");
    target.mLayoutStoreTime = Utils.castView(view, R.id.layoutStoreTime, "field 'mLayoutStoreTime'", LinearLayout.class);
    storeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfo(p0);
      }
    });
    target.mTvStorePhone = Utils.findRequiredViewAsType(source, R.id.tvStorePhone, "field 'mTvStorePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStorePhone, "field 'mLayoutStorePhone' and method 'onEditInfo'");
    target.mLayoutStorePhone = Utils.castView(view, R.id.layoutStorePhone, "field 'mLayoutStorePhone'", LinearLayout.class);
    storePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException, because target is nulled
    // only at the end of the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from reaching views of a layout that is being torn
    // down.
    target.mIvStoreThumb = null;
    target.mLayoutThumb = null;
    target.mIvStoreAvatar = null;
    target.mLayoutAvatar = null;
    target.mTvStoreName = null;
    target.mLayoutStoreName = null;
    target.mTvStoreIntro = null;
    target.mLayoutStoreIntro = null;
    target.mTvStoreAddress = null;
    target.mLayoutStoreAddress = null;
    target.mTvStoreTime = null;
    target.mLayoutStoreTime = null;
    target.mTvStorePhone = null;
    target.mLayoutStorePhone = null;

    // Each listener must be removed because the anonymous listeners hold the target, so a view
    // that outlives the activity would otherwise keep it reachable.
    thumbView.setOnClickListener(null);
    thumbView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    storeNameView.setOnClickListener(null);
    storeNameView = null;
    storeIntroView.setOnClickListener(null);
    storeIntroView = null;
    storeAddressView.setOnClickListener(null);
    storeAddressView = null;
    storeTimeView.setOnClickListener(null);
    storeTimeView = null;
    storePhoneView.setOnClickListener(null);
    storePhoneView = null;

    // After this the binding holds no view or activity reference.
    this.target = null;
  }
}
