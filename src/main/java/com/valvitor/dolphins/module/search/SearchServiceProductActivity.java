/*
 * A picker list of service products that hands the tapped product back to the screen that opened
 * it. getIntentData stores the store id, and getData sends it with mCurrentPage to
 * searchServiceProduct. Each returned page goes to dealResult, and the adapter draws one SkuInfo
 * per row. A tap puts that SkuInfo into the result intent, sets RESULT_OK and closes the screen.
 */
package com.valvitor.dolphins.module.search;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

/**
 * 选择服务商品: the service products of the store in the "storeId" extra (all stores when it is
 * empty). A tap returns the product as RESULT_OK with the SkuInfo in the "sku" extra.
 */
public class SearchServiceProductActivity extends BaseListTActivity<SkuInfo> {
    /**
     * Created once per screen and shared by every page request.
     */
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private String mStoreId;

    @Override
    public void getIntentData() {
        // Null when the caller sets no "storeId"; it is passed to the request unchanged.
        mStoreId = getIntent().getStringExtra("storeId");
    }

    @Override
    public String getTitleStr() {
        return "选择服务商品";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.view_guest_store_product) {
            @Override
            protected void convert(BaseViewHolder helper, SkuInfo item) {
                FrescoUtil.loadRvItemImg(helper, R.id.ivStoreProduct, item.thumb);
                helper.setText(R.id.tvStoreProductName, item.getSkuTitle());
                helper.setText(R.id.tvStoreProductInfo, item.desc);
                // The price is shown through MoneyUtil's formatter rather than as the raw
                // retailPrice number.
                helper.setText(R.id.tvStoreProductPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
            }
        };
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the base class's mAdapter, not from the adapter parameter.
        // BaseQuickAdapter.getItem returns null for a position outside its data, which the guard
        // below catches.
        SkuInfo item = (SkuInfo) mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        // The caller reads the product back from the "sku" extra in its onActivityResult.
        intent.putExtra("sku", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getData(boolean isRefresh) {
        // Arguments are the store id, a page size of 10, then the page index.
        // ServerSkuListActivity makes the same call.
        APIManager.startRequest(mService.searchServiceProduct(mStoreId, 10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        // super.onSuccess runs first. A null result is then skipped, so dealResult
                        // only ever gets a real page.
                        super.onSuccess(result);
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }
}
