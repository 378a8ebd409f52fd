package com.valvitor.dolphins.shared.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NoData;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;

import java.util.List;

/**
 * 列表碎片基类: a pull-to-refresh list over the subclass's adapter, inside mLayoutContent (a
 * RelativeLayout other views can be added to).
 * <p>
 * onCreateView runs getIntentData and initView, then loads page 1. Pull to refresh and refreshData
 * set mCurrentPage to 1 and call getData(true); reaching the end of the list adds 1 to
 * mCurrentPage and calls getData(false). A row click reaches onListItemClick with the
 * RecyclerView as the view; a click on a child registered with addOnClickListener reaches it with
 * that child. Positions are indexes into the adapter's data.
 */
public abstract class BaseListFragment extends BaseFragment {
    protected RelativeLayout mLayoutContent;
    protected SwipeRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected int mCurrentPage = 1;

    private NoData mNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list, container, false);
        mLayoutContent = view.findViewById(R.id.layoutContent);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        getIntentData();
        initView();
        refreshData();
        return view;
    }

    public abstract BaseQuickAdapter getAdapter();

    /**
     * Loads the page mCurrentPage; isRefresh is true for page 1.
     */
    public abstract void getData(boolean isRefresh);

    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    public void getIntentData() {
    }

    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (isShowListDivider()) {
            mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        }
        BaseQuickAdapter adapter = getAdapter();
        List<View> headerViews = getHeaderViews();
        if (headerViews != null) {
            for (View headerView : headerViews) {
                adapter.addHeaderView(headerView);
            }
        }
        View emptyView = getEmptyView();
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onListItemClick(quickAdapter, mRecyclerView, position));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                onListItemClick(quickAdapter, view, position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getData(false);
        }, mRecyclerView);

        mRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    /**
     * Reloads from page 1.
     */
    public void refreshData() {
        mCurrentPage = 1;
        getData(true);
    }

    /**
     * Whether the rows are separated by a line.
     */
    public boolean isShowListDivider() {
        return false;
    }

    /**
     * Shown while the list is empty; null for none. The default one shows setEmptyTitle's text.
     */
    public View getEmptyView() {
        mNoData = new NoData(getContext());
        return mNoData;
    }

    /**
     * The label of the default empty view.
     */
    public void setEmptyTitle(String title) {
        if (mNoData != null) {
            mNoData.setTitle(title);
        }
    }

    /**
     * Views shown above the rows; null for none.
     */
    public List<View> getHeaderViews() {
        return null;
    }
}
