/*
 * Binds MainActivity's annotated fields and its tab click handler to views found under the given
 * source view, and undoes this in unbind. Each of the four tab views gets a debounced listener
 * that forwards to onClickTabItems. mTabs is filled in the order community, home, message, me,
 * which fixes the tab positions MainActivity uses. Every lookup is required, so a missing id fails
 * while the binding is being built.
 */
package com.valvitor.dolphins.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each tab view is kept here so unbind can remove its click listener.
   */
  private View view2131297750;

  private View view2131297749;

  private View view2131297753;

  private View view2131297754;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mViewMsgDot = Utils.findRequiredView(source, R.id.viewMsgDot, "field 'mViewMsgDot'");
    view = Utils.findRequiredView(source, R.id.tabHomeLayout, "method 'onClickTabItems'");
    view2131297750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCommunityLayout, "method 'onClickTabItems'");
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMeLayout, "method 'onClickTabItems'");
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMessage, "method 'onClickTabItems'");
    view2131297754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    // This order, not the order of the listeners above, decides each tab's index in MainActivity.
    target.mTabs = Utils.listOf(
        Utils.findRequiredView(source, R.id.tabCommunityLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabHomeLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMessage, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMeLayout, "field 'mTabs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewMsgDot = null;
    target.mTabs = null;

    view2131297750.setOnClickListener(null);
    view2131297750 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
    view2131297754.setOnClickListener(null);
    view2131297754 = null;

    // Clearing target last is what makes a later unbind fail.
    this.target = null;
  }
}
