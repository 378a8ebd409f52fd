// Stand-in for yyydjk's DropDownMenu (not served here): a row of tabs (text and arrow) above the
// content; tapping a tab drops its popup view down over the content behind a dimming mask, tapping
// it again or the mask closes it. setTabText renames the open tab.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    /**
     * These colors are fixed in this stub; the library takes the tab text colors, underline color
     * and mask color from its XML attributes.
     */
    private static final int TEXT_SELECTED_COLOR = 0xFFE8343B;
    private static final int TEXT_UNSELECTED_COLOR = 0xFF333333;
    private static final int MASK_COLOR = 0x88888888;

    private LinearLayout mTabMenuView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    /**
     * Index of the open tab, -1 when every popup is closed.
     */
    private int mCurrentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * attrs only reach LinearLayout here; the library also reads its own attributes from them
     * (colors, menu text size, selected and unselected arrow icons), which this stub never looks
     * at.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        Context context = getContext();
        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFE5E5E5);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        FrameLayout container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView = new View(context);
        mMaskView.setBackgroundColor(MASK_COLOR);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(v -> closeMenu());
        container.addView(mMaskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPopupMenuViews = new FrameLayout(context);
        mPopupMenuViews.setVisibility(GONE);
        container.addView(mPopupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setSingleLine();
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_UNSELECTED_COLOR);
            tab.setText(tabTexts.get(i));
            tab.setPadding(dp(5), dp(12), dp(5), dp(12));
            tab.setCompoundDrawablePadding(dp(4));
            // The arrow is a drawn triangle in this stub; the library shows its selected and
            // unselected icon drawables, which are set through those attributes.
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(TEXT_UNSELECTED_COLOR, false), null);
            LinearLayout item = new LinearLayout(context);
            item.setGravity(Gravity.CENTER);
            item.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(v -> switchMenu(position));
            mTabMenuView.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            View popupView = popupViews.get(i);
            popupView.setVisibility(GONE);
            mPopupMenuViews.addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Renames the open tab; does nothing while every tab is closed.
     */
    public void setTabText(String text) {
        if (mCurrentTabPosition != -1) {
            getTab(mCurrentTabPosition).setText(text);
        }
    }

    public void closeMenu() {
        if (mCurrentTabPosition == -1) {
            return;
        }
        setTabSelected(mCurrentTabPosition, false);
        mCurrentTabPosition = -1;
        mPopupMenuViews.setVisibility(GONE);
        mPopupMenuViews.startAnimation(slide(false));
        mMaskView.setVisibility(GONE);
        mMaskView.startAnimation(fade(false));
    }

    private void switchMenu(int position) {
        if (position == mCurrentTabPosition) {
            closeMenu();
            return;
        }
        boolean wasOpen = mCurrentTabPosition != -1;
        if (wasOpen) {
            setTabSelected(mCurrentTabPosition, false);
        }
        mCurrentTabPosition = position;
        setTabSelected(position, true);
        for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
            mPopupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        if (!wasOpen) {
            mPopupMenuViews.setVisibility(VISIBLE);
            mPopupMenuViews.startAnimation(slide(true));
            mMaskView.setVisibility(VISIBLE);
            mMaskView.startAnimation(fade(true));
        }
    }

    private TextView getTab(int position) {
        return (TextView) ((LinearLayout) mTabMenuView.getChildAt(position)).getChildAt(0);
    }

    private void setTabSelected(int position, boolean selected) {
        TextView tab = getTab(position);
        int color = selected ? TEXT_SELECTED_COLOR : TEXT_UNSELECTED_COLOR;
        tab.setTextColor(color);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, new ArrowDrawable(color, selected), null);
    }

    private Animation slide(boolean in) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, in ? -1f : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : -1f);
        animation.setDuration(250);
        return animation;
    }

    private Animation fade(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(250);
        return animation;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A small filled triangle: pointing down for a closed tab, up for the open one.
     */
    private class ArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean mUp;

        ArrowDrawable(int color, boolean up) {
            mPaint.setColor(color);
            mUp = up;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            Path path = new Path();
            path.moveTo(getBounds().left, getBounds().top + (mUp ? h : 0));
            path.lineTo(getBounds().left + w, getBounds().top + (mUp ? h : 0));
            path.lineTo(getBounds().left + w / 2, getBounds().top + (mUp ? 0 : h));
            path.close();
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return dp(8);
        }

        @Override
        public int getIntrinsicHeight() {
            return dp(5);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
