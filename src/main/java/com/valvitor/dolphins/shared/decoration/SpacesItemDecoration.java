package com.valvitor.dolphins.shared.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距: a gap of space pixels between the rows of a vertical list; with includeTop the first
 * row also gets the gap above it.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private boolean mIncludeTop;

    public SpacesItemDecoration(int space) {
        this(space, false);
    }

    public SpacesItemDecoration(int space, boolean includeTop) {
        mSpace = space;
        mIncludeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < state.getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
        if (mIncludeTop && position == 0) {
            outRect.top = mSpace;
        }
    }
}
