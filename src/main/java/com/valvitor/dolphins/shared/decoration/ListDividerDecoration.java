/*
 * Reserves a bottom offset under each row that hasDivider accepts and paints a filled rectangle of
 * the divider color into that gap. getItemOffsets and onDraw both ask hasDivider, so a subclass
 * that overrides it changes the gap and the line together.
 */
package com.valvitor.dolphins.shared.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.dolphins.R;

/**
 * 列表分割线: a 1px line under every row of a vertical list except the last one.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    /**
     * Line thickness in pixels, used both for the offset and for the drawn rectangle.
     */
    private int mHeight = 1;

    public ListDividerDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.base_list_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Whether the row at this adapter position gets a line under it.
     */
    protected boolean hasDivider(int position, int itemCount) {
        // NO_POSITION gets no line. With 5 items, positions 0 to 3 pass, and 4, the last, does
        // not.
        return position != RecyclerView.NO_POSITION && position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, state.getItemCount())) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, state.getItemCount())) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom plus its bottom margin and follows translationY, so the
            // line moves with a row that is animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
