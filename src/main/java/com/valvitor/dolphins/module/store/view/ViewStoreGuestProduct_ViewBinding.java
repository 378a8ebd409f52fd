/*
 * Fills ViewStoreGuestProduct's image and three text fields from a source view by id, and clears
 * them on unbind.
 */
package com.valvitor.dolphins.module.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class ViewStoreGuestProduct_ViewBinding<T extends ViewStoreGuestProduct> implements Unbinder {
  protected T target;

  @UiThread
  public ViewStoreGuestProduct_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error whose message names the field.
    target.mIvStoreProduct = Utils.findRequiredViewAsType(source, R.id.ivStoreProduct, "field 'mIvStoreProduct'", SimpleDraweeView.class);
    target.mTvStoreProductName = Utils.findRequiredViewAsType(source, R.id.tvStoreProductName, "field 'mTvStoreProductName'", TextView.class);
    target.mTvStoreProductInfo = Utils.findRequiredViewAsType(source, R.id.tvStoreProductInfo, "field 'mTvStoreProductInfo'", TextView.class);
    target.mTvStoreProductPrice = Utils.findRequiredViewAsType(source, R.id.tvStoreProductPrice, "field 'mTvStoreProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvStoreProduct = null;
    target.mTvStoreProductName = null;
    target.mTvStoreProductInfo = null;
    target.mTvStoreProductPrice = null;

    this.target = null;
  }
}
