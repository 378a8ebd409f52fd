/*
 * Runs the app's main screen: a pager of four fragments switched by a row of tab views, plus
 * server-driven popups and a rotating order toast. onCreate builds the fragment list, reads the
 * start tab from the intent, selects it, registers for EventBus events and asks for permissions.
 * onResume starts the toast timer and re-requests the coupon and red-envelope dialogs. The toast
 * loop runs through ToastHandle: SHOW_TOAST shows one queued order entry, GET_TOAST_DATA refetches
 * the list and time windows, and each step schedules the next. Tab changes from elsewhere arrive
 * as EventMessage or MsgStatus events and all go through onClickTabItems, which enforces login for
 * the last two positions.
 */
package com.valvitor.dolphins.module;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.diary.fragment.DiaryHomeFragment;
import com.valvitor.dolphins.module.home.HomeFragment;
import com.valvitor.dolphins.module.message.MessageFragment;
import com.valvitor.dolphins.module.user.LoginActivity;
import com.valvitor.dolphins.module.user.NewUserCenterFragment;
import com.valvitor.dolphins.shared.Constants;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MainAdModel;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.PopupOrderList;
import com.valvitor.dolphins.shared.bean.PopupTimeLag;
import com.valvitor.dolphins.shared.bean.RedDialog;
import com.valvitor.dolphins.shared.bean.RegsiterCoupon;
import com.valvitor.dolphins.shared.bean.ServiceTel;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.CouponRuleView;
import com.valvitor.dolphins.shared.component.MainAdView;
import com.valvitor.dolphins.shared.component.NoScrollViewPager;
import com.valvitor.dolphins.shared.component.RedDialogView;
import com.valvitor.dolphins.shared.component.RegisterCouponView;
import com.valvitor.dolphins.shared.component.dialog.PrivacyPolicyDialog;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.IAdService;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Message codes handled by ToastHandle: SHOW_TOAST shows the next queued order toast,
     * GET_TOAST_DATA reloads the queue.
     */
    private static final int SHOW_TOAST = 0x111;
    private static final int GET_TOAST_DATA = 0x222;
    @BindView(R.id.tabLayout)
    protected LinearLayout mTabLayout;
    @BindView(R.id.viewPager)
    protected NoScrollViewPager mViewPager;
    @BindView(R.id.viewMsgDot)
    protected View mViewMsgDot;

    /**
     * The binding fills this list as community, home, message, me; a view's index here is both its
     * pager page and its index into mTabNames.
     */
    @BindViews({R.id.tabCommunityLayout, R.id.tabHomeLayout, R.id.tabMessage, R.id.tabMeLayout})
    protected List<View> mTabs;

    protected ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * initTab maps this name through mTabNames to a tab view, and onClickTabItems rewrites it
     * after each switch.
     */
    private String mCurrentTab = "category"; //category，home，near，user-center
    /**
     * Kept parallel to mTabs and mFragments by index, so indexOf on a name gives the page
     * position.
     */
    private List<String> mTabNames = Lists.newArrayList("category", "home", "near", "user-center");
    /**
     * Order entries waiting to be shown: getOrderToastList fills it, and each SHOW_TOAST takes one
     * entry from the front.
     */
    private List<PopupOrderList.DatasEntity> mToastDatas = new ArrayList<>();
    private ToastHandle mToastHandler = new ToastHandle(this);
    /**
     * Time windows that getPopupTime picks the toast delay from; it is set before any entry
     * reaches mToastDatas, so a non-empty queue implies this list is set.
     */
    private List<PopupTimeLag> mPopupTimes;
    /**
     * initSplash sets this whichever dialog path it takes; initRedDialog returns early while it is
     * false.
     */
    private boolean mIsAllowShowRedDialog = false;
    /**
     * Time of the last accepted red-dialog request, used to drop repeat calls within one second.
     */
    private long mLastTime = 0;
    /**
     * Set in onResume and cleared in onPause so a fetch that finishes in the background schedules
     * no toast.
     */
    private boolean mIsForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initSplash();
        ButterKnife.bind(this);

        mFragments.add(DiaryHomeFragment.newInstance());
        mFragments.add(new HomeFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new NewUserCenterFragment());

        // The adapter hands back the prebuilt fragments rather than creating new ones per
        // position, so the order of mFragments is the page order.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With four pages, a limit of 4 keeps every page loaded, so switching tabs does not
        // rebuild fragments.
        mViewPager.setOffscreenPageLimit(4);
        // getParam must run before initTab because it sets mCurrentTab, the tab initTab selects.
        getParam();

        initTab();
        EventBus.getDefault().register(this);
        // Denial only shows an error toast asking the user to grant the permissions or lose some
        // features; nothing else waits on the result.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtil.error("请允许 app 获取相关权限，否则将导致部分功能无法使用");
                    }
                });
        getUserInfo();
        updateServiceTel();
    }

    /**
     * 更新客服电话
     */
    private void updateServiceTel() {
        // The number goes into the static Constants.PHONE, so other screens see the fetched value
        // only after this request succeeds.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getServiceTel(), new BaseRequestListener<ServiceTel>() {

            @Override
            public void onSuccess(ServiceTel result) {
                super.onSuccess(result);
                Constants.PHONE = result.tel;
            }
        });
    }

    private void getUserInfo() {
        // Only a logged-in session has a user to refresh; the response replaces the stored login
        // user.
        if (SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getUserInfo(), new BaseRequestListener<User>() {

                @Override
                public void onSuccess(User result) {
                    super.onSuccess(result);
                    SessionUtil.getInstance().setLoginUser(result);
                }
            });
        }
    }

    private void initSplash() {
        // Until the privacy policy is accepted, that dialog is shown instead of the ad popup, so
        // no ad is requested on that launch.
        if (!UserManage.checkIsAgreedPrivacyPolicy()) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, 1);
            dialog.show();
        } else {
            initAdDialog();
        }
        mIsAllowShowRedDialog = true;

    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume!!!!!");
        mIsForeground = true;
        // The first SHOW_TOAST fires after 0 to 9 seconds, taken from the last digit of the
        // current time in ms; a time ending in 7 gives 7000 ms. With an empty queue,
        // showOrderToast then schedules the first data fetch.
        mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, (TimeUtils.getNowTimeMills() % 10) * 1000);
        updateMystatus();
        initRegisterCouponDialog();
        initRedDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause!!!!!");
        mIsForeground = false;
        // Both codes are dropped so the toast loop stops in the background; onResume starts it
        // again.
        mToastHandler.removeMessages(SHOW_TOAST);
        mToastHandler.removeMessages(GET_TOAST_DATA);
    }


    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // The dot shows when the four counts add up to more than zero; counts 0, 0, 2, 0 give 2
        // and a visible dot.
        return notifyStatus -> {
            int sum = notifyStatus.notesCount + notifyStatus.messageCount + notifyStatus.chatCount + notifyStatus.interactiveCount;
            if (sum > 0) {
                this.mViewMsgDot.setVisibility(View.VISIBLE);
            } else {
                this.mViewMsgDot.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 设置广告弹窗
     */
    private void initAdDialog() {
        WJDialog wjDialog = new WJDialog(this);

        MainAdView mainAdView = new MainAdView(this);

        ServiceManager sm = ServiceManager.getInstance();
        IAdService adService = sm.createService(IAdService.class);

        APIManager.startRequest(adService.getMainAd(), new BaseRequestListener<MainAdModel>(this) {
            @Override
            public void onSuccess(MainAdModel result) {
                // An empty backUrl means there is no ad, so the dialog is never shown.
                if (StringUtils.isEmpty(result.backUrl)) {
                    return;
                }
                wjDialog.show();
                mainAdView.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wjDialog.dismiss();
                    }
                });
                mainAdView.setData(result);
                wjDialog.setContentView(mainAdView);
            }
        });
    }

    /**
     * 注册发券
     */
    private void initRegisterCouponDialog() {
        // Called on every onResume, and only for a logged-in user.
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        WJDialog wjDialog = new WJDialog(this);

        RegisterCouponView mainAdView = new RegisterCouponView(this);

        ServiceManager sm = ServiceManager.getInstance();
        IAdService adService = sm.createService(IAdService.class);

        APIManager.startRequest(adService.getRegisterSendCoupon(), new BaseRequestListener<RegsiterCoupon>() {
            @Override
            public void onSuccess(RegsiterCoupon result) {
                // With no coupons the dialog is built but never shown.
                if (result.couponList == null || result.couponList.size() == 0) {
                    return;
                }
                wjDialog.show();
                mainAdView.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wjDialog.dismiss();
                    }
                });
                mainAdView.setRuleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rule dialog opens as a second dialog on top of the coupon dialog.
                        initCouponRule(result.activity.rule);
                    }
                });
                mainAdView.setData(result);
                wjDialog.setContentView(mainAdView);
            }
        });
    }

    /**
     * Shows the coupon rule text in its own dialog, which is shown first and then given its
     * content view.
     */
    private void initCouponRule(String rule) {
        WJDialog wjDialog = new WJDialog(this);

        CouponRuleView couponView = new CouponRuleView(this);
        wjDialog.show();
        couponView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjDialog.dismiss();
            }
        });
        couponView.setData(rule);
        wjDialog.setContentView(couponView);
    }

    /**
     * 初始化红包弹窗
     */
    private void initRedDialog() {
        if (!SessionUtil.getInstance().isLogin() || !mIsAllowShowRedDialog) {
            return;
        }
        // A call within 1000 ms of the last accepted one returns without a request; a second
        // onResume 400 ms later fetches nothing and leaves mLastTime unchanged.
        if (TimeUtils.getNowTimeDate().getTime() - mLastTime < 1000) {
            return;
        } else {
            mLastTime = TimeUtils.getNowTimeDate().getTime();
        }
        WJDialog wjDialog = new WJDialog(this);

        RedDialogView mainAdView = new RedDialogView(this);

        ServiceManager sm = ServiceManager.getInstance();
        IAdService adService = sm.createService(IAdService.class);
        APIManager.startRequest(adService.getRedDialog(), new BaseRequestListener<RedDialog>() {
            @Override
            public void onSuccess(RedDialog result) {
                // Fewer than one envelope means nothing is shown.
                if (result.redEnvelopeNum < 1) {
                    return;
                }
                wjDialog.show();
                mainAdView.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wjDialog.dismiss();
                    }
                });
                mainAdView.setData(result);
                wjDialog.setContentView(mainAdView);

            }
        });
    }

    private void getOrderToastList() {
        IProductService productService = ServiceManager.getInstance().createService(IProductService.class);

        // The two requests are chained: the time windows come first and are stored in mPopupTimes,
        // then page 1 of the order list with 10 entries. A failed first response throws, so the
        // chain ends with that error and the list is never fetched.
        APIManager.startRequest(productService.getPopupTimeLag().flatMap(result -> {
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            }
            mPopupTimes = result.data;
            return productService.getPopupOrderList(1, 10);
        }), new BaseRequestListener<PopupOrderList>() {
            @Override
            public void onSuccess(PopupOrderList result) {
                // An empty list or no windows leaves the queue unchanged and schedules nothing, so
                // the loop stays stopped until the next onResume.
                if (result.datas.size() <= 0) {
                    return;
                }
                if (mPopupTimes == null || mPopupTimes.size() <= 0) {
                    return;
                }
                mToastDatas.clear();
                mToastDatas.addAll(result.datas);
                // The queue is filled even in the background, but the next toast is scheduled only
                // in the foreground.
                if (!mIsForeground) {
                    return;
                }
                mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);
            }
        });
    }

    //获取弹窗时间间隔
    private long getPopupTime() {
        // Current local time of day, parsed the same way as the window bounds.
        long nowTime = TimeUtils.string2Millis(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()), "HH:mm:ss");
        // Returns, in seconds, the timeLag of the first window that strictly contains the current
        // time; callers multiply by 1000. At 12:30:00 with a window 12:00:00 to 13:00:00 and a lag
        // of 5, the next toast comes in 5000 ms; exactly 12:00:00 falls outside because both
        // bounds are exclusive.
        for (PopupTimeLag timeLag : mPopupTimes) {
            long startTime = TimeUtils.string2Millis(timeLag.startTime, "HH:mm:ss");
            long endTime = TimeUtils.string2Millis(timeLag.endTime, "HH:mm:ss");
            if (nowTime > startTime && nowTime < endTime) {
                return timeLag.timeLag;
            }
        }
        // 10 seconds when no window matches or the list is empty.
        return 10;
    }


    private void showOrderToast() {
        // The front entry is shown and removed; removeMessages first keeps only one SHOW_TOAST
        // pending, so the onResume message and this one never run side by side.
        if (mToastDatas.size() > 0) {
            //显示toast
            PopupOrderList.DatasEntity datasEntity = mToastDatas.get(0);
            ToastUtil.showOrderToast(this, datasEntity);
            mToastDatas.remove(datasEntity);

            mToastHandler.removeMessages(SHOW_TOAST);
            mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);

        } else {
            // An empty queue replaces any pending refetch with one 10 s from now, and that fetch
            // restarts the loop.
            mToastHandler.removeMessages(GET_TOAST_DATA);
            mToastHandler.sendEmptyMessageDelayed(GET_TOAST_DATA, 10000);
        }
    }

    /**
     * 初始化选项卡
     */
    void initTab() {
        // Guards the index lookups below if no tab views were bound.
        if (mTabs.isEmpty()) return;
        // An unknown name such as "other" falls back to the first tab view.
        if (mTabNames.contains(mCurrentTab)) {
            onClickTabItems(mTabs.get(mTabNames.indexOf(mCurrentTab)));
        } else {
            onClickTabItems(mTabs.get(0));
        }
    }

    void getParam() {
        Intent mIntent = getIntent();
        if (mIntent != null && mIntent.getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing "tab" extra becomes "home"; with no extras at all, the initial "category"
            // stays.
            mCurrentTab = bundle.getString("tab");
            mCurrentTab = (mCurrentTab == null) ? "home" : mCurrentTab;
        }
    }

    /**
     * 选项卡点击
     * @param view
     */
    @OnClick({R.id.tabHomeLayout, R.id.tabCommunityLayout, R.id.tabMeLayout, R.id.tabMessage})
    protected void onClickTabItems(View view) {
        // Positions 2 and 3 need login: without it, an error toast is shown and goToLogin is
        // posted, which onMainThreadEvent turns into a start of LoginActivity.
        int position = mTabs.indexOf(view);

        /* 判断是否登录 */
        if (position > 1 && !SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
            return;
        }

        // Clicking the current page only marks it selected; this is also how initTab highlights
        // the tab for page 0, where the pager starts.
        if (position == mViewPager.getCurrentItem()) {
            view.setSelected(true);
            return;
        }

        mViewPager.setCurrentItem(position, false);

        // Exactly one tab view ends up selected.
        for (View v : mTabs) {
            v.setSelected(v == view);
        }
        mCurrentTab = mTabNames.get(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending messages are dropped because ToastHandle holds this activity and would otherwise
        // call into it after destruction.
        mToastHandler.removeMessages(SHOW_TOAST);
        mToastHandler.removeMessages(GET_TOAST_DATA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage event) {
        switch (event.getEvent()) {
            case viewHome:
                onClickTabItems(mTabs.get(0));
                break;

            // The sticky post keeps the payload for a subscriber that registers after the page
            // switch.
            case viewCategory:
                onClickTabItems(mTabs.get(1));

                EventBus.getDefault().postSticky(new EventMessage(Event.changeCategory, event.getData()));
                break;

            case viewNearStore:
                onClickTabItems(mTabs.get(2));
                break;

            case viewUserCenter:
                onClickTabItems(mTabs.get(3));
                break;

            // Selects position 2 when logged in; otherwise it gives the same login prompt and
            // goToLogin post as onClickTabItems.
            case viewCart:
                if (SessionUtil.getInstance().isLogin()) {
                    onClickTabItems(mTabs.get(2));
                } else {
                    ToastUtil.error("请先登录");
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                    return;
                }
                break;
            case goToLogin:
                Logger.e("跳登录");
                Intent toLoginIntent = new Intent(this, LoginActivity.class);
                startActivity(toLoginIntent);
                break;
            case finishMain:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus status) {
        switch (status.getAction()) {
            // Action 4 returns to the first tab; any other action is ignored.
            case 4:
                //切换到首页
                onClickTabItems(mTabs.get(0));
                break;
            default:
                break;
        }
    }


    /**
     * A static nested class carries no implicit outer reference; it holds the activity explicitly
     * and routes each code to the matching method.
     */
    private static class ToastHandle extends Handler {
        private MainActivity mMainActivity;

        public ToastHandle(MainActivity activity) {
            this.mMainActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_TOAST) {
                mMainActivity.showOrderToast();
            } else if (msg.what == GET_TOAST_DATA) {
                mMainActivity.getOrderToastList();
            }
        }
    }

}
