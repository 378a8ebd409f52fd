/*
 * Resolves the dialog's views from its content view and attaches click listeners to the buy-now,
 * add-to-cart, confirm and close buttons, which call the matching dialog methods. Required lookups
 * fail construction when an id is absent from the layout. unbind nulls every field, removes those
 * listeners and may run only once.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NumberField;

public class SkuSelectorDialog_ViewBinding<T extends SkuSelectorDialog> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners after the
   * dialog's own fields are cleared.
   */
  private View view2131296396;

  private View view2131296314;

  private View view2131296453;

  private View view2131296445;

  @UiThread
  public SkuSelectorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'mSelectedTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stockTv, "field 'mStockTv'", TextView.class);
    // A single lookup serves both the field cast and the listener, so each button is found only
    // once.
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'buyNow'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    view2131296396 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start buy-now twice; the same applies to the other three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'addToCart'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    // The number field, bottom layout and grey text get no listener here; the dialog attaches the
    // number field's change listener itself.
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.numberField, "field 'mNumberField'", NumberField.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClose'");
    target.mCloseBtn = Utils.castView(view, R.id.closeBtn, "field 'mCloseBtn'", ImageView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mLayoutBotttom = Utils.findRequiredViewAsType(source, R.id.layoutBotttom, "field 'mLayoutBotttom'", LinearLayout.class);
    target.mTvBottomGreyText = Utils.findRequiredViewAsType(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSelectedTv = null;
    target.mPriceTv = null;
    target.mThumbIv = null;
    target.mStockTv = null;
    target.mBuyNowBtn = null;
    target.mAddToCartBtn = null;
    target.mConfirmBtn = null;
    target.mNumberField = null;
    target.mCloseBtn = null;
    target.mLayoutBotttom = null;
    target.mTvBottomGreyText = null;

    // Listeners are removed so these views stop referring to the dialog through the click
    // handlers.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
