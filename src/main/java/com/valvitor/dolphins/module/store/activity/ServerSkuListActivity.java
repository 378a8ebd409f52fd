/*
 * Lists one store's service products page by page, using the same searchServiceProduct request as
 * SearchServiceProductActivity but drawn by ServerSkuAdapter. A tap either returns the SkuInfo in
 * select mode, or opens ServiceProductDetailActivity with the sku id and this screen's store id.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.module.store.adapter.ServerSkuAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;

/**
 * 门店全部服务商品 ("storeId"). A tap opens the product at this store; with "selectModel" the tapped
 * sku is returned as the "sku" extra instead.
 */
public class ServerSkuListActivity extends BaseListTActivity<SkuInfo> {
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private String mStoreId;
    private boolean mSelectModel;

    @Override
    public String getTitleStr() {
        return "全部商品";
    }

    @Override
    public void getIntentData() {
        mStoreId = getIntent().getStringExtra("storeId");
        // Defaults to false, so without the extra a tap opens the detail screen.
        mSelectModel = getIntent().getBooleanExtra("selectModel", false);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new ServerSkuAdapter();
    }

    @Override
    public void getData(boolean isRefresh) {
        // The page size is 10. mStoreId is null if the caller set no "storeId".
        APIManager.startRequest(mService.searchServiceProduct(mStoreId, 10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        // Unlike SearchServiceProductActivity, there is no null check before
                        // dealResult.
                        dealResult(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, hence the guard.
        SkuInfo sku = (SkuInfo) adapter.getItem(position);
        if (sku == null) {
            return;
        }
        if (mSelectModel) {
            Intent data = new Intent();
            data.putExtra("sku", sku);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, ServiceProductDetailActivity.class);
            // Only the sku id and store id are sent to the detail screen. Select mode returns the
            // whole SkuInfo instead.
            intent.putExtra("skuId", sku.skuId);
            intent.putExtra("storeId", mStoreId);
            startActivity(intent);
        }
    }
}
