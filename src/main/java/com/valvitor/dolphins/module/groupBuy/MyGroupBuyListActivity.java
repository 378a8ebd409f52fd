/*
 * Pages through the groups the user started or joined, using the base list's paging. getData asks
 * the product service for one page of 10 at mCurrentPage and hands a non-null page to dealResult.
 * The adapter reuses the store product row and fills it with the picture, name, status and group
 * price. An empty-state view offers a way back to the home tab, and a tap on a row opens the
 * product by its skuId.
 */
package com.valvitor.dolphins.module.groupBuy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.groupBuy.model.MyGroupBuyModel;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

/**
 * 我的团购: the groups I started or joined, with their state; a tap opens the product.
 */
public class MyGroupBuyListActivity extends BaseListTActivity<MyGroupBuyModel> {
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    @Override
    public String getTitleStr() {
        return "我的团购";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        // The store product row is reused, with the group status placed where that layout shows
        // product info.
        return new BaseQuickAdapter<MyGroupBuyModel, BaseViewHolder>(R.layout.view_guest_store_product) {
            @Override
            protected void convert(BaseViewHolder helper, MyGroupBuyModel item) {
                FrescoUtil.loadRvItemImg(helper, R.id.ivStoreProduct, item.thumb);
                helper.setText(R.id.tvStoreProductName, item.skuName);
                helper.setText(R.id.tvStoreProductInfo, item.statusStr);
                // groupPrice is in 分; MoneyUtil turns it into the yuan string after the "团购价"
                // label.
                helper.setText(R.id.tvStoreProductPrice, "团购价 " + MoneyUtil.centToYuan¥StrNoZero(item.groupPrice));
            }
        };
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public View getEmptyView() {
        View emptyView = View.inflate(this, R.layout.group_buy_no_data, null);
        ((TextView) emptyView.findViewById(R.id.noDataLabel)).setText("还没有参与的团购");
        emptyView.findViewById(R.id.tvGoMain).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tab", "home");
            // CLEAR_TOP with SINGLE_TOP returns to a running MainActivity, finishing the screens
            // above it, instead of stacking a new one. The "tab" extra carries "home" to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        return emptyView;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from mAdapter, the base class's adapter, rather than the adapter
        // argument; a null item means no row is at that position.
        MyGroupBuyModel item = (MyGroupBuyModel) mAdapter.getItem(position);
        if (item != null) {
            EventUtil.viewProductDetail(this, item.skuId, false);
        }
    }

    @Override
    public void getData(boolean isRefresh) {
        // Page size comes first and the page number second, 10 rows at mCurrentPage; the order
        // differs from the message list's request.
        APIManager.startRequest(mService.getMyGroupBuy(10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<MyGroupBuyModel, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<MyGroupBuyModel, Object> result) {
                        super.onSuccess(result);
                        // A null result skips dealResult, but the listener's own success handling
                        // still runs first.
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }
}
