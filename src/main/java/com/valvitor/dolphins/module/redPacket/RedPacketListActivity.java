/*
 * A paged list on BaseListTActivity: the base class handles refresh and paging and calls getData,
 * whose non-null results go to the base class's dealResult. The RedPacketAdapter starts with an
 * empty list.
 */
package com.valvitor.dolphins.module.redPacket;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.redPacket.adapter.RedPacketAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.RedPacketModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICouponService;

import java.util.ArrayList;

/**
 * 我的红包: paged, each row by its status (未领取, 已领取 with its amount, 已过期).
 */
public class RedPacketListActivity extends BaseListTActivity<RedPacketModel> {
    /**
     * Created once with the activity and shared by all page requests.
     */
    private ICouponService mService = ServiceManager.getInstance().createService(ICouponService.class);

    @Override
    public String getTitleStr() {
        return "我的红包";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new RedPacketAdapter(new ArrayList<>());
    }

    @Override
    public void getData(boolean isRefresh) {
        // Page mCurrentPage from the base class, 10 red packets per page.
        APIManager.startRequest(mService.getRedPacketList(mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<RedPacketModel, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<RedPacketModel, Object> result) {
                        super.onSuccess(result);
                        // A null result is skipped and the list is left as it was.
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }

    /**
     * Red packet rows do nothing when tapped.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
