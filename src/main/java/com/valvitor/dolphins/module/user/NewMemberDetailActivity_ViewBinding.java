/*
 * Connects NewMemberDetailActivity's annotated fields to views under a given root and sends clicks
 * on the share view to onShare, then undoes all of it in unbind. The constructor looks up each id
 * in source through ButterKnife's required lookups, which throw if a view is missing or has the
 * wrong type. unbind sets every bound field to null, removes the click listener and clears target,
 * so the activity's views are no longer reachable through this object.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class NewMemberDetailActivity_ViewBinding<T extends NewMemberDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null. A null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * The share view is also kept here so unbind can detach its listener after the target's own
   * field has been set to null.
   */
  private View shareViewClick;

  @UiThread
  public NewMemberDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutMonthIncome = Utils.findRequiredViewAsType(source, R.id.layoutMonthIncome, "field 'mLayoutMonthIncome'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    target.mTvMonthSales = Utils.findRequiredViewAsType(source, R.id.tvMonthSales, "field 'mTvMonthSales'", TextView.class);
    target.mLayoutMonthSales = Utils.findRequiredViewAsType(source, R.id.layoutMonthSales, "field 'mLayoutMonthSales'", LinearLayout.class);
    target.mTvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tvMonthIncome, "field 'mTvMonthIncome'", TextView.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'mTvMemberCount'", TextView.class);
    target.mLayoutMemberCount = Utils.findRequiredViewAsType(source, R.id.layoutMemberCount, "field 'mLayoutMemberCount'", LinearLayout.class);
    target.mTvShareMember = Utils.findRequiredViewAsType(source, R.id.tvShareMember, "field 'mTvShareMember'", TextView.class);
    target.mLayoutShareMember = Utils.findRequiredViewAsType(source, R.id.layoutShareMember, "field 'mLayoutShareMember'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'mLayoutTop'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onShare'");
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    shareViewClick = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one has
    // been handled, so rapid taps call onShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    target.mTvMemberCountTag = Utils.findRequiredViewAsType(source, R.id.tvMemberCountTag, "field 'mTvMemberCountTag'", TextView.class);
    target.mTvMonthSalesTag = Utils.findRequiredViewAsType(source, R.id.tvMonthSalesTag, "field 'mTvMonthSalesTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMonthIncome = null;
    target.mLayoutBottom = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mTvLevel = null;
    target.mTvMonthSales = null;
    target.mLayoutMonthSales = null;
    target.mTvMonthIncome = null;
    target.mTvMemberCount = null;
    target.mLayoutMemberCount = null;
    target.mTvShareMember = null;
    target.mLayoutShareMember = null;
    target.mLayoutTop = null;
    target.mTvShare = null;
    target.mTvMemberCountTag = null;
    target.mTvMonthSalesTag = null;

    // This uses the saved view because target.mTvShare is already null by this point. Removing the
    // listener also drops the anonymous class's reference to the target.
    shareViewClick.setOnClickListener(null);
    shareViewClick = null;

    // Cleared last, so the null check at the top guards every later call.
    this.target = null;
  }
}
