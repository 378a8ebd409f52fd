/*
 * 可展开文本: a comment text folded to 4 lines. When it is longer, a "全文" link under it unfolds it
 * and "收起" folds it again. android:textColor and android:textSize from the layout apply to the
 * text. Each setText (a rebound list row) starts folded.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 4;
    /**
     * Sorted by attribute id, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private TextView mContentTv;
    private TextView mToggleTv;
    private boolean mExpanded;
    private boolean mNeedCheck;
    private int mCheckedWidth = -1;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.parseColor("#333333"));
        mContentTv.setLineSpacing(0, 1.1f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            int textSize = a.getDimensionPixelSize(0, -1);
            if (textSize > 0) {
                mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            ColorStateList textColor = a.getColorStateList(1);
            if (textColor != null) {
                mContentTv.setTextColor(textColor);
            }
            a.recycle();
        }
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleTv.setTextColor(Color.parseColor("#576B95"));
        mToggleTv.setPadding(0, dp2px(4), dp2px(8), dp2px(4));
        mToggleTv.setVisibility(GONE);
        mToggleTv.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            applyState();
        });
        addView(mToggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mExpanded = false;
        mContentTv.setText(text);
        mNeedCheck = true;
        requestLayout();
    }

    /**
     * Whether the text is longer than the folded lines is found while measuring: the text is
     * measured whole first, and folded when it has more lines.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (!mNeedCheck && width == mCheckedWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mNeedCheck = false;
        mCheckedWidth = width;
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        mToggleTv.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentTv.getLineCount() > MAX_COLLAPSED_LINES) {
            mToggleTv.setVisibility(VISIBLE);
            applyState();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public CharSequence getText() {
        return mContentTv.getText();
    }

    private void applyState() {
        mContentTv.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
        mToggleTv.setText(mExpanded ? "收起" : "全文");
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
