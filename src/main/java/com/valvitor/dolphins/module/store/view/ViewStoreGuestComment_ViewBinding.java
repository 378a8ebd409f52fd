/*
 * Assigns ViewStoreGuestComment's avatar, name, content and image-grid fields from a source view
 * by id, and nulls them on unbind.
 */
package com.valvitor.dolphins.module.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class ViewStoreGuestComment_ViewBinding<T extends ViewStoreGuestComment> implements Unbinder {
  protected T target;

  @UiThread
  public ViewStoreGuestComment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error whose message names the field.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mLayoutNineImages = Utils.findRequiredViewAsType(source, R.id.layoutNineImages, "field 'mLayoutNineImages'", BGANinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mLayoutNineImages = null;

    this.target = null;
  }
}
