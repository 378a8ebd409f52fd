/*
 * 图标入口: an icon over a label, with a red badge on the icon's top right (the "me" page's order
 * entries and menu links). The layout may give the label as android:text and the icon as
 * android:src (or android:drawableTop); setLabel and setIcon change them. The badge shows a count
 * or a short text; empty, "0" or a count of 0 hides it, and counts over 99 read "99+".
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Everything is built in the constructor. XML attributes are read only there, and later changes go
 * through setIcon, setLabel and setBadge.
 */
public class ItemWithIcon extends LinearLayout {

    /**
     * Sorted by attribute id, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.drawableTop};

    private ImageView mIconIv;
    private TextView mLabelTv;
    private TextView mBadgeTv;

    public ItemWithIcon(Context context) {
        this(context, null);
    }

    public ItemWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(dp2px(4), dp2px(8), dp2px(4), dp2px(8));

        FrameLayout iconLayout = new FrameLayout(context);
        mIconIv = new ImageView(context);
        mIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The 8dp side margins make the icon frame 42dp wide, so the badge pinned to the frame's
        // top right sits partly in that margin and overlaps the icon's top right corner.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp2px(26), dp2px(26), Gravity.CENTER);
        iconParams.setMargins(dp2px(8), dp2px(4), dp2px(8), 0);
        iconLayout.addView(mIconIv, iconParams);

        mBadgeTv = new TextView(context);
        mBadgeTv.setTextColor(Color.WHITE);
        mBadgeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadgeTv.setGravity(Gravity.CENTER);
        // A 16dp minimum width with 16dp height and 8dp corners makes a circle for one digit and a
        // pill for longer text.
        mBadgeTv.setMinWidth(dp2px(16));
        mBadgeTv.setPadding(dp2px(4), 0, dp2px(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.parseColor("#F23030"));
        badgeBg.setCornerRadius(dp2px(8));
        mBadgeTv.setBackground(badgeBg);
        mBadgeTv.setVisibility(GONE);
        iconLayout.addView(mBadgeTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                dp2px(16), Gravity.TOP | Gravity.END));
        // The frame wraps the icon and the badge so the badge is placed relative to the icon
        // rather than to the whole item.
        addView(iconLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLabelTv = new TextView(context);
        mLabelTv.setTextColor(Color.parseColor("#333333"));
        mLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLabelTv.setGravity(Gravity.CENTER);
        mLabelTv.setSingleLine(true);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp2px(6);
        addView(mLabelTv, labelParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            // Indices follow ATTRS: 0 is src, 1 is text and 2 is drawableTop; src wins when both
            // icons are given.
            Drawable icon = a.getDrawable(0);
            if (icon == null) {
                icon = a.getDrawable(2);
            }
            if (icon != null) {
                mIconIv.setImageDrawable(icon);
            }
            CharSequence text = a.getText(1);
            if (text != null) {
                mLabelTv.setText(text);
            }
            // recycle hands the TypedArray back for reuse, so it must not be read after this.
            a.recycle();
        }
    }

    public void setIcon(@DrawableRes int iconRes) {
        mIconIv.setImageResource(iconRes);
    }

    public void setLabel(String label) {
        mLabelTv.setText(label);
    }

    /**
     * Goes through the text path: 0 or a negative count hides the badge, and 150 shows 99+.
     */
    public void setBadge(int count) {
        setBadge(String.valueOf(count));
    }

    public void setBadge(String badge) {
        // TextUtils.isEmpty also catches null, and trimming lets " 0 " hide the badge too.
        if (TextUtils.isEmpty(badge) || "0".equals(badge.trim())) {
            mBadgeTv.setVisibility(GONE);
            return;
        }
        String text = badge.trim();
        try {
            // Numeric text is normalised: "007" shows 7, "-2" hides the badge and "120" becomes
            // 99+. Text that is not an int, including numbers past the int range, is shown
            // trimmed.
            int count = Integer.parseInt(text);
            if (count <= 0) {
                mBadgeTv.setVisibility(GONE);
                return;
            }
            text = count > 99 ? "99+" : String.valueOf(count);
        } catch (NumberFormatException ignored) {
            // A text badge ("新", "99+") is shown as given.
        }
        mBadgeTv.setText(text);
        mBadgeTv.setVisibility(VISIBLE);
    }

    private int dp2px(float dp) {
        // Truncates toward zero, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
