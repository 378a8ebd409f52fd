/*
 * Base of the dialog contents that MainActivity shows (advert, new-user coupon, coupon rule, red envelope): a centred
 * column that the subclass fills, then a round close button under it whose click goes to the listener set by
 * setCloseClickListener.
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

public abstract class CloseCardView extends LinearLayout {

    protected TextView mIvClose;

    private OnClickListener mCloseListener;

    public CloseCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Adds the close button under what the subclass has added so far. */
    protected void addCloseButton() {
        mIvClose = new TextView(getContext());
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

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
