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
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.NoData;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 列表页基类 for pages of T: like BaseListActivity, but the base keeps the adapter (mAdapter, from
 * newAdapter) and fills it with dealResult.
 * <p>
 * onCreate sets getContentLayoutRes (which must hold refreshLayout and recyclerView), binds the
 * views (ButterKnife), then runs getIntentData, initView and initData; initData loads page 1.
 * Pull to refresh sets mCurrentPage to 1 and calls getData(true); reaching the end of the list
 * adds 1 to mCurrentPage and calls getData(false). A row click reaches onListItemClick with the
 * RecyclerView as the view; a click on a child registered with addOnClickListener reaches it with
 * that child. With useEventBus the page is registered on org.simple.eventbus while it lives.
 */
public abstract class BaseListTActivity<T> extends BaseActivity {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    protected BaseQuickAdapter mAdapter;
    protected int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract String getTitleStr();

    public abstract BaseQuickAdapter newAdapter();

    /**
     * Loads the page mCurrentPage; isRefresh is true for page 1.
     */
    public abstract void getData(boolean isRefresh);

    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    public int getContentLayoutRes() {
        return R.layout.base_list;
    }

    /**
     * Whether the page's @Subscriber methods (org.simple.eventbus) receive events.
     */
    protected boolean useEventBus() {
        return false;
    }

    public void getIntentData() {
    }

    @SuppressWarnings("unchecked")
    public void initView() {
        setTitle(getTitleStr());
        setLeftBlack();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isShowListDivider()) {
            mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        }
        mAdapter = newAdapter();
        List<View> headerViews = new ArrayList<>();
        initHeaderViews(headerViews);
        for (View headerView : headerViews) {
            mAdapter.addHeaderView(headerView);
        }
        View emptyView = getEmptyView();
        if (emptyView != null) {
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.setOnItemClickListener((quickAdapter, view, position) -> onListItemClick(quickAdapter, mRecyclerView, position));
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                onListItemClick(quickAdapter, view, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getData(false);
        }, mRecyclerView);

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
     * Add the views to show above the rows.
     */
    public void initHeaderViews(List<View> headerViews) {
    }

    /**
     * Whether the rows are separated by a line.
     */
    public boolean isShowListDivider() {
        return false;
    }

    /**
     * Shown while the list is empty; null for none.
     */
    public View getEmptyView() {
        return new NoData(this);
    }

    /**
     * Puts a loaded page in the list: page 1 replaces the rows, later pages are appended, and
     * loading more ends once mCurrentPage reaches the last page.
     */
    @SuppressWarnings("unchecked")
    public void dealResult(PaginationEntity<T, Object> result) {
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
