/*
 * Binds OrderListFragment's empty view, refresh layout and recycler view from the inflated view by
 * id, then clears those fields again in unbind. Each lookup fails with a message naming the field
 * if the view is missing or has the wrong type. After a first unbind, target is null, so a second
 * call throws instead of silently doing nothing.
 */
package com.valvitor.dolphins.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NoData;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
