/*
 * Lists my favourite products through the shared paged-list base. getData asks ICollectService for
 * the page in mCurrentPage, 10 items at a time, and ServerSkuAdapter draws the SkuInfo rows. A tap
 * opens that product's detail.
 */
package com.valvitor.dolphins.module.collect;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.store.adapter.ServerSkuAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICollectService;
import com.valvitor.dolphins.shared.util.EventUtil;

/**
 * 收藏: my favourite products, paged; a row opens the product.
 */
public class CollectListActivity extends BaseListTActivity<SkuInfo> {
    private ICollectService mService = ServiceManager.getInstance().createService(ICollectService.class);

    @Override
    public String getTitleStr() {
        return "收藏";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new ServerSkuAdapter();
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not read; the page comes from mCurrentPage. A null page is skipped without
        // calling dealResult.
        APIManager.startRequest(mService.getCollectList(mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        super.onSuccess(result);
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This reads the item from the adapter passed in and also passes isServiceProduct to the
        // detail call, unlike CartActivity, which passes only the skuId and false.
        SkuInfo skuInfo = (SkuInfo) adapter.getItem(position);
        EventUtil.viewProductDetail(this, skuInfo.skuId, false, skuInfo.isServiceProduct());
    }
}
