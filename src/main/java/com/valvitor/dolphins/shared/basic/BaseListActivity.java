package com.valvitor.dolphins.shared.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NoData;

import java.util.List;

/**
 * 列表页基类: a titled, pull-to-refresh list over the subclass's adapter.
 * <p>
 * onCreate sets getContentLayoutRes (which must hold refreshLayout and recyclerView), binds the
 * views (ButterKnife), then runs getIntentData, initView and initData; initData loads the first
 * page with getData(true). Pull to refresh calls getData(true); reaching the end of the list
 * (isLoadMore) calls getData(false). getData keeps mCurrentPage (1 for a refresh, one more for
 * the next page), fills the adapter and ends the load-more state (loadMoreComplete /
 * loadMoreEnd). A row click reaches onListItemClick with the RecyclerView as the view; a click on
 * a child registered with addOnClickListener reaches it with that child. Positions are indexes
 * into the adapter's data.
 */
public abstract class BaseListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    protected int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
    }

    public abstract String getTitleStr();

    public abstract BaseQuickAdapter getAdapter();

    /**
     * Loads page 1 (isRefresh) or the page after mCurrentPage, and sets mCurrentPage to it.
     */
    public abstract void getData(boolean isRefresh);

    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    public int getContentLayoutRes() {
        return R.layout.base_list;
    }

    public void getIntentData() {
    }

    public void initView() {
        setTitle(getTitleStr());
        setLeftBlack();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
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
        if (isLoadMore()) {
            adapter.setOnLoadMoreListener(() -> getData(false), mRecyclerView);
        }

        mRefreshLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getData(true);
        });
    }

    /**
     * Loads the first page.
     */
    public void initData() {
        mCurrentPage = 1;
        getData(true);
    }

    /**
     * Whether reaching the end of the list loads the next page.
     */
    public boolean isLoadMore() {
        return true;
    }

    /**
     * Shown while the list is empty; null for none.
     */
    public View getEmptyView() {
        return new NoData(this);
    }

    /**
     * Views shown above the rows; null for none.
     */
    public List<View> getHeaderViews() {
        return null;
    }
}
