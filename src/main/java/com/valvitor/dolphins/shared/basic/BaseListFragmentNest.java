package com.valvitor.dolphins.shared.basic;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NoData;

/**
 * 列表碎片基类 for a list nested in a scrolling parent that does its own pull to refresh (the diary
 * home): no refresh layout, and no load on its own. The subclass loads when it is ready
 * (refreshData); reaching the end of the list adds 1 to mCurrentPage and calls getData(false).
 * <p>
 * onCreateView inflates getContentLayoutRes (which must hold recyclerView) and runs
 * getIntentData, initView and initData. A row click reaches onListItemClick with the RecyclerView
 * as the view; a click on a child registered with addOnClickListener reaches it with that child.
 */
public abstract class BaseListFragmentNest extends BaseFragment {
    protected RecyclerView mRecyclerView;
    protected View mEmptyView;

    protected int mCurrentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayoutRes(), container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        getIntentData();
        initView();
        initData();
        return view;
    }

    @LayoutRes
    public abstract int getContentLayoutRes();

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
        BaseQuickAdapter adapter = getAdapter();
        mEmptyView = getEmptyView();
        if (mEmptyView != null) {
            adapter.setEmptyView(mEmptyView);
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
    }

    public void initData() {
    }

    /**
     * Reloads from page 1.
     */
    public void refreshData() {
        mCurrentPage = 1;
        getData(true);
    }

    /**
     * Shown while the list is empty; null for none.
     */
    public View getEmptyView() {
        return new NoData(getContext());
    }
}
