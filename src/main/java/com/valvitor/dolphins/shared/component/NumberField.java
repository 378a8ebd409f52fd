/*
 * 数量选择: a "-" button, the number, and a "+" button (the SKU selector's quantity). The number
 * stays within [min, max]; a button that cannot move it further is greyed out and does nothing.
 * Each change by a button is reported to the OnChangeListener; setValues only sets the field.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Starts at 1 within the bounds [1, Integer.MAX_VALUE], so until setValues is called the "-"
 * button is greyed out and "+" is live.
 */
public class NumberField extends LinearLayout {

    /**
     * Called only after a button click has really moved the number, with the new number, once the
     * field already shows it.
     */
    public interface OnChangeListener {
        void onChange(int number);
    }

    private TextView mMinusBtn;
    private TextView mNumberTv;
    private TextView mPlusBtn;

    private int mValue = 1;
    private int mMin = 1;
    private int mMax = Integer.MAX_VALUE;
    private OnChangeListener mOnChangeListener;

    public NumberField(Context context) {
        this(context, null);
    }

    public NumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // The stroke width is 1 raw pixel, not 1dp, so the border stays a hairline on every screen
        // density.
        border.setStroke(1, Color.parseColor("#DDDDDD"));
        border.setCornerRadius(dp2px(2));
        setBackground(border);

        mMinusBtn = createButton(context, "-");
        // showValue disables this button at the minimum, so a click never asks for a number below
        // mMin.
        mMinusBtn.setOnClickListener(v -> changeTo(mValue - 1));
        addView(mMinusBtn, new LayoutParams(dp2px(32), dp2px(28)));

        mNumberTv = new TextView(context);
        mNumberTv.setGravity(Gravity.CENTER);
        mNumberTv.setTextColor(Color.parseColor("#333333"));
        mNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mNumberTv.setMinWidth(dp2px(40));
        mNumberTv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        addView(mNumberTv, new LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(28)));

        mPlusBtn = createButton(context, "+");
        // Disabled by showValue once the number reaches mMax, so it is never clicked at
        // Integer.MAX_VALUE, where adding 1 would wrap.
        mPlusBtn.setOnClickListener(v -> changeTo(mValue + 1));
        addView(mPlusBtn, new LayoutParams(dp2px(32), dp2px(28)));

        // Needed so the starting 1 is shown and the buttons get their enabled state before any
        // setValues call.
        showValue();
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * Sets the number and its bounds; a number outside them is brought inside.
     */
    public void setValues(int value, int min, int max) {
        mMin = min;
        // A max below min is raised to min: setValues(5, 3, 2) gives the bounds [3, 3] and the
        // number 3.
        mMax = Math.max(min, max);
        // Clamped only after both bounds are stored, since clamp reads them. The listener is not
        // told.
        mValue = clamp(value);
        showValue();
    }

    public int getValue() {
        return mValue;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    private void changeTo(int value) {
        int newValue = clamp(value);
        // A click that clamping leaves unchanged returns here, so the listener never hears the
        // same number twice in a row.
        if (newValue == mValue) {
            return;
        }
        mValue = newValue;
        showValue();
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(mValue);
        }
    }

    private int clamp(int value) {
        // With bounds [1, 10], 0 becomes 1, 12 becomes 10, and 7 stays 7.
        return Math.max(mMin, Math.min(mMax, value));
    }

    private void showValue() {
        mNumberTv.setText(String.valueOf(mValue));
        mMinusBtn.setEnabled(mValue > mMin);
        mMinusBtn.setAlpha(mValue > mMin ? 1f : 0.3f);
        mPlusBtn.setEnabled(mValue < mMax);
        mPlusBtn.setAlpha(mValue < mMax ? 1f : 0.3f);
    }

    private int dp2px(float dp) {
        // The cast drops the fraction: 32dp at density 2.75 gives 88.0, and 1.5dp at density 1.5
        // gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
