/*
 * Connects BaseTopTabActivity's tab strip and pager fields to their views when ButterKnife.bind
 * runs in onCreate, before initView builds the pager and indicator; unbind nulls them.
 */
package com.valvitor.dolphins.shared.basic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseTopTabActivity_ViewBinding<T extends BaseTopTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseTopTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed magicIndicator or viewPager makes binding throw, naming the
    // field.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
