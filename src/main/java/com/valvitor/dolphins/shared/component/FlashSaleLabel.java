/*
 * 限时抢购标签 (product detail): the flash-sale price on the left, and on the right "距开始" or
 * "距结束" over a CountDown to the start or the end of the sale, or "抢购已结束". The sale is on
 * from begin (inclusive) to end (exclusive); when begin or end is missing, the status decides
 * (1 = on sale). When the countdown reaches the start the label switches to counting to the end,
 * and at both moments the OnFinishListener is called, so the caller can redraw its buttons with
 * isSale() and getStatusStr().
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlashSaleLabel extends LinearLayout {

    private static final int STATUS_ON_SALE = 1;

    private TextView mPriceTv;
    private TextView mStateTv;
    private CountDown mCountDown;

    private int mStatus;
    private Date mBegin;
    private Date mEnd;
    private CountDown.OnFinishListener mOnFinishListener;

    public FlashSaleLabel(Context context) {
        this(context, null);
    }

    public FlashSaleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F23030"));
        setPadding(dp2px(12), dp2px(8), dp2px(12), dp2px(8));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        TextView titleTv = new TextView(context);
        titleTv.setText("限时抢购");
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        left.addView(titleTv);
        mPriceTv = new TextView(context);
        mPriceTv.setTextColor(Color.WHITE);
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mPriceTv.getPaint().setFakeBoldText(true);
        left.addView(mPriceTv);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.CENTER_HORIZONTAL);
        mStateTv = new TextView(context);
        mStateTv.setTextColor(Color.WHITE);
        mStateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        right.addView(mStateTv);
        mCountDown = new CountDown(context);
        right.addView(mCountDown);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFinishListener(CountDown.OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * @param status the product's flash-sale status, used only when begin or end is missing
     * @param price  the flash-sale price as shown, e.g. "¥99"
     */
    public void setData(int status, String price, Date begin, Date end) {
        mStatus = status;
        mBegin = begin;
        mEnd = end;
        mPriceTv.setText(price);
        refresh();
    }

    /**
     * Whether the flash sale is open now.
     */
    public boolean isSale() {
        if (mBegin == null || mEnd == null) {
            return mStatus == STATUS_ON_SALE;
        }
        long now = System.currentTimeMillis();
        return now >= mBegin.getTime() && now < mEnd.getTime();
    }

    /**
     * The state as a short text: when it opens ("MM月dd日 HH:mm开抢"), "抢购中", or "抢购已结束".
     */
    public String getStatusStr() {
        if (isSale()) {
            return "抢购中";
        }
        if (mBegin != null && System.currentTimeMillis() < mBegin.getTime()) {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(mBegin) + "开抢";
        }
        if (mBegin == null || mEnd == null) {
            return "即将开抢";
        }
        return "抢购已结束";
    }

    private void refresh() {
        long now = System.currentTimeMillis();
        if (mBegin != null && now < mBegin.getTime()) {
            mStateTv.setText("距开始");
            mCountDown.setVisibility(VISIBLE);
            mCountDown.setTimeLeft(mBegin.getTime() - now, this::onCountDownFinish);
        } else if (mEnd != null && now < mEnd.getTime()) {
            mStateTv.setText("距结束");
            mCountDown.setVisibility(VISIBLE);
            mCountDown.setTimeLeft(mEnd.getTime() - now, this::onCountDownFinish);
        } else {
            mCountDown.cancel();
            mCountDown.setVisibility(GONE);
            mStateTv.setText(isSale() ? "抢购中" : getStatusStr());
        }
    }

    private void onCountDownFinish() {
        refresh();
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
