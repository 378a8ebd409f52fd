/*
 * A paged list of AchievementStat rows from getAchievementStat, drawn by DevelopingAdapter.
 * Tapping a row does nothing. The title is read from the intent each time getTitleStr is called.
 */
package com.valvitor.dolphins.module.store.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.store.adapter.DevelopingAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.AchievementStat;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

/**
 * 业绩统计: the orders that counted towards my achievement, all months, newest first. The title
 * comes from the "title" extra.
 */
public class DevelopingActivity extends BaseListTActivity<AchievementStat> {
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    public String getTitleStr() {
        String title = getIntent().getStringExtra("title");
        // The default title is used only when the extra is null. An empty "title" extra gives an
        // empty title.
        return title == null ? "业绩统计" : title;
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new DevelopingAdapter();
    }

    @Override
    public void getData(boolean isRefresh) {
        // Arguments are the page index, a page size of 15 (the other lists use 10), and null for
        // the third parameter.
        APIManager.startRequest(mService.getAchievementStat(mCurrentPage, 15, null),
                new BaseRequestListener<PaginationEntity<AchievementStat, ChannelInfo>>(mRefreshLayout) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(PaginationEntity<AchievementStat, ChannelInfo> result) {
                        // The raw cast, with its unchecked warning suppressed, passes the page
                        // with ChannelInfo as its second type to dealResult. Unlike
                        // SearchServiceProductActivity, there is no null check and no
                        // super.onSuccess call.
                        dealResult((PaginationEntity) result);
                    }
                });
    }

    /**
     * A tap on a row has no effect.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
