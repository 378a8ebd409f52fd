/*
 * 倒计时: shows the time left as "N天 HH:MM:SS" (the day part only when a day or more is left),
 * ticking once a second, and calls its OnFinishListener when it reaches zero. A time left of zero
 * or less shows 00:00:00 and calls nothing. A new setTimeLeft replaces the running countdown
 * (list rows are rebound). With auto-cancel on (the default) the ticking stops while the view is
 * off the window and goes on, from the same end time, when it comes back; setAutoCancel(false)
 * keeps it ticking (a list header that scrolls away). FlashSaleLabel holds one; CountDownBlack
 * shows its numbers in black boxes.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class CountDown extends LinearLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private static final long SECOND = 1000L;

    protected TextView mDayTv;
    protected TextView mHourTv;
    protected TextView mMinuteTv;
    protected TextView mSecondTv;
    private TextView mDayUnitTv;
    private TextView[] mColonTvs = new TextView[2];

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnFinishListener mOnFinishListener;
    private long mEndTime;
    private boolean mRunning;
    private boolean mAutoCancel = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                showTime(0);
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
                return;
            }
            showTime(left);
            // The next tick falls on the next whole second of the time left.
            long delay = left % SECOND;
            mHandler.postDelayed(this, delay == 0 ? SECOND : delay);
        }
    };

    public CountDown(Context context) {
        this(context, null);
    }

    public CountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDayTv = createNumberView();
        addView(mDayTv);
        mDayUnitTv = createSeparatorView("天");
        addView(mDayUnitTv);
        mHourTv = createNumberView();
        addView(mHourTv);
        mColonTvs[0] = createSeparatorView(":");
        addView(mColonTvs[0]);
        mMinuteTv = createNumberView();
        addView(mMinuteTv);
        mColonTvs[1] = createSeparatorView(":");
        addView(mColonTvs[1]);
        mSecondTv = createNumberView();
        addView(mSecondTv);
        showTime(0);
    }

    protected TextView createNumberView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    protected TextView createSeparatorView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        int padding = dp2px(2);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * Colour of the numbers and of the separators between them.
     */
    public void setTextColor(int numberColor, int separatorColor) {
        mDayTv.setTextColor(numberColor);
        mHourTv.setTextColor(numberColor);
        mMinuteTv.setTextColor(numberColor);
        mSecondTv.setTextColor(numberColor);
        mDayUnitTv.setTextColor(separatorColor);
        mColonTvs[0].setTextColor(separatorColor);
        mColonTvs[1].setTextColor(separatorColor);
    }

    /**
     * Starts counting down from millisLeft; the listener (may be null) is called when it ends.
     */
    public void setTimeLeft(long millisLeft, OnFinishListener listener) {
        mHandler.removeCallbacks(mTick);
        mOnFinishListener = listener;
        if (millisLeft <= 0) {
            mRunning = false;
            showTime(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisLeft;
        mRunning = true;
        showTime(millisLeft);
        if (!mAutoCancel || isAttachedToWindow()) {
            mHandler.post(mTick);
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * Whether the ticking stops while the view is detached from the window (true by default).
     */
    public void setAutoCancel(boolean autoCancel) {
        mAutoCancel = autoCancel;
        if (!autoCancel && mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    /**
     * Stops the countdown where it is; the listener is not called.
     */
    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAutoCancel) {
            mHandler.removeCallbacks(mTick);
        }
    }

    private void showTime(long millis) {
        // Rounded up, so 1.2 s left reads 00:00:02 and the display reaches 00:00:00 at the end.
        long totalSeconds = (millis + SECOND - 1) / SECOND;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        mDayTv.setText(String.valueOf(days));
        mDayTv.setVisibility(days > 0 ? VISIBLE : GONE);
        mDayUnitTv.setVisibility(days > 0 ? VISIBLE : GONE);
        mHourTv.setText(String.format(Locale.CHINA, "%02d", hours));
        mMinuteTv.setText(String.format(Locale.CHINA, "%02d", minutes));
        mSecondTv.setText(String.format(Locale.CHINA, "%02d", seconds));
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
