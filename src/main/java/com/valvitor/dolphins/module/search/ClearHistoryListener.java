/*
 * Request callback that first lets the base class handle a successful result, then wipes the
 * stored history and hides the history views through removeLocalTag.
 */
package com.valvitor.dolphins.module.search;

import android.app.Activity;

import com.valvitor.dolphins.shared.basic.BaseRequestListener;

class ClearHistoryListener extends BaseRequestListener<Object> {
  final SearchActivity searchActivity;

  ClearHistoryListener(SearchActivity searchActivity, Activity activity) {
    super(activity);
    this.searchActivity = searchActivity;
  }

  @Override
  public void onSuccess(Object result) {
    super.onSuccess(result);
    searchActivity.removeLocalTag();
  }
}
