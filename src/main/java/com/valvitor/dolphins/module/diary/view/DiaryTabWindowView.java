/*
 * 日记分类弹窗 (diary home, under the tab bar): every category as a rounded chip, four to a row,
 * the current one in red. A tap marks the chip and hands its position (the pager's page) to the
 * listener; DiaryHomeFragment then turns the pager and closes the popup.
 */
package com.valvitor.dolphins.module.diary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.dolphins.module.diary.model.ServerCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class DiaryTabWindowView extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private static final int COLUMNS = 4;
    private static final int COLOR_SELECTED = Color.parseColor("#F23030");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final List<TextView> mTabViews = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mSelected = -1;

    public DiaryTabWindowView(Context context) {
        this(context, null);
    }

    public DiaryTabWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp2px(12), dp2px(6), dp2px(12), dp2px(12));
    }

    public void setListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds every row and chip from scratch, so it can be called again with a new list. A null
     * or empty list leaves the view empty. A selected index outside the list highlights no chip,
     * but getSelected still returns it.
     */
    public void setData(List<ServerCategoryModel> tabs, int selected) {
        removeAllViews();
        mTabViews.clear();
        LinearLayout row = null;
        int count = tabs == null ? 0 : tabs.size();
        for (int i = 0; i < count; i++) {
            // A new row starts at each multiple of COLUMNS: indices 0, 4 and 8 each open a row, so
            // 10 categories give three rows.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = dp2px(6);
                addView(row, rowParams);
            }
            // A per-chip copy of i for the click lambda, so each chip reports its own position
            // rather than the loop's final value.
            final int position = i;
            TextView tabTv = new TextView(getContext());
            tabTv.setText(tabs.get(i).categoryName);
            tabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setSingleLine(true);
            tabTv.setEllipsize(TextUtils.TruncateAt.END);
            tabTv.setPadding(dp2px(4), dp2px(6), dp2px(4), dp2px(6));
            tabTv.setOnClickListener(v -> {
                selectItem(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            });
            // Zero width with weight 1 lets every cell in a row take an equal share of its width,
            // whatever the label's length.
            LayoutParams tabParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            tabParams.leftMargin = dp2px(4);
            tabParams.rightMargin = dp2px(4);
            row.addView(tabTv, tabParams);
            mTabViews.add(tabTv);
        }
        // Empty cells keep the chips of a short last row the same width as the others.
        if (row != null) {
            // count % COLUMNS is the number of chips in the last row. For 10 categories that is 2,
            // so i runs 2 and 3, adding two fillers. When the last row is full the remainder is 0,
            // and the i > 0 test stops the loop at once.
            for (int i = count % COLUMNS; i > 0 && i < COLUMNS; i++) {
                View filler = new View(getContext());
                // The fillers get the chips' weight and margins, so they take exactly the width a
                // chip would. Their 1 px height keeps them from changing the row's height.
                LayoutParams fillerParams = new LayoutParams(0, 1, 1);
                fillerParams.leftMargin = dp2px(4);
                fillerParams.rightMargin = dp2px(4);
                row.addView(filler, fillerParams);
            }
        }
        mSelected = -1;
        // Applies the starting highlight and styles every chip once, without calling the listener.
        selectItem(selected);
    }

    /**
     * Restyles every chip, not only the old and new ones, and builds a fresh background for each.
     * It only changes looks and mSelected: it never calls the listener.
     */
    public void selectItem(int position) {
        mSelected = position;
        for (int i = 0; i < mTabViews.size(); i++) {
            boolean selected = i == position;
            TextView tabTv = mTabViews.get(i);
            tabTv.setSelected(selected);
            tabTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp2px(14));
            if (selected) {
                background.setColor(Color.WHITE);
                background.setStroke(dp2px(1), COLOR_SELECTED);
            } else {
                background.setColor(Color.parseColor("#F2F2F2"));
            }
            tabTv.setBackground(background);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * The cast truncates. At density 1.5, 4 dp gives 6 px and 14 dp gives 21 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
