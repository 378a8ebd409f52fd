/*
 * Builds the diary home screen: a pull-to-refresh scroll view with server-defined page elements
 * above a tab strip and a pager of DiaryGroupListFragment pages, one per service category. The
 * first refresh loads categories, adds a leading entry with an empty id, builds one list page per
 * entry and decides whether the tab menu button is shown. Later refreshes reload the elements and
 * post TAG_UPDATE_DATA so the existing lists reload. Scrolling past the element area posts
 * TAG_UPDATE_RV so the inner lists take over scrolling. The city label follows CityManage, and a
 * city chosen in CityPickerActivity returns through the TAG_SELECT_CITY event.
 */
package com.valvitor.dolphins.module.diary.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.activity.MyDiaryBookActivity;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.CityManage;
import com.valvitor.dolphins.module.diary.model.ServerCategoryModel;
import com.valvitor.dolphins.module.diary.view.DiaryTabWindowView;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.component.NestViewPager;
import com.valvitor.dolphins.shared.factory.PageElementFactory;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PopupWindowManage;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.page.bean.Element;
import com.valvitor.dolphins.shared.service.contract.IPageService;
import com.valvitor.dolphins.shared.util.UiUtils;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.MsgEventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryHomeFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvAddDiary)
    TextView mTvAddDiary;
    @BindView(R.id.layoutHeader)
    LinearLayout mLayoutHeader;
    @BindView(R.id.layoutElement)
    LinearLayout mLayoutElement;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.layoutTab)
    RelativeLayout mLayoutTab;
    @BindView(R.id.layoutSlidingTab)
    SlidingTabLayout mLayoutSlidingTab;
    @BindView(R.id.ivSelectTab)
    ImageView mIvSelectTab;
    @BindView(R.id.viewYinying)
    View mViewYinying;
    @BindView(R.id.viewPager)
    NestViewPager mViewPager;
    @BindView(R.id.layoutGroup)
    LinearLayout mLayoutGroup;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The popup content and its manager are created on the first tab-menu click and reused on
     * later clicks.
     */
    private DiaryTabWindowView mDiaryTabWindowView;
    private PopupWindowManage mWindowManage;

    private FragmentPagerAdapter mAdapter;
    private Disposable mDisposable;

    /**
     * Category list with the leading entry added; it stays null until categories load, and the
     * tab-menu click does nothing beyond scrolling until then.
     */
    private List<ServerCategoryModel> mWindowTabDatas;

    //scrollView顶部位置
    private int mMaxScrollHeight = SizeUtils.dp2px(200);
    /**
     * Last value posted under TAG_UPDATE_RV, so a post happens only when the state flips.
     */
    private boolean mLastRvNest = false;
    /**
     * After each layout the threshold is recomputed from the real element height minus 2dp. For
     * example, a 600px area at density 3 gives 600 - 6 = 594.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mElementLayoutListener = () -> mMaxScrollHeight = mLayoutElement.getHeight() - SizeUtils.dp2px(2);


    /**
     * mFragments and mTitles are parallel lists indexed by pager position and read by the adapter
     * below.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static DiaryHomeFragment newInstance() {
        Bundle args = new Bundle();
        DiaryHomeFragment fragment = new DiaryHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TAG_SELECT_CITY posts reach getCity
        // while the fragment lives.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void initView() {
        // initViewPager must run first: autoRefresh fires the refresh listener, and initData reads
        // mAdapter.getCount().
        initViewPager();
        initScrollView();
        initCity();
        mRefreshLayout.setOnRefreshListener((refreshLayout -> initData()));
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.autoRefresh(100);
    }

    private void initData() {
        setCustomViewData();
        // Refresh ends at once here without waiting for the list requests it triggers.
        if (mAdapter.getCount() > 0) {//如果已有数据，直接刷新
            EventBus.getDefault().post(true, DiaryGroupListFragment.TAG_UPDATE_DATA);
            mRefreshLayout.finishRefresh();
        } else {
            initTabData();
        }
    }

    private void initTabData() {
        // Refresh is finished on both success and error so the spinner never stays up.
        APIManager.startRequest(ServiceManager.getInstance().createService(IDiaryService.class).getProductServerCategory(), new BaseRequestListener<List<ServerCategoryModel>>() {
            @Override
            public void onSuccess(List<ServerCategoryModel> result) {
                super.onSuccess(result);
                mRefreshLayout.finishRefresh();
                mWindowTabDatas = result;
                // mWindowTabDatas and result are the same list, so the inserted entry also becomes
                // pager page 0, and its empty categoryId goes to that list fragment.
                mWindowTabDatas.add(0, new ServerCategoryModel("", "全部"));
                setViewPagerData(result);
                setShowTabMenu(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
            }

            private void setViewPagerData(List<ServerCategoryModel> result) {
                // Both lists are rebuilt from scratch, then the pager adapter and tab strip are
                // told to redraw.
                mFragments.clear();
                mTitles.clear();
                for (ServerCategoryModel model : result) {
                    mFragments.add(DiaryGroupListFragment.newInstance(model.categoryId));
                    mTitles.add(model.categoryName);
                }
                mAdapter.notifyDataSetChanged();
                mLayoutSlidingTab.notifyDataSetChanged();
            }
        });
    }

    /**
     * Estimates the tab strip width as 15dp for each of size + 1 gaps plus the names' text width
     * at 14dp. For example, at density 3 with 5 entries the gaps give 6 × 45 = 270px, and 600px of
     * text makes 870px. That is under a 1080px screen, so the menu button is hidden and the right
     * margin is 7.5dp; otherwise the button shows with a 25dp margin.
     */
    private void setShowTabMenu(List<ServerCategoryModel> result) {
        int width = 0;
        width += (result.size() + 1) * SizeUtils.dp2px(15);

        String str = "";
        for (ServerCategoryModel model : result) {
            str += model.categoryName;
        }
        Paint paint = new Paint();
        paint.setTextSize(SizeUtils.dp2px(14));
        width += paint.measureText(str);
        LogUtils.e("setShowTabMenu " + width);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutSlidingTab.getLayoutParams();
        if (width < ScreenUtils.getScreenWidth()) {
            mIvSelectTab.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(15 / 2f), 0);

        } else {
            mIvSelectTab.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(25), 0);
        }
    }

    /**
     * 设置自定义部分
     */
    private void setCustomViewData() {
        // This request does not finish the refresh; only the category request or the branch in
        // initData does.
        APIManager.startRequest(ServiceManager.getInstance().createService(IPageService.class).getDiaryHomeElement(), new BaseRequestListener<List<Element>>() {
            @Override
            public void onSuccess(List<Element> result) {
                super.onSuccess(result);
                // Old elements are removed so a refresh does not stack duplicates.
                mLayoutElement.removeAllViews();
                if (result.size() > 0) {
                    for (Element element : result) {
                        mLayoutElement.addView(PageElementFactory.make(getContext(), element));
                    }
                    // The measured height may be stale before layout, so it is only a first
                    // estimate until the layout listener recomputes it.
                    mMaxScrollHeight = mLayoutElement.getMeasuredHeight() - SizeUtils.dp2px(2);
                    // Removing before adding keeps one listener however many refreshes run.
                    mLayoutElement.getViewTreeObserver().removeOnGlobalLayoutListener(mElementLayoutListener);
                    mLayoutElement.getViewTreeObserver().addOnGlobalLayoutListener(mElementLayoutListener);
                } else {
                    // With no elements there is no header to scroll past, so the lists get nested
                    // scrolling right away.
                    EventBus.getDefault().post(true, DiaryGroupListFragment.TAG_UPDATE_RV);
                }
            }
        });
    }


    /**
     * 初始化城市信息
     */
    private void initCity() {
        // setCity ignores the emitted value and reads the fitted city name from CityManage.
        CityManage.startLocation();
        mDisposable = CityManage.subscribeCityChange(city -> setCity());

    }

    private void initScrollView() {
        mScrollView.setScrollYViewListener(scrollY -> {
            boolean rvNest = false;
            // For example, with a 594 threshold, scrollY 600 posts true once, and scrolling back
            // to 500 posts false once.
            if (scrollY >= mMaxScrollHeight) {
                rvNest = true;
            }
            if (mLastRvNest != rvNest) {
                LogUtils.e("DiaryHomeFragment    Rv模式改变" + rvNest);
                EventBus.getDefault().post(rvNest, DiaryGroupListFragment.TAG_UPDATE_RV);
                mLastRvNest = rvNest;
            }
        });
    }

    private void initViewPager() {
        // On each layout the group is pinned to the scroll view's height so the pager fills the
        // visible area.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> mLayoutGroup.getLayoutParams().height = mScrollView.getHeight());
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // ViewPager keeps up to 8 pages on each side alive, so loaded lists survive tab switches
        // and still receive the event bus posts.
        mViewPager.setOffscreenPageLimit(8);
        mLayoutSlidingTab.setViewPager(mViewPager);
    }


    private void setCity() {
        mTvCity.setText(CityManage.getFitCityName());
    }

    @OnClick(R.id.layoutTab)
    public void onCityClickAdd() {
        // The scroll to the bottom runs even before categories load; the popup is only built once
        // mWindowTabDatas exists.
        mScrollView.fullScroll(View.FOCUS_DOWN);
        if (mWindowTabDatas == null) {
            return;
        }
        if (mDiaryTabWindowView == null) {
            mDiaryTabWindowView = new DiaryTabWindowView(getContext());
            // Data is given only when the window is created; later clicks just mark the current
            // page.
            mDiaryTabWindowView.setData(mWindowTabDatas, mViewPager.getCurrentItem());
            // Picking a tab switches page, closes the popup and forces nested scrolling on for the
            // lists.
            mDiaryTabWindowView.setListener(position -> {
                mViewPager.setCurrentItem(position);
                mWindowManage.dismiss();
                EventBus.getDefault().post(true, DiaryGroupListFragment.TAG_UPDATE_RV);

            });
        } else {
            mDiaryTabWindowView.selectItem(mViewPager.getCurrentItem());
        }

        if (mWindowManage == null) {
            mWindowManage = PopupWindowManage.getInstance(this.getContext());
            mWindowManage.setYinYing(mViewYinying);
            mWindowManage.setSelectView(mIvSelectTab);
        }
        // The popup opens 150 ms after the fullScroll call, and only if it is not already showing.
        new Handler().postDelayed(() -> {
            if (!mWindowManage.isShowing()) {
                mWindowManage.showWindow(mLayoutTab, mDiaryTabWindowView);
            }
        }, 150);
    }

    @OnClick(R.id.tvCity)
    public void onMTvCityClicked() {
        Intent intent = new Intent(getContext(), CityPickerActivity.class);
        intent.putExtra("eventbus_tag", DiaryGroupListFragment.TAG_SELECT_CITY);
        // CityManage.sLocationCityModel is read directly, so it must be set before the city label
        // is tapped.
        intent.putExtra("locate_city", new City(CityManage.sLocationCityModel.mProvince,
                CityManage.sLocationCityModel.mCity,
                ""));
        startActivity(intent);
    }

    @OnClick(R.id.tvAddDiary)
    public void onMTvAddDiaryClicked() {

        // The diary book screen opens only when the login check passes.
        if (UiUtils.checkUserLogin(getContext())) {
            Intent intent = new Intent(getContext(), MyDiaryBookActivity.class);
            startActivity(intent);
        }
    }

    @Subscriber(tag = DiaryGroupListFragment.TAG_SELECT_CITY, mode = ThreadMode.MAIN)
    private void getCity(MsgEventBus city) {
        // The picked city is stored in CityManage and the label is updated directly here.
        CityManage.setCurrentCityModel(new CityManage.City(city.getCity().getName(), city.getCity().getProvince()));
        setCity();
    }
}
