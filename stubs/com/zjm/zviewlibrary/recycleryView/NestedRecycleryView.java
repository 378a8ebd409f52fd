// Stand-in for zviewlibrary's NestedRecycleryView (not served here): a RecyclerView for use inside
// a scrolling parent. With a fixed height (as the app sets it) it keeps that height and scrolls its
// own rows, holding the touch against the parent while it can still scroll; without one it measures
// all its rows instead of a screenful.
package com.zjm.zviewlibrary.recycleryView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedRecycleryView extends RecyclerView {

    public NestedRecycleryView(Context context) {
        this(context, null);
    }

    public NestedRecycleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
