/*
 * Builds the user's personal center: a header from the session user, money figures, order badges
 * and links to many other screens. onActivityCreated draws the cached session user at once and
 * then calls onRefresh. When the user is logged in, onRefresh starts three independent requests
 * (user info, balance and order counts), each updating its own views. Only the user-info response
 * is written back to SessionUtil. The bank-card and verification entries share a handler that
 * waits for a server status before choosing a screen, and several links only show a not-open
 * toast.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.AuthCardSuccssdActivity;
import com.valvitor.dolphins.module.auth.AuthPhoneActivity2;
import com.valvitor.dolphins.module.auth.SubmitStatusActivity;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.auth.model.CardDetailModel;
import com.valvitor.dolphins.module.collect.CollectListActivity;
import com.valvitor.dolphins.module.coupon.MyCouponListActivity;
import com.valvitor.dolphins.module.foot.FootListActivity;
import com.valvitor.dolphins.module.message.MessageListActivity;
import com.valvitor.dolphins.module.order.NewRefundsOrderListActivity;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.page.CustomPageActivity;
import com.valvitor.dolphins.module.qrcode.QrCodeShowActivity;
import com.valvitor.dolphins.module.redPacket.RedPacketListActivity;
import com.valvitor.dolphins.module.store.activity.StoreExpressSettingActivity;
import com.valvitor.dolphins.module.store.activity.StoreSettingActivity;
import com.valvitor.dolphins.module.user.model.SignModel;
import com.valvitor.dolphins.module.wallet.activity.IncomeActivity;
import com.valvitor.dolphins.module.wallet.activity.NewBalanceActivity;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.OrderCount;
import com.valvitor.dolphins.shared.bean.ProfitData;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.ItemWithIcon;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心 (the older "me" page, replaced by NewUserCenterFragment): profile, balance, month income,
 * sign-in score, order badges and the links of its binding.
 */
