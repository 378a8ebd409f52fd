/*
 * Binds ReplyCommentActivity's own views on top of the ones BaseListActivity_ViewBinding binds. It
 * also wires the submit button to onViewClicked through a debounced click listener. The
 * constructor calls super first, so the parent's views are bound before these. unbind likewise
 * lets the parent clear its part before nulling the fields added here and detaching the submit
 * listener.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;
import com.valvitor.dolphins.shared.component.ListeningScrollView;

public class ReplyCommentActivity_ViewBinding<T extends ReplyCommentActivity> extends BaseListActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the submit listener after the target's field is cleared.
   */
  private View tvSubmitView;

  @UiThread
  public ReplyCommentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'mTvCommentTitle'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    // One lookup feeds both the mTvSubmit field and the click listener; if the id is missing, the
    // error names both.
    View view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // Debounced, so a second tap before the first is handled is dropped and only one reply request
    // starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so these fields can still be cleared from that copy
    // after the parent has done its own clearing.
    T target = this.target;
    super.unbind();

    target.mScrollView = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvComment = null;
    target.mTvTime = null;
    target.mTvCommentTitle = null;
    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mTvCount = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
