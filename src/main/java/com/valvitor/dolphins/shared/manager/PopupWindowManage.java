package com.valvitor.dolphins.shared.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗: shows a view in a popup under an anchor. While it is open, the shade view (setYinYing)
 * is shown and the select view (e.g. an arrow or a filter label) is selected; both go back when
 * it closes, whether by dismiss() or by a tap outside. Each getInstance call gives the caller
 * its own popup.
 */
public class PopupWindowManage {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mYinYing;
    private View mSelectView;
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    private PopupWindowManage(Context context) {
        mContext = context;
    }

    public static PopupWindowManage getInstance(Context context) {
        return new PopupWindowManage(context);
    }

    /**
     * The shade shown behind the popup while it is open.
     */
    public void setYinYing(View yinYing) {
        mYinYing = yinYing;
    }

    /**
     * The view marked selected while the popup is open.
     */
    public void setSelectView(View selectView) {
        mSelectView = selectView;
    }

    /**
     * The popup's width in pixels (the screen's width by default).
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void showWindow(View anchor, View contentView) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOnDismissListener(() -> {
                if (mYinYing != null) {
                    mYinYing.setVisibility(View.GONE);
                }
                if (mSelectView != null) {
                    mSelectView.setSelected(false);
                }
            });
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mPopupWindow.getContentView() != contentView) {
            // A view shown before in another popup must leave that one first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mPopupWindow.setContentView(contentView);
        }
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.showAsDropDown(anchor);
        if (mYinYing != null) {
            mYinYing.setVisibility(View.VISIBLE);
        }
        if (mSelectView != null) {
            mSelectView.setSelected(true);
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
