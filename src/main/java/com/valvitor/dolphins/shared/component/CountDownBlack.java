/*
 * 黑色倒计时: the CountDown with each number in a small black rounded box and dark separators
 * (the like-buy campaign countdown: LikeBuyDetailActivity's header and MyLikeBuyAdapter's rows).
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownBlack extends CountDown {

    public CountDownBlack(Context context) {
        this(context, null);
    }

    public CountDownBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE, Color.parseColor("#333333"));
    }

    @Override
    protected TextView createNumberView() {
        TextView textView = super.createNumberView();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#333333"));
        background.setCornerRadius(dp2px(2));
        textView.setBackground(background);
        textView.setMinWidth(dp2px(20));
        int padding = dp2px(2);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }
}
