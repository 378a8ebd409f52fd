/*
 * Links DiaryArticleDetailActivity's annotated view fields to the views of an inflated layout, and
 * later lets go of them. The constructor looks up each id in source, checks the view's type and
 * assigns the field. unbind nulls every field and the stored target, so the activity no longer
 * holds those views.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class DiaryArticleDetailActivity_ViewBinding<T extends DiaryArticleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiaryArticleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws, rather than clearing nothing
    // without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mWebview = null;

    this.target = null;
  }
}
