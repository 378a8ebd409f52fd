/*
 * Generated ButterKnife binder for ProductQrcodeShowActivity. The constructor looks up each
 * annotated view in source, assigns it to the activity's field and attaches debounced click
 * listeners that call onMTvSaveClicked and onMTvShareClicked. unbind nulls those fields, detaches
 * the listeners and clears target, so it can run only once.
 */
package com.valvitor.dolphins.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class ProductQrcodeShowActivity_ViewBinding<T extends ProductQrcodeShowActivity> implements Unbinder {
  protected T target;

  /**
   * The save and share views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvSaveView;

  private View tvShareView;

  @UiThread
  public ProductQrcodeShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", SimpleDraweeView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'mIvQrCode'", SimpleDraweeView.class);
    target.mLayoutQrCode = Utils.findRequiredViewAsType(source, R.id.layoutQrCode, "field 'mLayoutQrCode'", FrameLayout.class);
    target.mTvTagPrice = Utils.findRequiredViewAsType(source, R.id.tvTagPrice, "field 'mTvTagPrice'", TextView.class);
    target.mTvProducePrice = Utils.findRequiredViewAsType(source, R.id.tvProducePrice, "field 'mTvProducePrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", LinearLayout.class);
    View view;
    // The description names both the field and the click method, so a missing view error points at
    // both.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onMTvSaveClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap does
    // not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onMTvShareClicked'");
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvShareClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvImg = null;
    target.mIvQrCode = null;
    target.mLayoutQrCode = null;
    target.mTvTagPrice = null;
    target.mTvProducePrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutContent = null;
    target.mTvSave = null;
    target.mTvShare = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous classes.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    this.target = null;
  }
}
