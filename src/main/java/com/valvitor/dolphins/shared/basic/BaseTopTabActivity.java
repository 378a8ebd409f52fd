package com.valvitor.dolphins.shared.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.dolphins.R;

import java.lang.reflect.Method;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 顶部标签页基类: a tab strip (mMagicIndicator) over a ViewPager (mViewPager) of getFragments,
 * titled by getTitles.
 * <p>
 * onCreate sets getContentLayoutRes (which must hold magicIndicator, top_line and viewPager),
 * binds the views (ButterKnife), then runs getIntentData, initView and initData. initView builds
 * the pager and the tab strip; a page whose tabs arrive later may skip it and call it then. The
 * titles are read again on mNavigatorAdapter.notifyDataSetChanged().
 */
public abstract class BaseTopTabActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    protected CommonNavigatorAdapter mNavigatorAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Whether the page has @Subscribe methods (LikeBuyHomeActivity switches tabs on an event);
     * only such a page is registered with EventBus, which refuses the others.
     */
    private boolean hasSubscriber() {
        for (Class<?> type = getClass(); type != BaseTopTabActivity.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract String[] getTitles();

    public abstract List<BaseFragment> getFragments();

    public int getContentLayoutRes() {
        return R.layout.base_top_tab;
    }

    public void getIntentData() {
    }

    public void initView() {
        initViewPager();
        initIndicator();
    }

    public void initData() {
    }

    /**
     * The colour of the titles of the tabs not selected.
     */
    public int getTabTextNoramalColor() {
        return getResources().getColor(R.color.base_tab_normal);
    }

    /**
     * true: the tabs share the width equally; false: each is as wide as its title and the strip
     * scrolls.
     */
    public boolean navigatprAdjustMode() {
        return true;
    }

    /**
     * The width of the line under the selected tab: LinePagerIndicator.MODE_MATCH_EDGE (the whole
     * tab) or MODE_WRAP_CONTENT (its title).
     */
    public int getTabTextLineWithMode() {
        return LinePagerIndicator.MODE_MATCH_EDGE;
    }

    private void initViewPager() {
        final List<BaseFragment> fragments = getFragments();
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTitles()[position];
            }
        });
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(navigatprAdjustMode());
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getTitles().length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(getTitles()[index]);
                titleView.setNormalColor(getTabTextNoramalColor());
                titleView.setSelectedColor(getResources().getColor(R.color.base_tab_selected));
                titleView.setTextSize(15);
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(getTabTextLineWithMode());
                indicator.setColors(getResources().getColor(R.color.base_tab_selected));
                indicator.setLineHeight(2 * getResources().getDisplayMetrics().density);
                return indicator;
            }
        };
        commonNavigator.setAdapter(mNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
