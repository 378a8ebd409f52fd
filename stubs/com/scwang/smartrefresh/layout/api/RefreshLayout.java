// Stand-in for SmartRefreshLayout's RefreshLayout (not served here): the type handed to
// OnRefreshListener.onRefresh; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);
}
