/*
 * Builds the whole bar in code from initView: a left icon, a right container holding a text and an
 * icon, a centred title and a bottom line. The left icon, the container and both right views start
 * GONE. Each setter fills a view and shows it together with its container, and none of them hides
 * anything again. Clicks land on two targets: the left icon, which by default walks the context
 * chain up to an Activity and finishes it, and the right container.
 */
package com.valvitor.dolphins.shared.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitor.dolphins.R;

/**
 * 标题栏: a back button on the left, the title in the middle and an optional text or icon action on
 * the right, over a thin bottom line. BaseActivity owns one (getHeaderLayout). The back button
 * shows once a left icon is set (BaseActivity.setLeftBlack) and finishes the activity unless
 * setOnLeftClickListener says otherwise; the right action shows once a text or icon is set.
 */
public class HeaderLayout extends RelativeLayout {
    private ImageView mLeftIv;
    private TextView mTitleTv;
    /**
     * Wraps the right text and icon so both share one padding and one click target.
     */
    private LinearLayout mRightLayout;
    private TextView mRightTv;
    private ImageView mRightIv;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.base_header_background));
        // The 12dp padding widens the tap area of the left icon and the right container on both
        // sides.
        int padding = dp2px(12);

        mLeftIv = new ImageView(context);
        mLeftIv.setScaleType(ImageView.ScaleType.CENTER);
        mLeftIv.setPadding(padding, 0, padding, 0);
        mLeftIv.setVisibility(GONE);
        mLeftIv.setOnClickListener(v -> {
            // getContext may be a ContextWrapper around the Activity, such as a themed wrapper, so
            // the loop unwraps until it reaches an Activity or a plain Context; when no Activity
            // is found the tap does nothing.
            Context c = getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
        // Full bar height makes the whole left edge tappable, not just the icon.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftIv, leftParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(padding, 0, padding, 0);
        mRightLayout.setVisibility(GONE);
        mRightTv = new TextView(context);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTv.setTextColor(getResources().getColor(R.color.base_header_right_text));
        mRightTv.setVisibility(GONE);
        mRightLayout.addView(mRightTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRightIv = new ImageView(context);
        mRightIv.setVisibility(GONE);
        mRightLayout.addView(mRightIv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);

        // The title stays centred on the bar whatever the side views hold; long titles end in "…".
        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(getResources().getColor(R.color.base_header_title));
        mTitleTv.setSingleLine(true);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTv.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Equal 60dp margins keep the title out of the space for the side views while leaving it
        // centred on the bar.
        titleParams.leftMargin = dp2px(60);
        titleParams.rightMargin = dp2px(60);
        addView(mTitleTv, titleParams);

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.base_header_line));
        // Height 1 is in pixels, not dp, so the line is one physical pixel on every screen.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * Gives callers the title view itself, for styling beyond setTitle.
     */
    public TextView getHeaderTitleTv() {
        return mTitleTv;
    }

    /**
     * Also the only way the back button becomes visible.
     */
    public void setLeftDrawable(@DrawableRes int resId) {
        mLeftIv.setImageResource(resId);
        mLeftIv.setVisibility(VISIBLE);
    }

    /**
     * Replaces the default back action (finish) of the left button.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        // The listener replaces the finishing one for good; passing null leaves taps on the icon
        // with no action.
        mLeftIv.setOnClickListener(listener);
    }

    /**
     * Leaves the icon as it is, so the text and the icon can show side by side.
     */
    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(VISIBLE);
        mRightLayout.setVisibility(VISIBLE);
    }

    public void setRightTextColorRes(@ColorRes int colorRes) {
        mRightTv.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightDrawable(@DrawableRes int resId) {
        mRightIv.setImageResource(resId);
        mRightIv.setVisibility(VISIBLE);
        mRightLayout.setVisibility(VISIBLE);
    }

    /**
     * The whole right area (text and icon) takes the click.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        // Set on the container, so taps on its padding count as well as taps on the text or icon.
        mRightLayout.setOnClickListener(listener);
    }

    /**
     * The right action area, for popups anchored under it.
     */
    public View getRightAnchor() {
        return mRightLayout;
    }

    private int dp2px(float dp) {
        // Truncates toward zero: 12dp at a density of 2.75 gives 33px, and 60dp gives 165px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
