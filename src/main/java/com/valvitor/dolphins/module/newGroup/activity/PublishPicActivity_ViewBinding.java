/*
 * Connects a PublishPicActivity to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in the matching field of target, and unbind reverses that.
 * The cover preview is the only view with behaviour attached: a debounced click that forwards to
 * target.addCoverClick. Its view is therefore also kept here so the listener can be detached
 * later. Construction must happen on the UI thread once the layout exists, and unbind may be
 * called only once.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.view.MyGrildView;

public class PublishPicActivity_ViewBinding<T extends PublishPicActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the target's ivCoverPreview field is
   * cleared separately.
   */
  private View ivCoverPreviewView;

  @UiThread
  public PublishPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mInputCodeEt = Utils.findRequiredViewAsType(source, R.id.input_code_et, "field 'mInputCodeEt'", EditText.class);
    target.mGvPicOrVideo = Utils.findRequiredViewAsType(source, R.id.gv_pic_or_video, "field 'mGvPicOrVideo'", MyGrildView.class);
    target.videoLl = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLl'", LinearLayout.class);
    target.videoCoverRl = Utils.findRequiredViewAsType(source, R.id.video_cover_rl, "field 'videoCoverRl'", RelativeLayout.class);
    // Fetched as a plain View first because one lookup serves both the field cast and the click
    // listener; a missing id fails here with a message naming both.
    View view = Utils.findRequiredView(source, R.id.iv_cover_preview, "field 'ivCoverPreview' and method 'addCoverClick'");
    target.ivCoverPreview = Utils.castView(view, R.id.iv_cover_preview, "field 'ivCoverPreview'", SimpleDraweeView.class);
    ivCoverPreviewView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so rapid taps call addCoverClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCoverClick(p0);
      }
    });
    target.ivCoverDelete = Utils.findRequiredViewAsType(source, R.id.iv_cover_delete, "field 'ivCoverDelete'", ImageView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", TextView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'mTvVideoTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputCodeEt = null;
    target.mGvPicOrVideo = null;
    target.videoLl = null;
    target.videoCoverRl = null;
    target.ivCoverPreview = null;
    target.ivCoverDelete = null;
    target.mLength = null;
    target.mTvVideoTitle = null;

    // Detaching the listener drops the anonymous class's captured reference to target, so the view
    // no longer keeps the activity reachable.
    ivCoverPreviewView.setOnClickListener(null);
    ivCoverPreviewView = null;

    this.target = null;
  }
}
