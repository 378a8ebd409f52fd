/*
 * Fills the six TextView fields of RewardActivity from a root view and clears them again in
 * unbind. None of these views gets a listener, so no view references are kept beyond the target.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class RewardActivity_ViewBinding<T extends RewardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a non-TextView view throws with the quoted field
    // description.
    target.mMonthTotalRetailMoney = Utils.findRequiredViewAsType(source, R.id.monthTotalRetailMoney, "field 'mMonthTotalRetailMoney'", TextView.class);
    target.mMonthProfit = Utils.findRequiredViewAsType(source, R.id.monthProfit, "field 'mMonthProfit'", TextView.class);
    target.mSeasonTotalRetailMoney = Utils.findRequiredViewAsType(source, R.id.seasonTotalRetailMoney, "field 'mSeasonTotalRetailMoney'", TextView.class);
    target.mSeasonProfit = Utils.findRequiredViewAsType(source, R.id.seasonProfit, "field 'mSeasonProfit'", TextView.class);
    target.mMonthProfitStr = Utils.findRequiredViewAsType(source, R.id.monthProfitStr, "field 'mMonthProfitStr'", TextView.class);
    target.mSeasonProfitStr = Utils.findRequiredViewAsType(source, R.id.seasonProfitStr, "field 'mSeasonProfitStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthTotalRetailMoney = null;
    target.mMonthProfit = null;
    target.mSeasonTotalRetailMoney = null;
    target.mSeasonProfit = null;
    target.mMonthProfitStr = null;
    target.mSeasonProfitStr = null;
  }
}
