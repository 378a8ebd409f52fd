/*
 * Shows a member's sales history as one flat list in which each year's header row is followed by
 * one row per month. getData runs once at start and again on every pull to refresh. It asks for
 * the member's history, rebuilds mDatas from scratch and passes it back to the adapter. The
 * adapter and this activity share the one list.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.YearAchieventAdapter;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Achievement;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.YearAchievementItem;
import com.valvitor.dolphins.shared.component.NoData;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员业绩: a member's ("memberId" extra) monthly sales, grouped by year; "title" extra is the name.
 */
public class DirectMemberDetailActivity extends BaseActivity {

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The adapter is created over this same list, and getData clears and refills it in place
     * rather than replacing it.
     */
    private ArrayList<YearAchievementItem> mDatas = new ArrayList<>();
    private YearAchieventAdapter mAdapter = new YearAchieventAdapter(mDatas);
    private IUserService mUserService;
    /**
     * Null when the intent has no memberId extra; it is passed to the request unchanged.
     */
    private String mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list);
        mMemberId = getIntent().getStringExtra("memberId");
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "业绩详情" : title);
        setLeftBlack();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(new NoData(this));
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this::getData);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        getData();
    }

    private void getData() {
        APIManager.startRequest(mUserService.getAchievementHistoryList(mMemberId), new BaseRequestListener<List<Achievement>>(mRefreshLayout) {
            @Override
            public void onSuccess(List<Achievement> result) {
                super.onSuccess(result);
                // Clearing first makes a refresh replace the rows rather than add to them. A null
                // or empty result leaves the list empty, which shows the NoData view.
                mDatas.clear();
                if (result != null) {
                    for (Achievement achievement : result) {
                        // The header row is added even when monthList is null, so a year with no
                        // months still shows as a bare header.
                        mDatas.add(new YearAchievementItem(achievement.year));
                        if (achievement.monthList == null) {
                            continue;
                        }
                        // Holds the last month row added, so after the loop it is the year's final
                        // row and its divider is hidden. For example, with months Jan, Feb and Mar
                        // only Mar gets isShowLine false. An empty month list leaves item null,
                        // and nothing is changed.
                        YearAchievementItem item = null;
                        for (ChannelInfo month : achievement.monthList) {
                            item = new YearAchievementItem(month);
                            mDatas.add(item);
                        }
                        if (item != null) {
                            item.isShowLine = false;
                        }
                    }
                }
                mAdapter.setNewData(mDatas);
            }
        });
    }
}
