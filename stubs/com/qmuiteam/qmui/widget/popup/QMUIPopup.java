// Stand-in for QMUI's QMUIPopup (not served here): a PopupWindow holding the given content view,
// dropped down below its anchor with its right edge on the anchor's right edge (moved by the
// x offset), growing out of that corner.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public class QMUIPopup {
    private final Context mContext;
    private final PopupWindow mWindow;
    private View mContentView;
    private int mOffsetX;
    /**
     * Only 2 is passed: grow out of the top right corner, under a right-hand anchor.
     */
    private int mAnimStyle = 2;

    public QMUIPopup(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setElevation(8 * context.getResources().getDisplayMetrics().density);
        }
    }

    public void setContentView(View view) {
        mContentView = view;
        mWindow.setContentView(view);
    }

    public void setPositionOffsetX(int offsetX) {
        mOffsetX = offsetX;
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    /**
     * Only 2 is passed: below the anchor, which is where show() always puts it.
     */
    public void setPreferredDirection(int direction) {
    }

    public void show(View anchor) {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        mWindow.setWidth(width);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.showAsDropDown(anchor, anchor.getWidth() - width + mOffsetX, 0);
        float pivotX = mAnimStyle == 2 ? 1f : mAnimStyle == 1 ? 0f : 0.5f;
        ScaleAnimation grow = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0f);
        grow.setDuration(150);
        mContentView.startAnimation(grow);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
