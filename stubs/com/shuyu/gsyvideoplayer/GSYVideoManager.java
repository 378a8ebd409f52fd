// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): remembers the one player that is
// playing, and pauses, resumes and releases it for the screens' lifecycle callbacks. Its list tag
// and position are the ones the player was built with ("" and -1 when nothing plays).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager sInstance = new GSYVideoManager();
    private StandardGSYVideoPlayer mCurrentPlayer;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    /**
     * Called by a player that starts; the one playing before is released.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.release();
        }
        mCurrentPlayer = player;
    }

    public static void onPause() {
        if (sInstance.mCurrentPlayer != null) {
            sInstance.mCurrentPlayer.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /**
     * With seek, playback goes on from where it was paused.
     */
    public static void onResume(boolean seek) {
        if (sInstance.mCurrentPlayer != null) {
            sInstance.mCurrentPlayer.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = sInstance.mCurrentPlayer;
        sInstance.mCurrentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    public int getPlayPosition() {
        return mCurrentPlayer == null ? -1 : mCurrentPlayer.getPlayPosition();
    }

    public String getPlayTag() {
        return mCurrentPlayer == null ? "" : mCurrentPlayer.getPlayTag();
    }
}
