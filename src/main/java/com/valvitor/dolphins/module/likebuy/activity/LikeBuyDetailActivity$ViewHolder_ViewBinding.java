/*
 * Binds the ten header views of LikeBuyDetailActivity.ViewHolder from a root view by resource id,
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails when an id is absent or the view has another type.
 * unbind nulls the same fields and then drops the target, so the binding can be released only
 * once.
 */
package com.valvitor.dolphins.module.likebuy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.CountDownBlack;
import com.zjm.zviewlibrary.recycleryView.NestedRecycleryView;

public class LikeBuyDetailActivity$ViewHolder_ViewBinding<T extends LikeBuyDetailActivity.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public LikeBuyDetailActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name in each lookup is only used to build the error message when the view
    // is missing or of the wrong class.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", SimpleDraweeView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownBlack.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    target.mTvInvitation = Utils.findRequiredViewAsType(source, R.id.tvInvitation, "field 'mTvInvitation'", TextView.class);
    target.mRvLikeUser = Utils.findRequiredViewAsType(source, R.id.rvLikeUser, "field 'mRvLikeUser'", NestedRecycleryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Precondition: unbind runs once per binding; a second call finds target already nulled at the
    // end of the first and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mBannerView = null;
    target.mTvTitle = null;
    target.mTvSales = null;
    target.mTvPrice = null;
    target.mCountDownView = null;
    target.mTvTag = null;
    target.mTvMoney = null;
    target.mTvInvitation = null;
    target.mRvLikeUser = null;

    this.target = null;
  }
}
