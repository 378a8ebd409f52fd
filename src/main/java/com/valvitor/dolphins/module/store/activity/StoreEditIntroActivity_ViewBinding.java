/*
 * Binds the intro screen's text box, character counter and save button, and forwards save clicks
 * to onViewClicked with no view argument.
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

public class StoreEditIntroActivity_ViewBinding<T extends StoreEditIntroActivity> implements Unbinder {
  protected T target;

  private View saveView;

  @UiThread
  public StoreEditIntroActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or holds another view type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    saveView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap sends one save.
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
    // A second unbind throws. The first clears the three fields and the save listener, which holds
    // the activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mTvCount = null;
    target.mTvSave = null;

    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
