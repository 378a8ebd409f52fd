/*
 * 可监听滚动的ScrollView: reports every vertical scroll position to its ScrollYViewListener (the
 * product details fade their title bar in with it, the diary home pins its tabs), and, with a
 * LoadMoreListener, asks for the next page once the content is scrolled to within 50dp of its
 * bottom. After asking it waits until the caller says with setIsLoadMoreSucceed(true) that it
 * may ask again; setIsLoadMoreSucceed(false) (the last page is in) stops it asking.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

public class ListeningScrollView extends ScrollView {

    public interface ScrollYViewListener {
        void onScrollY(int scrollY);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private ScrollYViewListener mScrollYViewListener;
    private LoadMoreListener mLoadMoreListener;
    private boolean mCanLoadMore = true;

    public ListeningScrollView(Context context) {
        this(context, null);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollYViewListener(ScrollYViewListener listener) {
        mScrollYViewListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * true: the last page arrived (or failed) and more may be asked for; false: no more pages.
     */
    public void setIsLoadMoreSucceed(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollYViewListener != null) {
            mScrollYViewListener.onScrollY(t);
        }
        if (mLoadMoreListener != null && mCanLoadMore && t > oldt && getChildCount() > 0) {
            View content = getChildAt(0);
            int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            if (t + getHeight() >= content.getMeasuredHeight() + getPaddingBottom() - threshold) {
                mCanLoadMore = false;
                mLoadMoreListener.onLoadMore();
            }
        }
    }
}
