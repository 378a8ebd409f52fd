/*
 * Lists each like-buy campaign the user has joined, page by page, through MyLikeBuyAdapter. It
 * follows the same flow as the product list: getData fetches 10 items for mCurrentPage, replaces
 * the rows on page 1 and appends them otherwise, then ends or completes load-more against
 * totalPage. Restart opens the start dialog for the row's sku and product, and continue opens the
 * detail screen. An empty list shows a custom view whose button posts an event on EventBus.
 */
package com.valvitor.dolphins.module.likebuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.dolphins.module.likebuy.adapter.MyLikeBuyAdapter;
import com.valvitor.dolphins.module.likebuy.manage.LikeBuyManage;
import com.valvitor.dolphins.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.EventUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看所有参与的集赞
 */
public class MyLikeBuyListFragment extends BaseListFragment {
    private MyLikeBuyAdapter mAdapter = new MyLikeBuyAdapter(null);
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    /**
     * Built lazily in getEmptyView and kept afterwards, so inflation and listener setup run once
     * per fragment instance.
     */
    private View mEmptyView;

    public static MyLikeBuyListFragment newInstance(){
        Bundle args = new Bundle();
        MyLikeBuyListFragment fragment= new MyLikeBuyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        // No empty title is set here; this list supplies its own empty view through getEmptyView
        // instead.
        mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taken from the callback's adapter and cast, since its data list is untyped here.
        MyLikeBuyModel item= (MyLikeBuyModel) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tvRestart://开始集赞************************
                // The adapter shows restart only when item.sku is non-null, so skuId is read from
                // sku directly along with the row's productId.
                LikeBuyManage.startLikeBuyDialog(getContext(),item.sku.skuId,item.productId);
                break;
            case R.id.tvContinue:
                Intent intent=new Intent(getContext(), LikeBuyDetailActivity.class);
                // Continue passes the campaign's collectCode and activityRelationId, as the
                // product list does.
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
    public View getEmptyView() {
        // The first call inflates the no-data layout and sets its icon and label; later calls
        // return the same view.
        if(mEmptyView==null) {
            mEmptyView = View.inflate(getContext(), R.layout.group_buy_no_data, null);
            ((ImageView)mEmptyView.findViewById(R.id.noDataIcon)).setImageResource(R.mipmap.no_data_normal);
            ((TextView)mEmptyView.findViewById(R.id.noDataLabel)).setText("没有在集赞中的商品");
            // Tapping only posts an EventMessage carrying Event.likeBuyProduct on the default
            // EventBus; no navigation happens in this fragment.
            mEmptyView.findViewById(R.id.tvGoMain).setOnClickListener(v->{
                //发送切换到集赞商品列表的事件
                EventBus.getDefault().post(new EventMessage(Event.likeBuyProduct));
            });
        }
        return mEmptyView;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Same paging contract as the product list: 10 per page, the page chosen by mCurrentPage,
        // and mRefreshLayout passed to the listener.
        APIManager.startRequest(mService.getMyLikeBuy(10, mCurrentPage), new BaseRequestListener<PaginationEntity<MyLikeBuyModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<MyLikeBuyModel, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            private void dealResult(PaginationEntity<MyLikeBuyModel, Object> result) {
                // Page 1 replaces the rows, so a refresh clears old campaigns; later pages append.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }

                // Load-more stops once the current page reaches totalPage; otherwise the footer is
                // reset for the next page.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
