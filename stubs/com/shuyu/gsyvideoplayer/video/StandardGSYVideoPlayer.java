// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): a FrameLayout over
// Android's VideoView with a thumbnail, a start button, a title bar (back button, title) and a
// fullscreen button. The start button (or the thumbnail, with thumb-play on) plays the url; a tap
// on the playing video pauses or goes on. Playing registers it with GSYVideoManager, which pauses,
// resumes and releases it. Where the url cannot play, the thumbnail comes back with a toast.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Unlike the library's player, which has its own media kernel, a bottom bar with seek bar and play
 * times, and gestures for volume, brightness and seeking, this stub plays through Android's
 * VideoView and offers only the start button, a tap on the video to pause, the title bar and a
 * fullscreen button that has no click action of its own.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private VideoView mVideoView;
    private FrameLayout mThumbContainer;
    private ImageView mStartButton;
    private ImageView mBackButton;
    private TextView mTitleTextView;
    private ImageView mFullscreenButton;

    private String mUrl;
    private boolean mThumbPlay;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mPlaying;
    private boolean mPausedByLifecycle;
    private int mPausedAt;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnCompletionListener(mp -> showIdle());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            release();
            Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
            return true;
        });
        mVideoView.setOnClickListener(v -> togglePause());

        mThumbContainer = new FrameLayout(context);
        mThumbContainer.setOnClickListener(v -> {
            if (mThumbPlay) {
                startPlayLogic();
            }
        });
        addView(mThumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> {
            if (mPlaying) {
                togglePause();
            } else {
                startPlayLogic();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        titleBar.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        titleBar.addView(mTitleTextView);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setUp(String url) {
        mUrl = url;
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setClickable(false);
            mThumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * The url goes straight to VideoView.setVideoURI, so only sources that Android's MediaPlayer
     * can open will play, and no cache proxy or request headers take part as they can in the
     * library.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(getContext(), "视频地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
        mPlaying = true;
        mPausedByLifecycle = false;
        mThumbContainer.setVisibility(GONE);
        mStartButton.setVisibility(GONE);
    }

    public void onVideoPause() {
        if (mPlaying && mVideoView.isPlaying()) {
            mPausedAt = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mPausedByLifecycle = true;
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            mStartButton.setVisibility(VISIBLE);
        }
    }

    public void onVideoResume(boolean seek) {
        if (mPlaying && mPausedByLifecycle) {
            mPausedByLifecycle = false;
            if (seek) {
                mVideoView.seekTo(mPausedAt);
            }
            mVideoView.start();
            mStartButton.setVisibility(GONE);
        }
    }

    /**
     * Stops playback, lets the VideoView free its MediaPlayer and the source, and shows the
     * thumbnail again.
     */
    public void release() {
        mVideoView.stopPlayback();
        showIdle();
    }

    private void togglePause() {
        if (!mPlaying) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            mStartButton.setVisibility(VISIBLE);
        } else {
            mVideoView.start();
            mStartButton.setVisibility(GONE);
        }
    }

    private void showIdle() {
        mPlaying = false;
        mPausedByLifecycle = false;
        mThumbContainer.setVisibility(VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
