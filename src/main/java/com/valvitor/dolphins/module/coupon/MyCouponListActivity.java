/*
 * Lists my coupons through the shared paged-list base. getData asks ICouponService for the page in
 * mCurrentPage, 10 per page. Each row shows only the coupon's title in the platform's one-line
 * list item.
 */
package com.valvitor.dolphins.module.coupon;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Coupon;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICouponService;

/**
 * 卡券包: my coupons, paged, each by its title.
 */
public class MyCouponListActivity extends BaseListTActivity<Coupon> {
    private ICouponService mService = ServiceManager.getInstance().createService(ICouponService.class);

    @Override
    public String getTitleStr() {
        return "卡券包";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        // The platform layout simple_list_item_1 holds a single TextView, android.R.id.text1, and
        // that is where the title goes.
        return new BaseQuickAdapter<Coupon, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, Coupon item) {
                helper.setText(android.R.id.text1, item.title);
            }
        };
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not read; the page comes from mCurrentPage. A null page is skipped without
        // calling dealResult.
        APIManager.startRequest(mService.getMyCouponList(mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<Coupon, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Coupon, Object> result) {
                        super.onSuccess(result);
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }

    /**
     * A tap on a coupon does nothing.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
