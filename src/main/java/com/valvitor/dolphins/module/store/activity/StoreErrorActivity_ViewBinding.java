/*
 * Binds StoreErrorActivity's six views, found in the source view, to its fields. No click handlers
 * are set, so unbind only nulls the fields and then target.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class StoreErrorActivity_ViewBinding<T extends StoreErrorActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not the stated type; for
   * example, ivUpMemberAvatar must be a SimpleDraweeView. The message names the field being bound,
   * which helps trace a layout mismatch.
   */
  @UiThread
  public StoreErrorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvUpMemberName = Utils.findRequiredViewAsType(source, R.id.tvUpMemberName, "field 'mTvUpMemberName'", TextView.class);
    target.mTvUpMemberNameTag = Utils.findRequiredViewAsType(source, R.id.tvUpMemberNameTag, "field 'mTvUpMemberNameTag'", TextView.class);
    target.mTvUpMemberPhone = Utils.findRequiredViewAsType(source, R.id.tvUpMemberPhone, "field 'mTvUpMemberPhone'", TextView.class);
    target.mIvUpMemberAvatar = Utils.findRequiredViewAsType(source, R.id.ivUpMemberAvatar, "field 'mIvUpMemberAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvUpMemberName = null;
    target.mTvUpMemberNameTag = null;
    target.mTvUpMemberPhone = null;
    target.mIvUpMemberAvatar = null;

    this.target = null;
  }
}
