/*
 * Shows the paged list of products that can be collected for likes, using LikeBuyProductAdapter
 * with masking switched off. BaseListFragment supplies mRecyclerView, mRefreshLayout and
 * mCurrentPage, and calls getData to load pages. getData asks for 10 items per page, then either
 * replaces or appends the adapter data and stops load-more once the last page is reached. Button
 * taps open the start dialog or the detail screen for the existing campaign, and the recyclerView
 * id case opens product detail.
 */
package com.valvitor.dolphins.module.likebuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.dolphins.module.likebuy.adapter.LikeBuyProductAdapter;
import com.valvitor.dolphins.module.likebuy.manage.LikeBuyManage;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.EventUtil;

/**
 * 集赞商品列表
 */
public class LikeBuyProductListFragment extends BaseListFragment {
    /**
     * Created with no data; the first successful page fills it through setNewData.
     */
    private LikeBuyProductAdapter mAdapter = new LikeBuyProductAdapter(null);
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);


    public static LikeBuyProductListFragment newInstance(){
        Bundle args = new Bundle();
        LikeBuyProductListFragment fragment= new LikeBuyProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Turned off during view setup, before rows bind, so product images load through the plain
        // loader.
        mAdapter.setShowMask(false);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        // Sets the text of the base list's empty state, used when no products come back.
        setEmptyTitle("暂无商品可集赞");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        LikeBuyProductModel item = mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tvStart://开始集赞************************
                // Start passes the whole product model to the dialog helper.
                LikeBuyManage.startLikeBuyDialog(getContext(),item);
                break;
            case R.id.tvContinue:
                // Continue hands the running campaign's collectCode and activityRelationId to the
                // detail screen.
                Intent intent=new Intent(getContext(), LikeBuyDetailActivity.class);
                intent.putExtra("collectCode",item.collectCode);
                intent.putExtra("activityRelationId",item.activityRelationId);
                startActivity(intent);
                break;
            case R.id.recyclerView:
                //进入商品详情页************************************
                EventUtil.viewProductDetail(getContext(),item.skuId,false);
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Page size is fixed at 10, and mCurrentPage from the base list picks the page;
        // mRefreshLayout is given to the listener.
        APIManager.startRequest(mService.getLikeBuyProduct(10, mCurrentPage), new BaseRequestListener<PaginationEntity<LikeBuyProductModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<LikeBuyProductModel, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            private void dealResult(PaginationEntity<LikeBuyProductModel, Object> result) {
                // Page 1 replaces the list, so a refresh drops old rows; later pages append.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }

                // Once mCurrentPage reaches totalPage (for example page 3 of 3), load-more is
                // ended; otherwise the footer is reset for the next page.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
