// Stand-in for SmartRefreshLayout (not served here): a pull-to-refresh container handed on to the
// support SwipeRefreshLayout; a pull or autoRefresh calls the OnRefreshListener with this layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(this));
    }

    /**
     * Shows the refresh indicator after delayed ms and calls the listener, as a pull would.
     */
    public void autoRefresh(int delayed) {
        postDelayed(() -> {
            setRefreshing(true);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        }, delayed);
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(() -> setRefreshing(false), delayed);
    }

    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    /**
     * SwipeRefreshLayout never bounces its content, so this is already the behaviour asked for.
     */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /**
     * SwipeRefreshLayout's spinner floats over the content and never moves it.
     */
    public void setEnableHeaderTranslationContent(boolean enabled) {
    }
}
