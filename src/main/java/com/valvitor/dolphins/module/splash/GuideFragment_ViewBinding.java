/*
 * Finds GuideFragment's image, logo, go-main text and dot container under the given root and
 * assigns them. It also routes taps on the go-main view to onViewClicked. unbind clears the
 * fields, detaches that click listener and blocks a second unbind.
 */
package com.valvitor.dolphins.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  private View tvGoMainView;

  @UiThread
  public GuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", SimpleDraweeView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    // One lookup serves both the mTvGoMain field and the click handler, so the view is found once
    // and kept in tvGoMainView for unbind.
    view = Utils.findRequiredView(source, R.id.tvGoMain, "field 'mTvGoMain' and method 'onViewClicked'");
    target.mTvGoMain = Utils.castView(view, R.id.tvGoMain, "field 'mTvGoMain'", TextView.class);
    tvGoMainView = view;
    // DebouncingOnClickListener ignores taps that come too soon after the previous one, which
    // limits repeated MainActivity launches from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.layoutDot, "field 'mLayoutDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvLogo = null;
    target.mTvGoMain = null;
    target.mLayoutDot = null;

    // Removing the listener stops a later tap from calling into a fragment whose fields are
    // already null.
    tvGoMainView.setOnClickListener(null);
    tvGoMainView = null;

    this.target = null;
  }
}