public class UserCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.avatarIv)
    SimpleDraweeView mAvatarIv;
    @BindView(R.id.nicknameTv)
    TextView mNicknameTv;
    /**
     * Despite its id, shows the month's profit sum from the balance request, and tapping its
     * layout opens IncomeActivity.
     */
    @BindView(R.id.pointTv)
    TextView mPointTv;
    /**
     * Shows availableMoney from the balance request, formatted through
     * MoneyUtil.centToYuanStrNoZero.
     */
    @BindView(R.id.balanceTv)
    TextView mBalanceTv;
    @BindView(R.id.orderUnpayCmp)
    ItemWithIcon mOrderUnpayCmp;
    @BindView(R.id.orderPaidCmp)
    ItemWithIcon mOrderPaidCmp;
    @BindView(R.id.orderDispatchedCmp)
    ItemWithIcon mOrderDispatchedCmp;
    @BindView(R.id.orderCommentCmp)
    ItemWithIcon mOrderCommentCmp;
    @BindView(R.id.orderServiceCmp)
    ItemWithIcon mOrderServiceCmp;
    @BindView(R.id.linkFamilyCmp)
    ItemWithIcon mLinkFamilyCmp;
    @BindView(R.id.linkFamilyOrderCmp)
    ItemWithIcon mLinkFamilyOrderCmp;
    @BindView(R.id.linkQrCodeCmp)
    ItemWithIcon mLinkQrCodeCmp;
    @BindView(R.id.linkUpgradeProgressCmp)
    ItemWithIcon mLinkUpgradeProgressCmp;
    @BindView(R.id.levelTv)
    TextView mLevelTv;
    @BindView(R.id.ivSign)
    ImageView mIvSign;
    @BindView(R.id.linkVerifyCmp)
    ItemWithIcon mLinkVerifyCmp;
    @BindView(R.id.linkBindCardCmp)
    ItemWithIcon mLinkBindCardCmp;
    @BindView(R.id.layoutMoney)
    LinearLayout mLayoutMoney;
    @BindView(R.id.userHeaderLayout)
    RelativeLayout mUserHeaderLayout;
    @BindView(R.id.pointLayout)
    LinearLayout mPointLayout;
    @BindView(R.id.balanceLayout)
    LinearLayout mBalanceLayout;
    @BindView(R.id.viewMoreOrderLayout)
    LinearLayout mViewMoreOrderLayout;
    @BindView(R.id.linkCouponCmp)
    ItemWithIcon mLinkCouponCmp;
    @BindView(R.id.linkMessageCmp)
    ItemWithIcon mLinkMessageCmp;
    @BindView(R.id.linkFavCmp)
    ItemWithIcon mLinkFavCmp;
    @BindView(R.id.linkHistoryCmp)
    ItemWithIcon mLinkHistoryCmp;
    @BindView(R.id.linkPointCmp)
    ItemWithIcon mLinkPointCmp;
    @BindView(R.id.linkBindWePayCmp)
    ItemWithIcon mLinkBindWePayCmp;
    @BindView(R.id.linkSubscribeCmp)
    ItemWithIcon mLinkSubscribeCmp;
    /**
     * Its badge reads 未绑定 while the user has no phone and is cleared once one is bound.
     */
    @BindView(R.id.linkBindPhoneCmp)
    ItemWithIcon mLinkBindPhoneCmp;
    @BindView(R.id.linkLockQrCodeCmp)
    ItemWithIcon mLinkLockQrCodeCmp;
    /**
     * Filled only by a successful sign-in; onRefresh never sets it.
     */
    @BindView(R.id.tvScore)
    TextView mTvScore;
    @BindView(R.id.layoutScore)
    LinearLayout mLayoutScore;
    @BindView(R.id.linkShipCmp)
    ItemWithIcon mLinkShipCmp;
    @BindView(R.id.linkStoreSettingCmp)
    ItemWithIcon mLinkStoreSettingCmp;
    @BindView(R.id.linkNotice)
    ItemWithIcon mLinkNotice;
    @BindView(R.id.linkPush)
    ItemWithIcon mLinkPush;

    private IUserService mUserService;
    /**
     * Starts as the cached session user and is replaced by each successful user-info refresh;
     * bindCard reads its phone.
     */
    private User mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before onRefresh below, which uses it straight away.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mRefreshLayout.setOnRefreshListener(this);
        mUser = SessionUtil.getInstance().getLoginUser();
        // Drawing the cached user first keeps the header filled while the network refresh is still
        // pending.
        setUserInfoView();
        onRefresh();
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onRefresh() {
        // When logged out, the pull-to-refresh spinner is turned off here and no request is sent.
        if (!SessionUtil.getInstance().isLogin()) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Each of the three requests is started separately with mRefreshLayout, so a failure in
        // one does not stop the others from updating their views.
        APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>(mRefreshLayout) {
            @Override
            public void onSuccess(User result) {
                // The fresh user also replaces the session copy, so other readers of SessionUtil,
                // such as ProfileActivity, get the same data.
                SessionUtil.getInstance().setLoginUser(result);
                mUser = result;
                setUserInfoView();
            }
        });
        IBalanceService balanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        APIManager.startRequest(balanceService.get(), new BaseRequestListener<ProfitData>(mRefreshLayout) {
            @Override
            public void onSuccess(ProfitData result) {
                // The pointTv text here is the month's profit sum, not a point count.
                mBalanceTv.setText(MoneyUtil.centToYuanStrNoZero(result.availableMoney));
                mPointTv.setText(MoneyUtil.centToYuanStrNoZero(result.monthProfitSumMoney));
            }
        });
        IOrderService orderService = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(orderService.getOrderCount(), new BaseRequestListener<OrderCount>(mRefreshLayout) {
            @Override
            public void onSuccess(OrderCount result) {
                // The counts map onto the badges in order-flow order: waitPay to unpaid, waitShip
                // to paid, hasShip to dispatched, waitComment to comment, and afterSales to the
                // service entry.
                mOrderUnpayCmp.setBadge(result.waitPay);
                mOrderPaidCmp.setBadge(result.waitShip);
                mOrderDispatchedCmp.setBadge(result.hasShip);
                mOrderCommentCmp.setBadge(result.waitComment);
                mOrderServiceCmp.setBadge(result.afterSales);
            }
        });
    }

    private void setUserInfoView() {
        // Null when nobody is logged in; the header views then keep their layout defaults.
        if (mUser == null) {
            return;
        }
        FrescoUtil.setImage(mAvatarIv, mUser.avatar);
        mNicknameTv.setText(mUser.nickname);
        mLevelTv.setText(mUser.memberTypeStr);
        // The label text comes from memberTypeStr, while the background is chosen from memberType
        // by UiUtils.getMemberBackgroud.
        mLevelTv.setBackground(UiUtils.getMemberBackgroud(mUser.memberType, getContext()));
        mLinkBindPhoneCmp.setBadge(TextUtils.isEmpty(mUser.phone) ? "未绑定" : "");
    }

    /**
     * Used by every link that needs no extras.
     */
    private void start(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * The type string goes in the "type" extra. The values used here are all, wait-pay, paid,
     * dispatched and wait-comment; the after-sales entry opens NewRefundsOrderListActivity
     * instead.
     */
    private void viewOrderList(String type) {
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({R.id.avatarIv, R.id.userHeaderLayout})
    public void viewProfile() {
        start(ProfileActivity.class);
    }

    @OnClick(R.id.balanceLayout)
    public void viewBalance() {
        start(NewBalanceActivity.class);
    }

    @OnClick(R.id.pointLayout)
    public void viewProfit() {
        start(IncomeActivity.class);
    }

    /**
     * 签到: the score after signing in shows in tvScore.
     */
    @OnClick(R.id.ivSign)
    public void onViewClicked() {
        // The listener is bound to the activity. On success, totalScore from the SignModel
        // replaces the score text.
        APIManager.startRequest(mUserService.sign(), new BaseRequestListener<SignModel>(getActivity()) {
            @Override
            public void onSuccess(SignModel result) {
                mTvScore.setText(String.valueOf(result.totalScore));
                ToastUtil.success("签到成功");
            }
        });
    }

    @OnClick(R.id.viewMoreOrderLayout)
    public void viewOrderAllList() {
        viewOrderList("all");
    }

    @OnClick(R.id.orderUnpayCmp)
    public void viewOrderUnpayList() {
        viewOrderList("wait-pay");
    }

    @OnClick(R.id.orderPaidCmp)
    public void viewOrderPaidList() {
        viewOrderList("paid");
    }

    @OnClick(R.id.orderDispatchedCmp)
    public void viewOrderDispatchedList() {
        viewOrderList("dispatched");
    }

    @OnClick(R.id.orderCommentCmp)
    public void viewOrderWaitCommentList() {
        viewOrderList("wait-comment");
    }

    @OnClick(R.id.orderServiceCmp)
    public void viewOrderServiceList() {
        start(NewRefundsOrderListActivity.class);
    }

    @OnClick(R.id.linkFamilyCmp)
    public void viewFamily() {
        start(NewMyMemberListActivity.class);
    }

    @OnClick(R.id.linkFamilyOrderCmp)
    public void viewFamilyOrder() {
        start(FamilyOrderActivity.class);
    }

    @OnClick(R.id.linkQrCodeCmp)
    public void viewQrCode() {
        start(QRCodeActivity.class);
    }

    @OnClick(R.id.linkUpgradeProgressCmp)
    public void viewUpgradeProgress() {
        start(MemberDetailActivity.class);
    }

    /**
     * 实名认证 is filled in with the bank card.
     */
    @OnClick(R.id.linkVerifyCmp)
    public void viewVerifyCmp() {
        bindCard();
    }

    /**
     * As NewUserCenterFragment.goBindCard, with the status loaded on the tap.
     */
    @OnClick(R.id.linkBindCardCmp)
    public void bindCard() {
        // With no user loaded the tap does nothing. Without a phone the user is sent to
        // BindPhoneActivity first, and the card status is not fetched.
        if (mUser == null) {
            return;
        }
        if (TextUtils.isEmpty(mUser.phone)) {
            ToastUtil.error("请先绑定手机");
            start(BindPhoneActivity.class);
            return;
        }
        // The status is fetched again on each tap and not taken from the refresh, so the screen
        // chosen always matches the server's current bindBankStatus.
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>(getActivity()) {
            @Override
            public void onSuccess(MyStatus myStatus) {
                // 0 and 2 open SubmitStatusActivity with a sticky MsgStatus, 1 opens
                // AuthCardSuccssdActivity and 3 opens AuthPhoneActivity2. Any other value does
                // nothing, because there is no default branch.
                switch (myStatus.bindBankStatus) {
                    case 0:
                        start(SubmitStatusActivity.class);
                        // Posted sticky after startActivity. The new activity is not created yet,
                        // and EventBus keeps a sticky event for subscribers that register later.
                        EventBus.getDefault().postSticky(new MsgStatus(107));
                        break;
                    case 1:
                        start(AuthCardSuccssdActivity.class);
                        break;
                    case 2:
                        // Status 2 needs a second request for the card, so that its checkResult
                        // can be sent as the tips of MsgStatus(105). If that request fails, no
                        // screen opens.
                        APIManager.startRequest(mUserService.getCard(), new BaseRequestListener<CardDetailModel>(getActivity()) {
                            @Override
                            public void onSuccess(CardDetailModel cardDetailModel) {
                                start(SubmitStatusActivity.class);
                                MsgStatus status = new MsgStatus(105);
                                status.setTips(cardDetailModel.checkResult);
                                EventBus.getDefault().postSticky(status);
                            }
                        });
                        break;
                    case 3:
                        Intent intent = new Intent(getContext(), AuthPhoneActivity2.class);
                        // Uses the same intenttypekey extra as viewSubscribe, here with the value
                        // 10004.
                        intent.putExtra("intenttypekey", 10004);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.linkCouponCmp)
    public void viewCouponList() {
        start(MyCouponListActivity.class);
    }

    @OnClick(R.id.linkMessageCmp)
    public void viewMessageList() {
        start(MessageListActivity.class);
    }

    @OnClick(R.id.linkFavCmp)
    public void viewCollect() {
        start(CollectListActivity.class);
    }

    @OnClick(R.id.linkHistoryCmp)
    public void viewFoot() {
        start(FootListActivity.class);
    }

    @OnClick(R.id.linkSubscribeCmp)
    public void viewSubscribe() {
        Intent intent = new Intent(getContext(), QrCodeShowActivity.class);
        intent.putExtra("intenttypekey", QrCodeShowActivity.TYPE_SUBSCRIBE);
        startActivity(intent);
    }

    @OnClick(R.id.linkBindPhoneCmp)
    public void viewBindPhone() {
        start(BindPhoneActivity.class);
    }

    @OnClick(R.id.linkeToBeShopkeeper)
    public void linkeToBeShopkeeper() {
        Intent intent = new Intent(getContext(), CustomPageActivity.class);
        // CustomPageActivity is told which page to show through the pageId extra, here
        // to_be_shopkeeper.
        intent.putExtra("pageId", "to_be_shopkeeper");
        startActivity(intent);
    }

    @OnClick(R.id.linkStoreSettingCmp)
    public void goStoreSetting() {
        start(StoreSettingActivity.class);
    }

    @OnClick(R.id.linkShipCmp)
    public void goShip() {
        start(StoreExpressSettingActivity.class);
    }

    @OnClick(R.id.layoutScore)
    public void viewPointList() {
        // Tapping the score area opens no list and only shows the not-open toast.
        notOpen();
    }

    @OnClick(R.id.linkBindWePayCmp)
    public void bindWechat() {
        notOpen();
    }

    @OnClick(R.id.linkeRedPacket)
    public void linkeRedPacket() {
        start(RedPacketListActivity.class);
    }

    @OnClick(R.id.linkNotice)
    public void goNotice() {
        notOpen();
    }

    @OnClick(R.id.linkPush)
    public void goPush() {
        notOpen();
    }

    /**
     * No screen of the app serves these links.
     */
    private void notOpen() {
        ToastUtil.error("暂未开放");
    }
}
