/*
 * Content of the coupon-rule dialog opened from RegisterCouponView: a white card with the title
 * "使用规则" and the rule text (scrolling when long), and under it a round close button whose click
 * goes to the listener set by setCloseClickListener.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds its whole content in the constructor. Callers only fill the rule text through setData,
 * since the title and the card styling are fixed.
 */
public class CouponRuleView extends CloseCardView {

    /**
     * Protected so subclasses can restyle or retitle the card; setData touches only mTvRule.
     */
    protected TextView mTvTitle;
    protected TextView mTvRule;


    public CouponRuleView(Context context) {
        this(context, null);
    }

    public CouponRuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The card is a fixed 280dp wide, and its height follows the title and rule text inside
        // 16dp of padding.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.WHITE);
        cardBg.setCornerRadius(dp2px(10));
        card.setBackground(cardBg);
        addView(card, new LayoutParams(dp2px(280), LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setText("使用规则");
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.getPaint().setFakeBoldText(true);
        card.addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The rule text sits inside a ScrollView so that text taller than the space the card gets
        // can be scrolled instead of clipped.
        ScrollView scrollView = new ScrollView(context);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = dp2px(12);
        card.addView(scrollView, scrollParams);
        mTvRule = new TextView(context);
        mTvRule.setTextColor(Color.parseColor("#666666"));
        mTvRule.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 4dp between lines on top of the normal line height; the multiplier of 1 leaves that
        // height unchanged.
        mTvRule.setLineSpacing(dp2px(4), 1f);
        scrollView.addView(mTvRule, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

        // Called after the card is added, so the close button follows the card among this view's
        // children.
        addCloseButton();
    }


    /**
     * Replaces the whole rule text on each call; the title stays as built.
     */
    public void setData(String rule) {
        mTvRule.setText(rule);
    }

}
