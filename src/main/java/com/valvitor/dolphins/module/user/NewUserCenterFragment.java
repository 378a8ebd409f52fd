/*
 * Builds the signed-in user's "me" screen: profile header, wallet figures, order-status badges and
 * a four-column grid of link tiles that open other screens. Pull-to-refresh, or becoming visible
 * more than five seconds after the last refresh, starts four loads: user info, wallet, order
 * counts and updateMystatus(); each response writes straight into its views. The MyStatus
 * delivered through newMystatusConsumer is kept in mMyStatus and drives tile badges and the
 * bank-card and store flows. Tile titles are the shared key: setLinkLayout creates them, and
 * updateLink and meLinkClick dispatch on the exact same strings. EventBus is registered once per
 * instance, from view creation until onDestroy.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.valvitor.dolphins.module.groupBuy.MyGroupBuyListActivity;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyHomeActivity;
import com.valvitor.dolphins.module.message.MessageListActivity;
import com.valvitor.dolphins.module.order.NewRefundsOrderListActivity;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.page.CustomPageActivity;
import com.valvitor.dolphins.module.qrcode.QrCodeShowActivity;
import com.valvitor.dolphins.module.redPacket.RedPacketListActivity;
import com.valvitor.dolphins.module.store.activity.StoreErrorActivity;
import com.valvitor.dolphins.module.store.activity.StoreExpressSettingActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeActivity;
import com.valvitor.dolphins.module.store.activity.StoreSettingActivity;
import com.valvitor.dolphins.module.user.adapter.MeLinksAdapter;
import com.valvitor.dolphins.module.wallet.activity.HtbActivity;
import com.valvitor.dolphins.module.wallet.activity.IncomeActivity;
import com.valvitor.dolphins.module.wallet.activity.NewBalanceActivity;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MeLinkModel;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.OrderCount;
import com.valvitor.dolphins.shared.bean.ProfitData;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.ItemWithIcon;
import com.valvitor.dolphins.shared.component.dialog.CsDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ivMeUserAvatar)
    SimpleDraweeView mIvMeUserAvatar;
    @BindView(R.id.nicknameTv)
    TextView mNicknameTv;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    @BindView(R.id.tvSub)
    TextView mTvSub;
    @BindView(R.id.viewMeUserClick)
    RelativeLayout mViewMeUserClick;
    @BindView(R.id.tvWalleHtb)
    TextView mTvWalleHtb;
    @BindView(R.id.layoutWalletHtb)
    LinearLayout mLayoutWalletHtb;
    @BindView(R.id.tvWalleBalance)
    TextView mTvWalleBalance;
    @BindView(R.id.layoutWalleBalance)
    LinearLayout mLayoutWalleBalance;
    @BindView(R.id.tvWalleIncome)
    TextView mTvWalleIncome;
    @BindView(R.id.layoutWalletIncome)
    LinearLayout mLayoutWalletIncome;
    @BindView(R.id.layoutWallet)
    LinearLayout mLayoutWallet;
    @BindView(R.id.layoutMeOrderWaitPay)
    ItemWithIcon mLayoutMeOrderWaitPay;
    @BindView(R.id.layoutMeOrderWaitShip)
    ItemWithIcon mLayoutMeOrderWaitShip;
    @BindView(R.id.layoutMeOrderHasShip)
    ItemWithIcon mLayoutMeOrderHasShip;
    @BindView(R.id.layoutMeOrderComment)
    ItemWithIcon mLayoutMeOrderComment;
    @BindView(R.id.layoutMeOrderRefunds)
    ItemWithIcon mLayoutMeOrderRefunds;
    @BindView(R.id.rvMeLinks)
    RecyclerView mRvMeLinks;

    /**
     * The adapter is built on this same list instance, so list index equals grid position and
     * in-place edits show after setData or setNewData.
     */
    private MeLinksAdapter mMeLinksAdapter;
    private ArrayList<MeLinkModel> mMeLinkModels;
    /**
     * Start time of the last refresh in milliseconds; 0 until the first refresh, so the first
     * visible moment is never throttled.
     */
    private long mLastRefreshTime;
    private IUserService mUserService;
    /**
     * Null until a logged-in session is read in initData or a user fetch succeeds; setLinkLayout
     * and setUserInfoView check for that.
     */
    private User mUser;
    private IOrderService mOrderService;

    private IBalanceService mBalanceService;
    /**
     * Null until newMystatusConsumer first runs. goMyStore and goBindCard reload instead of acting
     * while it is null.
     */
    private MyStatus mMyStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_user_center, container, false);
        ButterKnife.bind(this, v);
        // The view can be created again while the fragment instance lives on, but unregister
        // happens only in onDestroy, and EventBus throws if the same subscriber registers twice,
        // so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates mMeLinkModels and the adapter, which setLinkLayout
        // inside initData fills.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: last refresh at 10,000 ms and now 13,000 ms gives 3,000 < 5,000, so it
            // returns; at 15,500 ms the gap is 5,500 and the refresh goes ahead.
            if (TimeUtils.getNowTimeMills() - mLastRefreshTime < 5 * 1000) { // 如果两次刷新时间小于5秒，则不刷新
                return;
            }
            // A pager can call this before the fragment is attached; isAdded() keeps the requests
            // and view updates from running then.
            if (isAdded() && SessionUtil.getInstance().isLogin()) {
                this.onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Stamped when the loads start, not when they finish, so the five-second window counts
        // from the tap or page switch. The four loads run independently and may answer in any
        // order.
        mLastRefreshTime = TimeUtils.getNowTimeMills();
        reloadUserInfo();
        reloadWallet();
        reloadOrderStats();
        updateMystatus();
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // Four columns: the 19 tiles a user without either member-type tile gets fill four full
        // rows plus three cells on a fifth.
        mRvMeLinks.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mMeLinkModels = new ArrayList<>();
        mMeLinksAdapter = new MeLinksAdapter(mMeLinkModels);
        mRvMeLinks.setAdapter(mMeLinksAdapter);
        mRvMeLinks.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mMeLinkModels directly, which holds because the adapter
                // shows that same list in order; the title then picks the action.
                meLinkClick(mMeLinkModels.get(position).title);
            }
        });
        // Nested scrolling is off, so the grid dispatches no nested scroll events to the layout
        // around it.
        mRvMeLinks.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // All three services are created here, so any reload needs initData to have run; a
        // loginSuccess event creates them again.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        if (SessionUtil.getInstance().isLogin()) {
            mUser = SessionUtil.getInstance().getLoginUser();
            setUserInfoView();
        } else {
            // When logged out, mUser keeps its previous value (null on first run), so
            // setLinkLayout leaves out the member-type tiles.
            EventBus.getDefault().post(new EventMessage(Event.viewHome));
        }
        setLinkLayout();
    }

    private void reloadUserInfo() {
        APIManager.startRequest(
                mUserService.getUserInfo(),
                new BaseRequestListener<User>(mRefreshLayout) {
                    @Override
                    public void onSuccess(User result) {
                        // The fetched user goes into the session and the field. Tiles are not
                        // rebuilt here, so tiles gated on memberType keep the state from the last
                        // setLinkLayout.
                        SessionUtil.getInstance().setLoginUser(result);
                        mUser = result;
                        setUserInfoView();
                    }
                }
        );
    }

    private void reloadWallet() {
        APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>(mRefreshLayout) {
            @Override
            public void onSuccess(ProfitData result) {
                super.onSuccess(result);
                // Each amount goes through MoneyUtil.centToYuanStrNoZero before display: available
                // htb, available balance and this month's profit.
                mTvWalleHtb.setText(MoneyUtil.centToYuanStrNoZero(result.htbAvailable));
                mTvWalleBalance.setText(MoneyUtil.centToYuanStrNoZero(result.availableMoney));
                mTvWalleIncome.setText(MoneyUtil.centToYuanStrNoZero(result.monthProfitSumMoney));
            }
        });
    }

    private void reloadOrderStats() {
        APIManager.startRequest(
                mOrderService.getOrderCount(),
                new BaseRequestListener<OrderCount>(mRefreshLayout) {
                    @Override
                    public void onSuccess(OrderCount result) {
                        // The wait-ship badge uses waitShip while its click opens the "paid" list;
                        // after-sales counts go on the refunds item.
                        mLayoutMeOrderComment.setBadge(result.waitComment);
                        mLayoutMeOrderHasShip.setBadge(result.hasShip);
                        mLayoutMeOrderWaitShip.setBadge(result.waitShip);
                        mLayoutMeOrderWaitPay.setBadge(result.waitPay);
                        mLayoutMeOrderRefunds.setBadge(result.afterSales);
                    }
                }
        );
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // A BaseFragment hook; the stored status is also read later by setUserInfoView, goMyStore
        // and goBindCard.
        return myStatus -> {
            mMyStatus = myStatus;
            mTvSub.setText(String.format("关注 %s    粉丝 %s  ", mMyStatus.myAttentionNum, mMyStatus.attentionNum));
            // mMyStatus is assigned before this call because updateLink and getStoreLinkTag read
            // it.
            updateLink();
        };
    }

    private void updateLink() {
        // Only the four titles below get badges; a title absent from the list, such as 我的门店 for a
        // low member type, is just skipped.
        for (MeLinkModel mModel : mMeLinkModels) {
            switch (mModel.title) {
                case "卡券包":
                    // Example: couponCount 150 gives "99+", 7 gives "7", and 0 or a negative value
                    // clears the badge.
                    if (mMyStatus.couponCount > 99) {
                        mModel.badge = "99+";
                    } else if (mMyStatus.couponCount > 0) {
                        mModel.badge = mMyStatus.couponCount + "";
                    } else {
                        mModel.badge = "";
                    }
                    // Writes the changed model back at its list index so the adapter rebinds that
                    // cell.
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(mModel), mModel);
                    break;
                case "绑定银行卡":
                    // Any value other than 1 shows 未绑定, including 0, 2 and 3, which goBindCard
                    // handles as separate states.
                    if (mMyStatus.bindBankStatus != 1) {
                        mModel.badge = "未绑定";
                    } else {
                        mModel.badge = "";
                    }
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(mModel), mModel);
                    break;
                case "消息":
                    if (mMyStatus.messageCount > 99) {
                        mModel.badge = "99+";
                    } else if (mMyStatus.messageCount > 0) {
                        mModel.badge = mMyStatus.messageCount + "";
                    } else {
                        mModel.badge = "";
                    }
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(mModel), mModel);
                    break;
                case "我的门店":
                    mModel.badge = getStoreLinkTag();
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(mModel), mModel);
                    break;
            }
        }
    }


    /**
     * Badge text for the store tile. Status 0 also resets the per-user store-click flag to false,
     * a preferences write that happens on each updateLink. Status 1 and any value outside 0 to 4
     * give an empty badge; 0, 2, 3 and 4 show the server's status text.
     */
    private String getStoreLinkTag() {
        String tag = "";
        switch (mMyStatus.storeInfoCommitStatus) {
            case 0: {
                saveClickStoreStatus(false);
                tag = mMyStatus.storeInfoCommitStatusStr;
                break;
            }
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                tag = mMyStatus.storeInfoCommitStatusStr;
                break;
        }
        return tag;
    }

    /**
     * 看是否是第一次点击
     *
     * @return
     */
    private boolean getClickStoreStatus() {
        // Preferences file "storeClick" keyed by user id, so each account on the device has its
        // own flag; mUser must be non-null here.
        return new SPUtils("storeClick").getBoolean(mUser.id);
    }

    /**
     * 保存点击状态
     */
    private void saveClickStoreStatus(boolean isClick) {
        // Written true when the store home is opened and false whenever the store status is 0.
        new SPUtils("storeClick").putBoolean(mUser.id, isClick);
    }

    private void setUserInfoView() {
        // No user yet: the header keeps whatever it showed before.
        if (mUser == null) {
            return;
        }
        FrescoUtil.setImage(mIvMeUserAvatar, mUser.avatar);
        mNicknameTv.setText(mUser.nickname);
        mTvPhone.setText(mUser.phone);
        mTvLevel.setText(mUser.memberTypeStr);
        // Both the level label text and its background come from the member type.
        mTvLevel.setBackground(UiUtils.getMemberBackgroud(mUser.memberType, getContext()));
        // Follow and fan counts are set here only if the status arrived first; otherwise
        // newMystatusConsumer sets them when it arrives. The format matches the one there.
        if (mMyStatus != null) {
            mTvSub.setText(String.format("关注 %s    粉丝 %s  ", mMyStatus.myAttentionNum, mMyStatus.attentionNum));
        }
    }


    private void setLinkLayout() {
        // Cleared first because initData runs again on every loginSuccess; without this the tiles
        // would be duplicated.
        mMeLinkModels.clear();
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_attention, "我的关注"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_collect, "收藏"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_history, "足迹"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_coupon, "卡券包"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_invitation_code, "邀请码"));
        // Example: memberType 5 gets 渠道管理; memberType 4 with serverType 0 gets only 我的门店;
        // memberType 5 with serverType 0 gets both; a null user gets neither.
        if (mUser != null && mUser.memberType > 4) {
            mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_channel_management, "渠道管理"));
        }
        if (mUser != null && mUser.memberType >= 4 && mUser.serverType == 0) {
            mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_my_store, "我的门店"));
        }
        // These titles must match the case labels in updateLink and meLinkClick character for
        // character, or the tile shows no badge and does nothing on tap.
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_cs, "客户服务"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_subscribe, "关注我们"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_cs, "消息"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_attention, "会员订单"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_coupon, "团购"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_my_store, "成为店主"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_collect, "集赞"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_store_link_my_member, "我的会员"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_channel_management, "升级进度"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_coupon, "果实奖励"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_invitation_code, "绑定银行卡"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_coupon, "红包"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_my_store, "店铺设置"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_store_link_order, "发货设置"));
        // Passes the same list object the adapter was built with, keeping positions aligned with
        // mMeLinkModels.
        mMeLinksAdapter.setNewData(mMeLinkModels);
    }

    @OnClick({
            R.id.tvLevel,
            R.id.viewMeUserClick
    })
    public void onUserClick(View v) {
        switch (v.getId()) {
            case R.id.viewMeUserClick:
                // start profile page
                startActivity(new Intent(getContext(), ProfileActivity.class));
                break;
            // A tap on the level label is bound but does nothing.
            case R.id.tvLevel:
                break;
        }
    }

    @OnClick({
            R.id.layoutWalletHtb,
            R.id.layoutWalleBalance,
            R.id.layoutWalletIncome
    })
    public void onWalletClick(View v) {
        switch (v.getId()) {
            case R.id.layoutWalletHtb:
                startActivity(new Intent(getContext(), HtbActivity.class));
                break;
            case R.id.layoutWalleBalance:
                startActivity(new Intent(getContext(), NewBalanceActivity.class));
                break;
            case R.id.layoutWalletIncome:
                startActivity(new Intent(getContext(), IncomeActivity.class));
                break;
        }
    }

    @OnClick({
            R.id.layoutMeOrderWaitPay,
            R.id.layoutMeOrderHasShip,
            R.id.layoutMeOrderWaitShip,
            R.id.layoutMeOrderRefunds,
            R.id.layoutMeOrderComment,
            R.id.tvOrderAll
    })
    public void onOrderClick(View v) {
        // Stays null for an id not in the switch, and the check below then skips the launch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tvOrderAll:
                intent = new Intent(getContext(), OrderListActivity.class);
                // The "type" extra picks which list OrderListActivity shows; each badge maps to
                // its own value, for example the wait-ship item sends "paid".
                intent.putExtra("type", "all");
                break;
            case R.id.layoutMeOrderWaitPay:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "wait-pay");
                break;
            case R.id.layoutMeOrderHasShip:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "dispatched");
                break;
            case R.id.layoutMeOrderWaitShip:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "paid");
                break;
            case R.id.layoutMeOrderComment:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "wait-comment");
                break;
            case R.id.layoutMeOrderRefunds:
                // Refunds go to a different screen, with no "type" extra.
                intent = new Intent(getContext(), NewRefundsOrderListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * setLinkLayout builds each of these titles (渠道管理 and 我的门店 by member type). Bank card,
     * customer service and my store run their own logic instead of setting an intent.
     */
    private void meLinkClick(String title) {
        Intent intent = null;
        switch (title) {
            case "邀请码":
                intent = new Intent(getContext(), QRCodeActivity.class);
                break;
            case "我的会员":
                intent = new Intent(getContext(), NewMyMemberListActivity.class);
                break;
            case "会员订单":
                intent = new Intent(getContext(), FamilyOrderActivity.class);
                break;
            case "团购":
                intent = new Intent(getContext(), MyGroupBuyListActivity.class);
                break;
            case "集赞":
                intent = new Intent(getContext(), LikeBuyHomeActivity.class);
                break;
            case "升级进度":
                intent = new Intent(getContext(), MemberDetailActivity.class);
                break;
            case "果实奖励":
                intent = new Intent(getContext(), RewardActivity.class);
                break;
            case "卡券包":
                intent = new Intent(getContext(), MyCouponListActivity.class);
                break;
            case "红包":
                intent = new Intent(getContext(), RedPacketListActivity.class);
                break;
            case "店铺设置":
                intent = new Intent(getContext(), StoreSettingActivity.class);
                break;
            case "发货设置":
                intent = new Intent(getContext(), StoreExpressSettingActivity.class);
                break;
            case "收藏":
                intent = new Intent(getContext(), CollectListActivity.class);
                break;
            case "足迹":
                intent = new Intent(getContext(), FootListActivity.class);
                break;
            case "消息":
                intent = new Intent(getContext(), MessageListActivity.class);
                break;
            case "绑定银行卡":
                // No intent is set here; goBindCard chooses the screen from the bank status.
                goBindCard();
                break;
            case "客户服务":
                // Opens a dialog in place rather than a new screen.
                CsDialog csDialog = new CsDialog(getContext());
                csDialog.show();
                break;
            case "成为店主": {
                intent = new Intent(getContext(), CustomPageActivity.class);
                // Opens a generic page screen whose content is picked by the "pageId" extra.
                intent.putExtra("pageId", "to_be_shopkeeper");
                break;
            }
            case "我的门店": {
                goMyStore();
                break;
            }
            case "关注我们": {   //扫码关注页
                intent = new Intent(getContext(), QrCodeShowActivity.class);
                // The same QR screen class is reused; the extra selects the subscribe mode.
                intent.putExtra("intenttypekey", QrCodeShowActivity.TYPE_SUBSCRIBE);
                break;
            }
            case "渠道管理":
                intent = new Intent(getContext(), ChannelManagementHomeActivity.class);
                break;
            case "我的关注":
                intent = new Intent(getContext(), MyAttentionActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * A first tap before the status has loaded only starts a reload and opens nothing, so the user
     * must tap again.
     */
    private void goMyStore() {
        // 状态尚未加载时先重新获取
        if (mMyStatus == null) {
            updateMystatus();
            return;
        }
        // Only status 1 opens the store home and marks the store as clicked for this user; every
        // other value passes the raw status int as "type" to the error screen.
        if (mMyStatus.storeInfoCommitStatus == 1) {
            saveClickStoreStatus(true);
            Intent intent = new Intent(getContext(), StoreHomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), StoreErrorActivity.class);
            intent.putExtra("type", mMyStatus.storeInfoCommitStatus);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msg) {
        // Action codes as used here: 16 reloads user info, 2048 reloads order counts, 1 and any
        // other code are ignored.
        switch (msg.getAction()) {
            case 1:
                break;
            case 16:
                reloadUserInfo();
                break;
            case 2048:
                reloadOrderStats();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        switch (msg.getEvent()) {
            case loginSuccess:
                // Re-reads the session user and rebuilds the tiles for the new member type; the
                // wallet, order and status loads wait for the next refresh.
                initData();
                break;
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    protected void goBindCard() {
        // mUser must be non-null. Without a phone number the user is sent to bind one first,
        // before the bank status is even checked.
        if (StringUtils.isEmpty(mUser.phone)) {
            ToastUtils.showShortToast("请先绑定手机");
            startActivity(new Intent(getActivity(), BindPhoneActivity.class));
            return;
        }
        // Like goMyStore, a tap before the status is loaded only starts a reload.
        if (mMyStatus == null) {
            updateMystatus();
            return;
        }
        // A status outside 0 to 3 opens nothing.
        switch (mMyStatus.bindBankStatus) {
            case 0: {
                startActivity(new Intent(getContext(), SubmitStatusActivity.class));
                // Posted sticky after startActivity so the new screen can still receive it once it
                // registers; EventBus keeps the latest sticky event of each type.
                EventBus.getDefault().postSticky(new MsgStatus(107));
                break;
            }
            case 1: {
                startActivity(new Intent(getContext(), AuthCardSuccssdActivity.class));
                break;
            }
            case 2: {
                // Status 2 fetches the card details first and opens the submit screen only if that
                // request succeeds, passing the server's check result as the tips.
                APIManager.startRequest(mUserService.getCard(), new BaseRequestListener<CardDetailModel>(mRefreshLayout) {
                    @Override
                    public void onSuccess(CardDetailModel cardDetailModel) {
                        startActivity(new Intent(getContext(), SubmitStatusActivity.class));
                        MsgStatus status = new MsgStatus(105);
                        status.setTips(cardDetailModel.checkResult);
                        EventBus.getDefault().postSticky(status);
                    }
                });
                break;
            }
            case 3: {
                Intent intent = new Intent(getContext(), AuthPhoneActivity2.class);
                // The extra value 10004 selects this screen's mode; the launch goes through the
                // context instead of the fragment.
                intent.putExtra("intenttypekey", 10004);
                getContext().startActivity(intent);
                break;
            }
        }
    }

}
