/*
 * Binds BaseListTActivity's refresh layout and list from the page's layout when ButterKnife.bind
 * runs in onCreate; unbind clears both fields and drops the target.
 */
package com.valvitor.dolphins.shared.basic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class BaseListTActivity_ViewBinding<T extends BaseListTActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListTActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The layout from getContentLayoutRes must hold refreshLayout and recyclerView of these types,
    // otherwise binding throws with the quoted field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // With target cleared, a second unbind fails at the check above.
    this.target = null;
  }
}
