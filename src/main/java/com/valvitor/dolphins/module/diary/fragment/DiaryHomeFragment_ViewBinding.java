/*
 * Binds a DiaryHomeFragment's view fields and click handlers to views found under a root view, and
 * undoes that binding. The constructor looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. Three of those views also get debounced click
 * listeners that call the target's handler methods. unbind nulls every bound field, detaches those
 * three listeners and drops the target, so it can succeed only once per binding object.
 */
package com.valvitor.dolphins.module.diary.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.component.NestViewPager;

public class DiaryHomeFragment_ViewBinding<T extends DiaryHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the tvCity view so unbind can detach its click listener; assigned in the constructor.
   */
  private View view2131297867;

  /**
   * Holds the tvAddDiary view for the same listener cleanup.
   */
  private View view2131297831;

  /**
   * Holds the ivSelectTab view for the same listener cleanup.
   */
  private View view2131296878;

  @UiThread
  public DiaryHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NestViewPager.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutElement = Utils.findRequiredViewAsType(source, R.id.layoutElement, "field 'mLayoutElement'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    // The raw view is kept in view2131297867 before casting, so the listener below and the cleanup
    // in unbind use the same reference.
    target.mTvCity = Utils.castView(view2131297867 = Utils.findRequiredView(source, R.id.tvCity, "field 'mTvCity' and method 'onMTvCityClicked'"), R.id.tvCity, "field 'mTvCity'", TextView.class);
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap runs the handler
    // once.
    view2131297867.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCityClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvAddDiary = Utils.castView(view2131297831 = Utils.findRequiredView(source, R.id.tvAddDiary, "field 'mTvAddDiary' and method 'onMTvAddDiaryClicked'"), R.id.tvAddDiary, "field 'mTvAddDiary'", TextView.class);
    view2131297831.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAddDiaryClicked();
      }
    });
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'mLayoutHeader'", LinearLayout.class);
    target.mLayoutSlidingTab = Utils.findRequiredViewAsType(source, R.id.layoutSlidingTab, "field 'mLayoutSlidingTab'", SlidingTabLayout.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layoutTab, "field 'mLayoutTab'", RelativeLayout.class);
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutGroup, "field 'mLayoutGroup'", LinearLayout.class);
    // No cast is needed because the field is a plain View.
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.mIvSelectTab = Utils.castView(view2131296878 = Utils.findRequiredView(source, R.id.ivSelectTab, "field 'mIvSelectTab' and method 'onCityClickAdd'"), R.id.ivSelectTab, "field 'mIvSelectTab'", ImageView.class);
    view2131296878.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClickAdd();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLayoutContent = null;
    target.mLayoutElement = null;
    target.mScrollView = null;
    target.mTvCity = null;
    target.mTvTitle = null;
    target.mTvAddDiary = null;
    target.mLayoutHeader = null;
    target.mLayoutSlidingTab = null;
    target.mLayoutTab = null;
    target.mLayoutGroup = null;
    target.mViewYinying = null;
    target.mIvSelectTab = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // fragment.
    view2131297867.setOnClickListener(null);
    view2131297867 = null;
    view2131297831.setOnClickListener(null);
    view2131297831 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;

    // Clearing target last is what makes a repeat call hit the check at the top.
    this.target = null;
  }
}
