/*
 * Binds all eleven views of the wallet detail layout into WallDetailActivity fields, and unbind
 * clears every one of them. There are no click bindings, so no views are kept and nothing else is
 * torn down.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class WallDetailActivity_ViewBinding<T extends WallDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has a different type, so the
   * activity never sees a null or mistyped field after binding.
   */
  @UiThread
  public WallDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field order follows the declaration order in WallDetailActivity and does not matter for
    // correctness.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvStatusStr = Utils.findRequiredViewAsType(source, R.id.tvStatusStr, "field 'mTvStatusStr'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'mTvOrderId'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tvBalanceDesc, "field 'mTvBalanceDesc'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvHtwDesc = Utils.findRequiredViewAsType(source, R.id.tvHtwDesc, "field 'mTvHtwDesc'", TextView.class);
    target.mHtwLayout = Utils.findRequiredViewAsType(source, R.id.htwLayout, "field 'mHtwLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any code that touches them later, such as
    // a late network callback, would hit nulls.
    target.mTvMoney = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mTvStatusStr = null;
    target.mTvOrderId = null;
    target.mRecyclerView = null;
    target.mTvBalanceDesc = null;
    target.mIvAvatar = null;
    target.mTvHtwDesc = null;
    target.mHtwLayout = null;
    target.mBottomLayout = null;

    this.target = null;
  }
}
