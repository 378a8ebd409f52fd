/*
 * Lists the cart through the shared paged-list base. getData asks ICartService for the page in
 * mCurrentPage and hands a non-null page to dealResult. The adapter draws each CartItem with the
 * store-product row layout. A tap looks the row up in mAdapter and opens that product's detail by
 * skuId.
 */
package com.valvitor.dolphins.module.cart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.cart.model.CartItem;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICartService;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

/**
 * 购物车: the products in my cart with their amounts; a tap opens the product.
 */
public class CartActivity extends BaseListTActivity<CartItem> {
    private ICartService mService = ServiceManager.getInstance().createService(ICartService.class);

    @Override
    public String getTitleStr() {
        return "购物车";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<CartItem, BaseViewHolder>(R.layout.view_guest_store_product) {
            @Override
            protected void convert(BaseViewHolder helper, CartItem item) {
                FrescoUtil.loadRvItemImg(helper, R.id.ivStoreProduct, item.thumb);
                helper.setText(R.id.tvStoreProductName, item.skuName);
                // When properties are present, two spaces separate them from the amount.
                // Properties "红色" with amount 2 gives "红色  x2"; null properties give "x2".
                helper.setText(R.id.tvStoreProductInfo, (item.properties == null ? "" : item.properties + "  ") + "x" + item.amount);
                // price is in cents, and MoneyUtil converts it to a yuan string before display.
                helper.setText(R.id.tvStoreProductPrice, MoneyUtil.centToYuan¥StrNoZero(item.price));
            }
        };
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        CartItem item = (CartItem) mAdapter.getItem(position);
        // getItem gives null for a position outside the list, so the detail opens only for a real
        // row.
        if (item != null) {
            EventUtil.viewProductDetail(this, item.skuId, false);
        }
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not read; the page sent is whatever mCurrentPage holds. A null page is
        // skipped without calling dealResult.
        APIManager.startRequest(mService.getCartList(mCurrentPage),
                new BaseRequestListener<PaginationEntity<CartItem, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<CartItem, Object> result) {
                        super.onSuccess(result);
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }
}
