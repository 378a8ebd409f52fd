/*
 * Plays a single video preview and offers a header action that returns RESULT_OK to the caller.
 * The key extra decides the source. A content URI is treated as a local file: its first frame
 * becomes the thumbnail and the URI itself is played. Any other value is loaded as the thumbnail
 * image, and the separate key_mdiaurl extra is played instead. Playback state is reached through
 * GSYVideoManager's static methods, which the lifecycle callbacks use to pause, resume and release
 * it.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.FileUtils;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.component.HeaderLayout;

public class VideoPreViewActivity extends BaseActivity {
  @BindView(R.id.video_item_player)
  StandardGSYVideoPlayer gsyVideoPlayer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_preview);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    showHeader();
    setLeftBlack();
    HeaderLayout headerlayout = getHeaderLayout();
    // The right text action returns RESULT_OK with an empty intent and closes; what gets reset is
    // up to the caller's result handling.
    headerlayout.setRightText("重置");
    headerlayout.setRightTextColorRes(R.color.text_black);
    headerlayout.setOnRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    // key is required because startsWith is called on it directly; key_mdiaurl matters only when
    // key is not a content URI.
    String key = getIntent().getStringExtra("key");
    String mediaUrl = getIntent().getStringExtra("key_mdiaurl");
    GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
    String url = key;
    ImageView imageView = new ImageView(this);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (key.startsWith("content")) {
      imageView.setImageBitmap(FileUtils.getVideoFirst(this, Uri.parse(key)));
    } else {
      Glide.with(this).load(key).into(imageView);
      url = mediaUrl;
    }

    // setThumbPlay(true) lets a tap on the thumbnail start playback, and setIsTouchWiget(false)
    // turns off the player's touch gestures outside fullscreen.
    gsyVideoOption.setIsTouchWiget(false)
            .setThumbImageView(imageView)
            .setThumbPlay(true)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .build(gsyVideoPlayer);
    // The header already provides navigation, so the player's own title, back and fullscreen
    // controls are hidden.
    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
    gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
  }

  @Override
  public void onPause() {
    super.onPause();
    GSYVideoManager.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // releaseAllVideos frees the shared player so that playback does not outlive this screen.
    GSYVideoManager.releaseAllVideos();
  }

  @Override
  public void onResume() {
    super.onResume();
    GSYVideoManager.onResume();
  }
}
