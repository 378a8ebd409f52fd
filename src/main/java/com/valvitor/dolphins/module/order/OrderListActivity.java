/*
 * Shows the user's orders as a tabbed pager with a title strip on top, for either a buyer or a
 * seller view. onCreate reads the "mode" and "type" intent extras. It then fills mPages and
 * mFragments as parallel lists, builds the pager and indicator adapters over those lists, and
 * finally selects the tab whose id matches "type". The order matters: both adapters and the
 * offscreen page limit read the lists, so the lists must be filled before initView runs.
 */
package com.valvitor.dolphins.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.bean.Page;
import com.valvitor.dolphins.shared.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderListActivity extends BaseActivity {
  /**
   * Values of the "mode" intent extra; any other value leaves both lists empty and the title
   * unset.
   */
  public static final int MODE_BUYER = 0;
  public static final int MODE_SELLER = 1;

  /**
   * Falls back to MODE_BUYER when the intent carries no "mode" extra.
   */
  private int mMode;
  /**
   * May be null when no "type" extra was passed; selectTabItem then stays on the first tab.
   */
  private String mType;

  @BindView(R.id.viewPager)
  protected ViewPager mViewPager;
  @BindView(R.id.magicIndicator)
  protected MagicIndicator mMagicIndicator;

  /**
   * Index i of mFragments is the fragment for the page at index i of mPages, so both lists must
   * grow together.
   */
  protected List<BaseFragment> mFragments = new ArrayList<>();
  protected List<Page> mPages = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.base_tab_page);
    ButterKnife.bind(this);

    getIntentData();

    // Must run before initView, which sizes the pager from these lists.
    initData();
    initView();

    // Runs after the pager has an adapter, so setCurrentItem can reach the requested page.
    selectTabItem(mType);
  }

  private void getIntentData() {
    Intent intent = getIntent();

    mMode = intent.getIntExtra("mode", MODE_BUYER);
    mType = intent.getStringExtra("type");
  }

  private void initView() {
    switch (mMode) {
      case MODE_BUYER:
        this.setTitle("我的订单");
        break;
      case MODE_SELLER:
        this.setTitle("我的销售订单");
        break;
    }
    // Sets up the pager before the indicator, because ViewPagerHelper.bind ties the indicator to
    // the pager's adapter.
    this.setLeftBlack();
    this.initViewPager();
    this.initIndicator();
  }

  private void initViewPager() {
    this.mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return mFragments.get(position);
      }

      @Override
      public int getCount() {
        return mFragments.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
        // The tab title comes from the page at the same index as the fragment.
        return mPages.get(position).name;
      }
    });
    // Keeps every page alive once it is created; for the five buyer tabs the limit is 5, so
    // switching tabs never destroys a list.
    this.mViewPager.setOffscreenPageLimit(mFragments.size());
  }

  private void initIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode gives each title an equal share of the strip's width instead of scrolling.
    commonNavigator.setAdjustMode(true);

    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return mPages.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(mPages.get(index).name);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red));

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping a title moves the pager, and the binding below moves the indicator when the
            // user swipes.
            mViewPager.setCurrentItem(index);
          }
        });
        simplePagerTitleView.setPadding(0, 0, 0, 0);
        simplePagerTitleView.setTextSize(16);
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(getResources().getColor(R.color.red));
        indicator.setLineHeight(ConvertUtil.dip2px(2));
        return indicator;
      }
    });
    this.mMagicIndicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(this.mMagicIndicator, this.mViewPager);
  }

  private void initData() {
    switch (this.mMode) {
      case MODE_BUYER:
        this.setBuyerData();
        break;
      case MODE_SELLER:
        this.setSellerData();
        break;
    }

  }

  private void setSellerData() {
    // Seller pages carry mMode, and each gets its fragment through OrderListFragment.newInstance.
    mPages.add(new Page("SELLER_WAIT_SHIP", "待发货", mMode));
    mPages.add(new Page("SELLER_HAS_SHIP", "已发货", mMode));
    mPages.add(new Page("SELLER_HAS_COMPLETE", "已收货", mMode));
    mPages.add(new Page("SELLER_HAS_CLOSE", "已关闭", mMode));

    for (Page page : mPages) {
      mFragments.add(OrderListFragment.newInstance(page));
    }

  }

  /**
   * Builds the buyer pages with the two-argument Page constructor, so they carry no mode.
   */
  private void setBuyerData() {
    this.mPages.add(new Page("all", "全部"));
    this.mPages.add(new Page("wait-pay", "待付款"));
    this.mPages.add(new Page("paid", "待发货"));
    this.mPages.add(new Page("dispatched", "已发货"));

    // Covers only the four list pages; the argument key "page" matches the one OrderListFragment
    // reads.
    for (Page page : mPages) {
      OrderListFragment orderListFragment = new OrderListFragment();

      Bundle bundle = new Bundle();
      bundle.putSerializable("page", page);
      orderListFragment.setArguments(bundle);

      mFragments.add(orderListFragment);
    }

    // Added after the loop so the comment tab gets a WaitCommentFragment rather than an
    // OrderListFragment, which keeps both lists at five entries.
    this.mPages.add(new Page("wait-comment", "待评价"));
    mFragments.add(new WaitCommentFragment());

  }

  /**
   * Matches the id case-insensitively and keeps the first match; for example, "PAID" in buyer mode
   * selects index 2. A null or unknown value leaves the index at 0.
   */
  public void selectTabItem(String value) {
    int selectIndex = 0;

    for (Page item : mPages) {
      if (item.id.equalsIgnoreCase(value)) {
        selectIndex = mPages.indexOf(item);
        break;
      }
    }
    mViewPager.setCurrentItem(selectIndex);

  }
}
