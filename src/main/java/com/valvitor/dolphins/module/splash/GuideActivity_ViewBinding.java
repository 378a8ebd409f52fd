/*
 * Finds the pager, the dot container and the go-main image under the given root view and assigns
 * them to GuideActivity's bound fields. unbind clears those fields.
 */
package com.valvitor.dolphins.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.layoutDot, "field 'mLayoutDot'", LinearLayout.class);
    target.mTvGoMain = Utils.findRequiredViewAsType(source, R.id.tvGoMain, "field 'mTvGoMain'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLayoutDot = null;
    target.mTvGoMain = null;

    this.target = null;
  }
}
