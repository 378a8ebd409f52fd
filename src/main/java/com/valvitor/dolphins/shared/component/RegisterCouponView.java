/*
 * Content of the new-user coupon dialog on MainActivity: a red card with a title, one row per
 * coupon and a "使用规则" link, and under it a round close button. The link and the close button
 * call the listeners set by setRuleClickListener and setCloseClickListener.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.dolphins.shared.bean.RegsiterCoupon;

/**
 * The card's content comes from setData, while its frame, rule link and close button are built
 * once in the constructor.
 */
public class RegisterCouponView extends CloseCardView {

    protected TextView mTvTitle;
    protected LinearLayout mLayoutCoupons;
    protected TextView mTvRule;

    /**
     * Null until setRuleClickListener is called; a tap on the rule link while it is null does
     * nothing.
     */
    private OnClickListener mRuleListener;

    public RegisterCouponView(Context context) {
        this(context, null);
    }

    public RegisterCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp2px(16), dp2px(20), dp2px(16), dp2px(16));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.parseColor("#F5484A"));
        cardBg.setCornerRadius(dp2px(10));
        card.setBackground(cardBg);
        // Fixed at 280dp wide; its height grows with the number of coupon rows.
        addView(card, new LayoutParams(dp2px(280), LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setText("新人专享优惠券");
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvTitle.getPaint().setFakeBoldText(true);
        card.addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Holds only the coupon rows; setData empties and refills it, so the title above and the
        // rule link below stay in place.
        mLayoutCoupons = new LinearLayout(context);
        mLayoutCoupons.setOrientation(VERTICAL);
        LayoutParams couponsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        couponsParams.topMargin = dp2px(8);
        card.addView(mLayoutCoupons, couponsParams);

        mTvRule = new TextView(context);
        mTvRule.setText("使用规则");
        mTvRule.setTextColor(Color.WHITE);
        mTvRule.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The paint's existing flags are kept, and only the underline flag is added.
        mTvRule.setPaintFlags(mTvRule.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvRule.setPadding(dp2px(8), dp2px(8), dp2px(8), 0);
        card.addView(mTvRule, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The lambda reads mRuleListener at click time, so the listener can be set or replaced
        // after construction.
        mTvRule.setOnClickListener(view -> {
            if (mRuleListener != null) {
                mRuleListener.onClick(view);
            }
        });

        addCloseButton();
    }


    public void setRuleClickListener(OnClickListener listener) {
        mRuleListener = listener;
    }

    /**
     * Can be called again: the old rows are removed first, so the new list replaces them instead
     * of being added to them.
     */
    public void setData(RegsiterCoupon data) {
        mLayoutCoupons.removeAllViews();
        // A null couponList leaves the card without rows, the same as an empty list, with the
        // title and rule link still shown.
        if (data.couponList == null) {
            return;
        }
        // One full-width row per coupon, in list order, each 8dp below the one before it; two
        // coupons give two rows.
        for (RegsiterCoupon.CouponListEntity coupon : data.couponList) {
            TextView couponTv = new TextView(getContext());
            // Only the coupon's title is shown; the row is not clickable.
            couponTv.setText(coupon.title);
            couponTv.setTextColor(Color.parseColor("#F5484A"));
            couponTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            couponTv.setGravity(Gravity.CENTER);
            couponTv.setPadding(dp2px(12), dp2px(12), dp2px(12), dp2px(12));
            GradientDrawable couponBg = new GradientDrawable();
            couponBg.setColor(Color.parseColor("#FFF4E5"));
            couponBg.setCornerRadius(dp2px(6));
            couponTv.setBackground(couponBg);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = dp2px(8);
            mLayoutCoupons.addView(couponTv, params);
        }
    }

}
