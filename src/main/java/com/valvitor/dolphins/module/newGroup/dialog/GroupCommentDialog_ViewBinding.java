/*
 * Connects GroupCommentDialog's annotated fields to views in the given layout and sends submit
 * taps to onViewClicked; unbind reverses both.
 */
package com.valvitor.dolphins.module.newGroup.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class GroupCommentDialog_ViewBinding<T extends GroupCommentDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view2131298189;

  @UiThread
  public GroupCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or the view has another type, so
    // ids in dialog_group_comment must match these lookups.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298189 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, which limits
    // duplicate comment posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mTvCount = null;

    view2131298189.setOnClickListener(null);
    view2131298189 = null;

    this.target = null;
  }
}
