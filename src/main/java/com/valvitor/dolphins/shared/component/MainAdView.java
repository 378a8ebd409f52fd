/*
 * Content of the start-up advert dialog on MainActivity: the advert image, and under it a round
 * close button whose click goes to the listener set by setCloseClickListener.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.bean.MainAdModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class MainAdView extends LinearLayout {

    protected SimpleDraweeView mIvAd;
    protected TextView mIvClose;

    private OnClickListener mCloseListener;

    public MainAdView(Context context) {
        this(context, null);
    }

    public MainAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // A fixed 3:4 size, so the image is decoded at this size without waiting for a layout.
        mIvAd = new SimpleDraweeView(context);
        addView(mIvAd, new LayoutParams(dp2px(280), dp2px(373)));

        mIvClose = new TextView(context);
        mIvClose.setText("×");
        mIvClose.setTextColor(Color.WHITE);
        mIvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mIvClose.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setStroke(dp2px(1), Color.WHITE);
        mIvClose.setBackground(closeBg);
        LayoutParams closeParams = new LayoutParams(dp2px(36), dp2px(36));
        closeParams.topMargin = dp2px(20);
        addView(mIvClose, closeParams);
        mIvClose.setOnClickListener(view -> {
            if (mCloseListener != null) {
                mCloseListener.onClick(view);
            }
        });
    }

    public void setCloseClickListener(OnClickListener listener) {
        mCloseListener = listener;
    }

    public void setData(MainAdModel model) {
        FrescoUtil.setImage(mIvAd, model.backUrl);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
