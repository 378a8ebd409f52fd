/*
 * Content of the red-envelope dialog on MainActivity: a red card with a gold coin (spinning with
 * RpAnimation) saying how many red envelopes the user has, and under it a round close button whose
 * click goes to the listener set by setCloseClickListener.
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
import android.widget.TextView;

import com.valvitor.dolphins.module.redPacket.RpAnimation;
import com.valvitor.dolphins.shared.bean.RedDialog;

import java.util.Locale;

/**
 * The card and close button sit side by side in this view, while the data only reaches them
 * through setData.
 */
public class RedDialogView extends CloseCardView {

    protected TextView mTvTitle;
    protected TextView mTvNum;
    protected TextView mTvCoin;


    public RedDialogView(Context context) {
        this(context, null);
    }

    public RedDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The card is added before addCloseButton runs, so the close button comes after the card
        // among this view's children.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp2px(16), dp2px(32), dp2px(16), dp2px(32));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.parseColor("#E83B3B"));
        cardBg.setCornerRadius(dp2px(10));
        card.setBackground(cardBg);
        // Fixed at 260dp wide; its height follows the title, coin and count inside it.
        addView(card, new LayoutParams(dp2px(260), LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setText("恭喜您获得红包");
        mTvTitle.setTextColor(Color.parseColor("#FFE2A8"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvTitle.getPaint().setFakeBoldText(true);
        card.addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The gold coin, a 64dp oval drawn by its background; setData spins this view.
        mTvCoin = new TextView(context);
        mTvCoin.setText("红包");
        mTvCoin.setTextColor(Color.parseColor("#E83B3B"));
        mTvCoin.setGravity(Gravity.CENTER);
        GradientDrawable coinBg = new GradientDrawable();
        coinBg.setShape(GradientDrawable.OVAL);
        coinBg.setColor(Color.parseColor("#FFE2A8"));
        mTvCoin.setBackground(coinBg);
        LayoutParams coinParams = new LayoutParams(dp2px(64), dp2px(64));
        coinParams.topMargin = dp2px(16);
        card.addView(mTvCoin, coinParams);

        // Empty until setData fills it.
        mTvNum = new TextView(context);
        mTvNum.setTextColor(Color.WHITE);
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numParams.topMargin = dp2px(16);
        card.addView(mTvNum, numParams);

        addCloseButton();
    }


    public void setData(RedDialog data) {
        // %d needs an integer redEnvelopeNum; for example 3 shows "您有3个红包待使用". Locale.getDefault
        // picks how the digits are written.
        mTvNum.setText(String.format(Locale.getDefault(), "您有%d个红包待使用", data.redEnvelopeNum));
        // Every setData call starts a fresh RpAnimation on the coin, and it takes the place of one
        // already running on that view.
        mTvCoin.startAnimation(new RpAnimation());
    }

}
