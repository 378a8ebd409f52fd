/*
 * Links StoreCard's three view fields to children of a source view by id, and clears those fields
 * again on unbind.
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

public class StoreCard_ViewBinding<T extends StoreCard> implements Unbinder {
  protected T target;

  @UiThread
  public StoreCard_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.mStoreLogoIv = Utils.findRequiredViewAsType(source, R.id.storeLogoIv, "field 'mStoreLogoIv'", SimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvStoreDesc = Utils.findRequiredViewAsType(source, R.id.tvStoreDesc, "field 'mTvStoreDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreLogoIv = null;
    target.mTvStoreName = null;
    target.mTvStoreDesc = null;

    this.target = null;
  }
}
