/*
 * Shows the sale product list through a PageManager that ties the refresh layout and the grid
 * together and calls back nextPage for each page to load. Each response clears the adapter on page
 * 1, appends the rows, and releases the manager's loading flag, which is also released on errors.
 */
package com.valvitor.dolphins.module.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.category.adapter.ProductListAdapter;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PageManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;

/**
 * 特卖商品: a paged 2-column grid of products on sale; a tap opens the product.
 */
public class SalePriductListActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;
    @BindView(R.id.rvList)
    RecyclerView mRvList;

    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
    private ProductListAdapter mAdapter;
    private PageManager mPageManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_priduct_list);
        ButterKnife.bind(this);
        setTitle("特卖商品");
        setLeftBlack();
        mAdapter = new ProductListAdapter(this);
        // Two columns here and in the GridLayoutManager below; the two values must stay equal.
        mAdapter.setColumns(2);
        mRvList.setAdapter(mAdapter);
        try {
            mPageManager = PageManager.getInstance().setSwipeRefreshLayout(mLayoutRefresh)
                    .setRecyclerView(mRvList)
                    .setLayoutManager(new GridLayoutManager(this, 2))
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            // If the manager cannot be built, the screen stays empty, because the return skips the
            // first load.
            e.printStackTrace();
            return;
        }
        // Starts the first load through the page manager.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(mProductService.getSaleProductList(page),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mLayoutRefresh) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> data) {
                        // Page 1 is a refresh, so the old rows are dropped before the new ones are
                        // added; later pages append.
                        if (page == 1) {
                            mAdapter.removeAllItems();
                        }
                        // Cleared on success and in onError alike, so the manager's loading flag
                        // is not left set after a response.
                        mPageManager.setLoading(false);
                        if (data != null) {
                            // The server's total page count is handed to the manager with each
                            // page; a null response leaves both the count and the list as they
                            // were.
                            mPageManager.setTotalPage(data.totalPage);
                            mAdapter.addItems(data.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }
                });
    }
}
