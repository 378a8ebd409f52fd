/*
 * Binds StoreEditNameActivity to its layout. It looks up the name field and save view in the
 * source view, stores them in the activity's fields and routes save clicks to onViewClicked.
 * unbind undoes this.
 */
package com.valvitor.dolphins.module.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class StoreEditNameActivity_ViewBinding<T extends StoreEditNameActivity> implements Unbinder {
  protected T target;

  private View tvSaveView;

  @UiThread
  public StoreEditNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtStoreName = Utils.findRequiredViewAsType(source, R.id.etStoreName, "field 'mEtStoreName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap on save
    // triggers one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtStoreName = null;
    target.mTvSave = null;

    // Removing the listener drops its captured reference to target, so the view no longer holds
    // the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
