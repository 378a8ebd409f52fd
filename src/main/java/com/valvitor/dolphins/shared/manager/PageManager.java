/*
 * Drives page-by-page loading of a RecyclerView. After the chained setters, build checks the
 * required parts and installs the layout manager, the decoration, an end-of-list scroll listener
 * and the refresh hook. Both refresh and scrolling call the listener's nextPage with a page number
 * and set mLoading. The caller must report the total with setTotalPage and clear the flag with
 * setLoading(false) after each page, or no further page is asked for.
 */
package com.valvitor.dolphins.shared.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 分页加载: pull to refresh asks for page 1, scrolling to the end asks for the next page while
 * there is one (setTotalPage) and no page is loading (setLoading(false) after each answer).
 * <pre>
 * mPageManager = PageManager.getInstance().setRecyclerView(rv).setRequestListener(this)...build(context);
 * </pre>
 */
public class PageManager {
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerView.ItemDecoration mItemDecoration;
    private RequestListener mRequestListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Pages count from 1. With the default total of 1, no next page is asked for until
     * setTotalPage raises it.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 1;
    private boolean mLoading;

    /**
     * Returns a new manager on every call, so each list keeps its own paging state.
     */
    public static PageManager getInstance() {
        return new PageManager();
    }

    public PageManager setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public PageManager setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    public PageManager setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
        return this;
    }

    public PageManager setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
        return this;
    }

    public PageManager setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public PageManager build(Context context) throws PageManagerException {
        if (mRecyclerView == null) {
            throw new PageManagerException("RecyclerView 未设置");
        }
        if (mRequestListener == null) {
            throw new PageManagerException("RequestListener 未设置");
        }
        // Without a layout manager, the list becomes a plain vertical LinearLayoutManager.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(context);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mItemDecoration != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can load more, so scrolling back up near the end
                // asks for nothing.
                if (dy > 0 && isAtEnd()) {
                    nextPage();
                }
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        return this;
    }

    /**
     * Loads page 1 again.
     */
    public void onRefresh() {
        // Resets to page 1 even while a page is loading. The total page count is kept until
        // setTotalPage changes it.
        mCurrentPage = 1;
        mLoading = true;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mRequestListener.nextPage(mCurrentPage);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

    private void nextPage() {
        // With a total of 3, pages 2 and 3 are asked for in turn, each only after
        // setLoading(false). Once page 3 is reached, this returns at once.
        if (mLoading || mCurrentPage >= mTotalPage) {
            return;
        }
        mLoading = true;
        // The page number moves up before the request is sent.
        mCurrentPage++;
        mRequestListener.nextPage(mCurrentPage);
    }

    private boolean isAtEnd() {
        int lastVisible;
        if (mLayoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisible = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else {
            // For other layout managers, the end is reached when the list cannot scroll any
            // further down.
            return !mRecyclerView.canScrollVertically(1);
        }
        int count = mLayoutManager.getItemCount();
        int span = mLayoutManager instanceof GridLayoutManager ? ((GridLayoutManager) mLayoutManager).getSpanCount() : 1;
        // The end counts as reached when the last visible position is in the final row. For a grid
        // of span 2 with 10 items that is position 8 or 9; for a list of 10 items, position 9. An
        // empty adapter is never at the end.
        return count > 0 && lastVisible >= count - span;
    }

    public interface RequestListener {
        void nextPage(int page);
    }

    public static class PageManagerException extends Exception {
        public PageManagerException(String message) {
            super(message);
        }
    }
}
