/*
 * Shows a channel-management summary: onCreate inflates the layout, binds the views, and then
 * requests the channel info. setData fills the avatar, nickname, member-level counts and monthly
 * money figures from that single ChannelInfo response. The two list links open MemberListActivity
 * with a type extra, and the other tappable regions open the sale-amount, next-channel and
 * direct-member screens.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

/**
 * 渠道管理
 */

public class ChannelManagementHomeActivity extends BaseActivity {

    @BindView(R.id.tvMySubordinate)
    TextView mTvMySubordinate;
    @BindView(R.id.tvMyMember)
    TextView mTvMyMember;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.tvStoreCount)
    TextView mTvStoreCount;
    @BindView(R.id.tvMemberCount)
    TextView mTvMemberCount;
    @BindView(R.id.tvVipCount)
    TextView mTvVipCount;
    @BindView(R.id.tvGoldCardCount)
    TextView mTvGoldCardCount;
    @BindView(R.id.tvDiamondCount)
    TextView mTvDiamondCount;
    @BindView(R.id.tvKDiamondCount)
    TextView mTvKDiamondCount;
    @BindView(R.id.tvMonthTotalSumMoney)
    TextView mTvMonthTotalSumMoney;
    @BindView(R.id.tvMonthQymRetailMoney)
    TextView mTvMonthQymRetailMoney;
    @BindView(R.id.tvMonthDjkRetailMoney)
    TextView mTvMonthDjkRetailMoney;
    @BindView(R.id.tvMonthTotalRetailMoney)
    TextView mTvMonthTotalRetailMoney;
    @BindView(R.id.tvDirectMemberCount)
    TextView mTvDirectMemberCount;
    private String mMemberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_management_home);

        // Binding has to follow setContentView, since the lookups search the inflated layout. It
        // must also come before initData, because the request's callback writes to these fields.
        ButterKnife.bind(this);

        setTitle("渠道管理");
        setLeftBlack();
        initData();
    }

    private void initData() {
        // Passes null to getMeChannelInfo and hands the activity to the listener. Nothing is
        // filled until onSuccess, so a failed request leaves the views as they were inflated.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getMeChannelInfo(null), new BaseRequestListener<ChannelInfo>(this) {
            @Override
            public void onSuccess(ChannelInfo result) {
                setData(result);
            }
        });
    }

    /**
     * Each count label is built by UiUtils.getformHtml from a caption, the value and false. The
     * four money fields go through MoneyUtil.centToYuanStrNoZero, and the direct member count is
     * shown via String.valueOf.
     */
    private void setData(ChannelInfo channelInfo) {
        FrescoUtil.setImage(mIvAvatar, channelInfo.headImage);
        mTvNickName.setText(channelInfo.nickName);
        mTvStoreCount.setText(UiUtils.getformHtml("门店数量", channelInfo.storeCount, false));
        mTvMemberCount.setText(UiUtils.getformHtml("总会员数", channelInfo.memberCount, false));
        mTvVipCount.setText(UiUtils.getformHtml("VIP会员", channelInfo.vipCount, false));
        mTvGoldCardCount.setText(UiUtils.getformHtml("金卡会员", channelInfo.goldCardCount, false));
        mTvDiamondCount.setText(UiUtils.getformHtml("钻石会员", channelInfo.diamondCount, false));
        mTvKDiamondCount.setText(UiUtils.getformHtml("金钻会员", channelInfo.kDiamondCount, false));
        mTvMonthTotalSumMoney.setText(MoneyUtil.centToYuanStrNoZero(channelInfo.monthTotalSumMoney));
        mTvMonthQymRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(channelInfo.monthQymRetailMoney));
        mTvMonthDjkRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(channelInfo.monthDjkRetailMoney));
        mTvMonthTotalRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(channelInfo.monthTotalRetailMoney));
        mTvDirectMemberCount.setText(String.valueOf(channelInfo.directMemberCount));
    }

    @OnClick({R.id.tvMySubordinate, R.id.tvMyMember})
    public void onViewClicked(View view) {
        // The intent is created before the switch, so any other view id would start
        // MemberListActivity without a type extra.
        Intent intent = new Intent(this, MemberListActivity.class);
        switch (view.getId()) {
            case R.id.tvMySubordinate:
                intent.putExtra("type", MemberListActivity.MY_SUBORDINATE); // 类型，1：我的会员，2：我的下级
                break;
            case R.id.tvMyMember:
                intent.putExtra("type", MemberListActivity.MY_MEMBER);
                break;
        }
        startActivity(intent);
    }


    /**
     * This handler and the two below start their screens without extras.
     */
    @OnClick(R.id.rlSaleAmount)
    protected void sale() {
        startActivity(new Intent(this, SaleAmountActivity.class));
    }

    /**
     * The nickname text acts as the link to NextChannelActivity.
     */
    @OnClick(R.id.tvNickName)
    protected void nextChannel() {
        startActivity(new Intent(this, NextChannelActivity.class));
    }

    @OnClick(R.id.rlMember)
    protected void member() {
        startActivity(new Intent(this, DirectMemberActiivty.class));
    }
}
