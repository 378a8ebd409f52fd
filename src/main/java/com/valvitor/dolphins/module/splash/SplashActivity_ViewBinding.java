/*
 * Finds SplashActivity's ad image and skip button under the given root and assigns them. It also
 * sends skip-button taps to viewMainActivity. unbind reverses both steps and refuses to run twice.
 */
package com.valvitor.dolphins.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View jumpBtnView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAdIv = Utils.findRequiredViewAsType(source, R.id.adIv, "field 'mAdIv'", SimpleDraweeView.class);
    // A single lookup serves both the mJumpBtn field and the click handler, and is kept in
    // jumpBtnView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.jumpBtn, "field 'mJumpBtn' and method 'viewMainActivity'");
    target.mJumpBtn = Utils.castView(view, R.id.jumpBtn, "field 'mJumpBtn'", TextView.class);
    jumpBtnView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps does not launch MainActivity
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMainActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdIv = null;
    target.mJumpBtn = null;

    // Detaching the listener stops a later tap from calling viewMainActivity on an unbound
    // activity.
    jumpBtnView.setOnClickListener(null);
    jumpBtnView = null;

    this.target = null;
  }
}
