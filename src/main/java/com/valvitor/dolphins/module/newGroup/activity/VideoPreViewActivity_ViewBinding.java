/*
 * Binds VideoPreViewActivity's single player view into target.gsyVideoPlayer and clears it on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.dolphins.R;

public class VideoPreViewActivity_ViewBinding<T extends VideoPreViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPreViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks video_item_player or if that view is not a
    // StandardGSYVideoPlayer.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gsyVideoPlayer = null;

    this.target = null;
  }
}
