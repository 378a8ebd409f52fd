/*
 * General confirm dialog: an optional title (shown once setTitle is called), a content text, and
 * a cancel and a confirm button. Cancel dismisses; confirm calls the listener set by
 * setOnConfirmListener, or dismisses when there is none (a listener dismisses by itself when it
 * wants to). setCancelable(false) also hides the cancel button. The views are built in the
 * constructor, so the setters work before or after show(). setContentView(View) replaces the
 * whole content with the caller's view (MainActivity's advert and coupon views); the window
 * background is transparent so those views bring their own.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WJDialog extends Dialog {

    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected TextView mCancelBtn;
    protected TextView mConfirmBtn;

    protected View.OnClickListener mConfirmListener;

    public WJDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(createContentView(context));
    }

    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp2px(270));

        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.getPaint().setFakeBoldText(true);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(dp2px(16), dp2px(20), dp2px(16), 0);
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.parseColor("#666666"));
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentTv.setGravity(Gravity.CENTER);
        mContentTv.setPadding(dp2px(20), dp2px(24), dp2px(20), dp2px(24));
        root.addView(mContentTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));

        mCancelBtn = createButton(context, "取消", Color.parseColor("#999999"));
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mCancelBtn.setOnClickListener(view -> dismiss());

        mConfirmBtn = createButton(context, "确定", Color.parseColor("#F5484A"));
        buttons.addView(mConfirmBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mConfirmBtn.setOnClickListener(view -> {
            if (mConfirmListener == null) {
                dismiss();
            } else {
                mConfirmListener.onClick(view);
            }
        });
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContentText(String text) {
        mContentTv.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirmBtn.setText(text);
    }

    public void setCancelText(String text) {
        mCancelBtn.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Called by Dialog itself only after the constructor has built the buttons.
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
