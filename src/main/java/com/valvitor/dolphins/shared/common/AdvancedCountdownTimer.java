/*
 * A countdown on the main thread: start() calls onTick right away with the full time left, then
 * once every countDownInterval ms with the time left lowered by one interval (3000, 2000, 1000 for
 * (3000, 1000)), and onFinish once no time is left. cancel() stops it; start() begins again from
 * the full time.
 */
package com.valvitor.dolphins.shared.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AdvancedCountdownTimer {
    private static final int MSG_RUN = 1;

    private final long mTotalTime;
    private final long mCountdownInterval;
    private long mRemainTime;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_RUN) {
                return;
            }
            if (mRemainTime <= 0) {
                onFinish();
                return;
            }
            onTick(mRemainTime, getPercent());
            // The next step is one interval later, or at the end if that comes first.
            long delay = Math.min(mRemainTime, mCountdownInterval);
            mRemainTime -= delay;
            sendEmptyMessageDelayed(MSG_RUN, delay);
        }
    };

    /**
     * @param millisInFuture    length of the countdown in ms (0 or less finishes at once)
     * @param countDownInterval ms between two onTick calls
     */
    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mTotalTime = millisInFuture;
        mCountdownInterval = countDownInterval > 0 ? countDownInterval : 1000;
    }

    public final void start() {
        mHandler.removeMessages(MSG_RUN);
        mRemainTime = mTotalTime;
        mHandler.sendEmptyMessage(MSG_RUN);
    }

    public final void cancel() {
        mHandler.removeMessages(MSG_RUN);
    }

    /**
     * Share of the total time that has passed, 0 to 100.
     */
    private int getPercent() {
        if (mTotalTime <= 0) {
            return 100;
        }
        return (int) ((mTotalTime - mRemainTime) * 100 / mTotalTime);
    }

    /**
     * @param millisUntilFinished time left in ms
     * @param percent             share of the total time that has passed, 0 to 100
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
