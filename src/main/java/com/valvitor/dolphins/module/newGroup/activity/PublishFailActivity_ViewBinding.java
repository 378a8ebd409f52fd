/*
 * Binds PublishFailActivity's five display fields and the resubmit click to views in the source
 * hierarchy. It implements Unbinder directly, so it holds the target itself. unbind clears the
 * fields, removes the click listener and nulls target, so a second unbind throws
 * IllegalStateException.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.view.BlockView;

public class PublishFailActivity_ViewBinding<T extends PublishFailActivity> implements Unbinder {
  protected T target;

  private View resubmitView;

  @UiThread
  public PublishFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageGv = Utils.findRequiredViewAsType(source, R.id.item_image_gv, "field 'mImageGv'", BlockView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.item_content_iv, "field 'mContentIv'", TextView.class);
    target.mHourNumTv = Utils.findRequiredViewAsType(source, R.id.item_hour_num_tv, "field 'mHourNumTv'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mTvAuditDate = Utils.findRequiredViewAsType(source, R.id.tvAuditDate, "field 'mTvAuditDate'", TextView.class);
    // tvResubmit is bound only for its click and is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tvResubmit, "method 'resubmit'");
    resubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageGv = null;
    target.mContentIv = null;
    target.mHourNumTv = null;
    target.mTvReason = null;
    target.mTvAuditDate = null;

    resubmitView.setOnClickListener(null);
    resubmitView = null;

    // Nulling target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
