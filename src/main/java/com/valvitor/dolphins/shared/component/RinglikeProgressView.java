/*
 * 环形进度: a grey ring with the done part drawn over it in red, clockwise from the top, and a
 * title in the middle (the membership upgrade goals). The progress is a ratio: 0.5 is half the
 * ring; below 0 or not a number is empty, above 1 is full.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RinglikeProgressView extends View {

    /**
     * Both arc paints use the same 4dp stroke, so the red arc covers the grey ring exactly; round
     * caps give the red arc rounded ends.
     */
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Kept in [0, 1] by setProgress; starts at 0, which draws the grey ring only.
     */
    private float mProgress;
    private String mProgressTitle = "";

    public RinglikeProgressView(Context context) {
        this(context, null);
    }

    public RinglikeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = dp2px(4);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#F23030"));
        mTitlePaint.setColor(Color.parseColor("#333333"));
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Examples: 1.4 becomes 1 (full ring), -0.2 and NaN become 0 (empty), and 0.25 stays 0.25 (a
     * quarter ring).
     */
    public void setProgress(float progress) {
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        mProgress = progress;
        // Asks for a redraw, since onDraw reads mProgress each time it runs.
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgressTitle(String title) {
        // Null is turned into "" so onDraw never hands drawText a null string.
        mProgressTitle = title == null ? "" : title;
        invalidate();
    }

    public String getProgressTitle() {
        return mProgressTitle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width, because a stroke is drawn centred on its path; insetting by it
        // keeps the ring inside the view.
        float half = mRingPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller side and is centred on the other: a 200 by 120px view with no
        // padding gives size 120 and left 40, and with a 4px stroke the rect is 42,2 to 158,118.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        // At 0 nothing is drawn over the grey ring.
        if (mProgress > 0) {
            // On Android, 0 degrees is at 3 o'clock and a positive sweep runs clockwise, so
            // starting at -90 begins at the top: 0.25 sweeps 90 degrees, from the top to the
            // right.
            canvas.drawArc(mRect, -90, 360 * mProgress, false, mProgressPaint);
        }
        // The title is centred on the ring, also vertically.
        Paint.FontMetrics metrics = mTitlePaint.getFontMetrics();
        // Ascent is negative and descent positive, so with ascent -11 and descent 3 the baseline
        // sits 4px below the centre, which puts the glyphs' middle on the centre line.
        float baseline = mRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(mProgressTitle, mRect.centerX(), baseline, mTitlePaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
