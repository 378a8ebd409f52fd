/*
 * Binds the comment input, submit button and character counter of GanhuoDetailActivity on top of
 * the base list bindings. Submit clicks are debounced and routed to onViewClicked, and unbind
 * clears the fields and the listener.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

public class GanhuoDetailActivity_ViewBinding<T extends GanhuoDetailActivity> extends BaseListActivity_ViewBinding<T> {
  private View view2131298189;

  @UiThread
  public GanhuoDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    // The submit view is both stored in mTvSubmit and given the click listener. castView checks
    // that it really is a TextView.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the fields below are cleared on the same
    // object whatever the superclass does with its own reference.
    T target = this.target;
    super.unbind();

    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mTvCount = null;

    // Removing the listener stops the submit view from reaching the activity after unbind.
    view2131298189.setOnClickListener(null);
    view2131298189 = null;
  }
}
