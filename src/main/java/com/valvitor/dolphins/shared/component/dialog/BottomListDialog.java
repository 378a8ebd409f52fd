/*
 * The bottom sheet frame the product page's list dialogs share: a bold centred title, a list
 * (mListLayout, filled by the subclass) that grows up to half the screen and then scrolls, and a
 * red "完成" bar that closes the sheet.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.util.CommonUtil;

/**
 * Package-private and abstract: a subclass passes the title up and then adds its rows to
 * mListLayout.
 */
abstract class BottomListDialog extends Dialog {

    /**
     * Lives inside the height-capped ScrollView, so once its rows outgrow that cap they scroll
     * instead of pushing the "完成" bar off screen.
     */
    protected LinearLayout mListLayout;

    BottomListDialog(Context context, String title) {
        super(context, R.style.ShareDialog);
        // Must run before setContentView; the window's features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = createText(context, title, "#333333", 16);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setPadding(0, dp2px(14), 0, dp2px(14));
        root.addView(titleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The cap is half the screen height in pixels: on a 1920px-high screen, at most
                // 960px.
                int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
                // The parent's height spec is replaced by AT_MOST the cap, so a short list wraps
                // its content and a long one stops at the cap.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mListLayout = new LinearLayout(context);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        mListLayout.setPadding(dp2px(15), 0, dp2px(15), dp2px(10));
        scrollView.addView(mListLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

        TextView finishTv = createText(context, "完成", "#FFFFFF", 16);
        finishTv.setGravity(Gravity.CENTER);
        finishTv.setBackgroundColor(Color.parseColor("#F5484A"));
        // Only closes the sheet; it reports nothing, so whatever a subclass records has to happen
        // as its rows change.
        finishTv.setOnClickListener(view -> dismiss());
        root.addView(finishTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));

        setContentView(root);
        // A tap above the sheet, outside its window, also cancels it.
        setCanceledOnTouchOutside(true);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
    }

    protected TextView createText(Context context, String text, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    protected int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15dp at density 2.75 is 41.25,
        // which gives 41; 48dp at density 1.5 gives 72.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
