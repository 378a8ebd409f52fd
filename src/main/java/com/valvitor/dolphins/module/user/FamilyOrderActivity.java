/*
 * Lists the orders of the user's members, ten per page, using the refresh and load-more handling
 * of BaseListActivity. getData sets the page number before the request. On success it replaces the
 * list for page 1 and appends for later pages. It then compares the page with result.totalPage to
 * tell the adapter whether more pages remain.
 */
package com.valvitor.dolphins.module.user;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.user.adapter.FamilyOrderAdapter;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.FamilyOrder;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

/**
 * 会员订单: the orders my members paid, paged 10 at a time, all levels (99).
 */
public class FamilyOrderActivity extends BaseListActivity {
    private FamilyOrderAdapter mAdapter = new FamilyOrderAdapter(null);
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    public String getTitleStr() {
        return "会员订单";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Refresh restarts at page 1, and loading more moves to the next page before the request,
        // so mCurrentPage already names the page being fetched when onSuccess reads it.
        mCurrentPage = isRefresh ? 1 : mCurrentPage + 1;
        APIManager.startRequest(mService.getFamilyOrderList(mCurrentPage, 10, 99), new BaseRequestListener<FamilyOrder>(mRefreshLayout) {
            @Override
            public void onSuccess(FamilyOrder result) {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.datas);
                } else {
                    mAdapter.addData(result.datas);
                }
                // Example: with totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                // loadMoreEnd. A totalPage of 0 ends loading at page 1.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
