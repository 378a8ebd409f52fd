/*
 * Shows a paged list of channel records for the member id passed in the "memberId" extra, with a
 * header describing that member. getIntentData reads the id, and initHeaderViews inflates the
 * header and caches its text views. getData fetches the list 10 rows per page and also refetches
 * the header data on pull-to-refresh. Tapping a row starts another instance of this activity for
 * that row's member, so the user can drill down level by level.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.user.adapter.NextChannelAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

/**
 * 代理列表
 */
public class NextChannelActivity extends BaseListTActivity<ChannelInfo> {
    SimpleDraweeView mIvAvatar;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvPhone;
    private TextView mTvDate;
    private TextView mTvStoreCount;
    private TextView mTvMemberCount;
    private TextView mTvVipCount;
    private TextView mTvGoldCardCount;
    private TextView mTvDiamondCount;
    private TextView mTvKDiamondCount;

    /**
     * Created in the constructor, so it exists before any lifecycle callback that triggers
     * getData.
     */
    private IUserService mUserService;
    /**
     * Null if the extra is absent; it is passed unchanged to both service calls.
     */
    private String mMemberId;

    @Override
    public void getIntentData() {
        super.getIntentData();

        // Uses the same key that onListItemClick writes, which keeps the drill-down chain working.
        mMemberId = getIntent().getStringExtra("memberId");
    }

    public NextChannelActivity() {
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so mRecyclerView has already been set up by the base class.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelInfo item = (ChannelInfo) adapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside its data, and such taps are
        // ignored.
        if (item == null) {
            return;
        }
        // Opens this same activity for the tapped member, so every level lists that member's own
        // channels.
        Intent intent = new Intent(this, NextChannelActivity.class);
        intent.putExtra("memberId", item.memberId);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new NextChannelAdapter();
    }

    @Override
    public void getData(boolean isPullToRefresh) {
        // The header is refetched only on refresh, so loading further pages leaves it as it is.
        if (isPullToRefresh) {
            APIManager.startRequest(mUserService.getMeChannelInfo(mMemberId), new BaseRequestListener<ChannelInfo>(this) {
                @Override
                public void onSuccess(ChannelInfo result) {
                    setHeaderView(result);
                }
            });
        }

        // Runs on every call, for a refresh and for the next page alike, sending mCurrentPage, a
        // page size of 10 and the member id, then hands the page to dealResult after the base
        // listener's onSuccess.
        APIManager.startRequest(mUserService.getNextChannelList(mCurrentPage, 10, mMemberId), new BaseRequestListener<PaginationEntity<ChannelInfo, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<ChannelInfo, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }
        });
    }

    /**
     * Depends on initHeaderViews having assigned every header view; if the header request succeeds
     * first, these fields would still be null.
     */
    private void setHeaderView(ChannelInfo channelInfo) {
        FrescoUtil.setImage(mIvAvatar, channelInfo.headImage);
        mTvName.setText(channelInfo.nickName);
        mTvLevel.setText(channelInfo.memberTypeStr);
        mTvLevel.setBackground(UiUtils.getMemberBackgroud(channelInfo.memberType, this));
        mTvPhone.setText(channelInfo.phone);
        mTvDate.setText(String.format("注册时间: %s", DateUtils.getYearMonthDay(channelInfo.createDate)));
        // Each count row is built by getformHtml from a label and a value, with the same false
        // flag for all six rows.
        mTvStoreCount.setText(UiUtils.getformHtml("门店数量", channelInfo.storeCount, false));
        mTvMemberCount.setText(UiUtils.getformHtml("总会员数", channelInfo.memberCount, false));
        mTvVipCount.setText(UiUtils.getformHtml("VIP会员", channelInfo.vipCount, false));
        mTvGoldCardCount.setText(UiUtils.getformHtml("金卡会员", channelInfo.goldCardCount, false));
        mTvDiamondCount.setText(UiUtils.getformHtml("钻石会员", channelInfo.diamondCount, false));
        mTvKDiamondCount.setText(UiUtils.getformHtml("金钻会员", channelInfo.kDiamondCount, false));
    }

    @Override
    public void initHeaderViews(List<View> views) {
        super.initHeaderViews(views);
        // Inflated with no parent, because adding it to the views list is how it reaches the base
        // class.
        View headerView = View.inflate(this, R.layout.view_next_channel_header, null);
        mIvAvatar = headerView.findViewById(R.id.ivAvatar);
        mTvName = headerView.findViewById(R.id.tvName);
        mTvLevel = headerView.findViewById(R.id.tvLevel);
        mTvPhone = headerView.findViewById(R.id.tvPhone);
        mTvDate = headerView.findViewById(R.id.tvDate);
        mTvStoreCount = headerView.findViewById(R.id.tvStoreCount);
        mTvMemberCount = headerView.findViewById(R.id.tvMemberCount);
        mTvVipCount = headerView.findViewById(R.id.tvVipCount);
        mTvGoldCardCount = headerView.findViewById(R.id.tvGoldCardCount);
        mTvDiamondCount = headerView.findViewById(R.id.tvDiamondCount);
        mTvKDiamondCount = headerView.findViewById(R.id.tvKDiamondCount);

        // Appended after super's headers, so any header the base class adds stays above this one.
        views.add(headerView);
    }

    @Override
    public String getTitleStr() {
        return "代理列表";
    }

    @Override
    public boolean isShowListDivider() {
        // Returning true makes the base list draw dividers between channel rows.
        return true;
    }
}
