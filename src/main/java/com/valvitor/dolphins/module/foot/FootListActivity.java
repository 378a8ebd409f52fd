/*
 * Shows the products the user has viewed as a single, unpaged list. getData sends the view-history
 * request through APIManager and, on success, replaces the adapter's rows with the returned list.
 * A tap looks up that row's SkuInfo and opens its product detail.
 */
package com.valvitor.dolphins.module.foot;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.store.adapter.ServerSkuAdapter;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.ViewHistory;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.EventUtil;

/**
 * 足迹: the products I viewed (one list, not paged); a row opens the product.
 */
public class FootListActivity extends BaseListActivity {
    /**
     * Created with the activity and handed to the base list through getAdapter, so the base class
     * and getData work on the same adapter.
     */
    private ServerSkuAdapter mAdapter = new ServerSkuAdapter();
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    @Override
    public String getTitleStr() {
        return "足迹";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isLoadMore() {
        // Load-more is off because one request returns the whole history; every getData call is a
        // full reload.
        return false;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The refresh layout goes to the listener; the isRefresh flag is not used because there
        // are no pages to reset.
        APIManager.startRequest(mService.getViewHistory(), new BaseRequestListener<ViewHistory>(mRefreshLayout) {
            @Override
            public void onSuccess(ViewHistory result) {
                super.onSuccess(result);
                // setNewData replaces the rows rather than appending, so a pull-to-refresh never
                // shows duplicates; a null result passes null instead of the list.
                mAdapter.setNewData(result == null ? null : result.datas);
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        SkuInfo skuInfo = mAdapter.getItem(position);
        // The service-product flag is read from the SkuInfo and passed through, so service
        // products and ordinary products open their own detail.
        EventUtil.viewProductDetail(this, skuInfo.skuId, false, skuInfo.isServiceProduct());
    }
}
