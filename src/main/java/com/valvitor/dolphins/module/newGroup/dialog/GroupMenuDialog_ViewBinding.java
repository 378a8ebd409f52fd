/*
 * Finds the four menu views in the dialog's layout and routes taps: close goes to
 * onMTvMenuCloseClicked, while web, video and record go to onViewClicked with the tapped view,
 * whose id picks the action there. Each view is kept in a field so unbind can clear its listener.
 */
package com.valvitor.dolphins.module.newGroup.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class GroupMenuDialog_ViewBinding<T extends GroupMenuDialog> implements Unbinder {
  protected T target;

  private View view2131297994;

  private View view2131298004;

  private View view2131298003;

  private View view2131298000;

  @UiThread
  public GroupMenuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so renaming an id in
    // dialog_group_menu must be matched here.
    view = Utils.findRequiredView(source, R.id.tvMenuClose, "method 'onMTvMenuCloseClicked'");
    view2131297994 = view;
    // Debounced listeners ignore rapid repeat taps, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMTvMenuCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuWeb, "method 'onViewClicked'");
    view2131298004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuVideo, "method 'onViewClicked'");
    view2131298003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuRecord, "method 'onViewClicked'");
    view2131298000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener leaves the views with no callback into the dialog.
    view2131297994.setOnClickListener(null);
    view2131297994 = null;
    view2131298004.setOnClickListener(null);
    view2131298004 = null;
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
    view2131298000.setOnClickListener(null);
    view2131298000 = null;

    this.target = null;
  }
}
