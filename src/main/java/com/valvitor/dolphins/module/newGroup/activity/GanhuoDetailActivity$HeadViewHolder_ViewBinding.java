/*
 * Binds the header views of GanhuoDetailActivity's HeadViewHolder from an inflated header view,
 * and nulls them again in unbind. The same holder class is built over two header layouts, one for
 * web content and one for video. For that reason the web view and video view are looked up as
 * optional, while all other views are required.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.view.VideoView;

public class GanhuoDetailActivity$HeadViewHolder_ViewBinding<T extends GanhuoDetailActivity.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GanhuoDetailActivity$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so both header
    // layouts must contain these six ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    // Optional lookups leave the field null when the id is absent. setData touches mVideoView only
    // for video posts and mWebView only for the others.
    target.mWebView = Utils.findOptionalViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mVideoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'mTvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mWebView = null;
    target.mVideoView = null;
    target.mTvCommentCount = null;
    target.mTvReadCount = null;

    this.target = null;
  }
}
