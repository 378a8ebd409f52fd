/*
 * Connects GroupSearchAllMoreActivity's annotated fields and click handlers to views in the source
 * hierarchy, on top of what BaseListActivity_ViewBinding binds. The constructor looks up each
 * required view by id, casts it and stores it in the target. It then wires click listeners that
 * call the target's methods and keeps the clicked views so unbind can detach them. unbind is meant
 * to follow the constructor once, because it clears the fields and calls methods on the kept
 * views.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

public class GroupSearchAllMoreActivity_ViewBinding<T extends GroupSearchAllMoreActivity> extends BaseListActivity_ViewBinding<T> {
  private View cleanBtnView;
  private View backBtnView;
  private View ivFabMenuView;
  private View tvSearchView;

  @UiThread
  public GroupSearchAllMoreActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    // The debouncing listener ignores a rapid repeat tap while one click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
    target.mIvFabMenu = Utils.castView(view, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
    ivFabMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvFabMenuClicked();
      }
    });
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    // tvSearch has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'cancelSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind because the base unbind may clear this.target.
    T target = this.target;

    super.unbind();

    target.mCleanBtn = null;
    target.mKeywordEt = null;
    target.mBackBtn = null;
    target.mIvFabTop = null;
    target.mIvFabMenu = null;
    target.mTotal = null;

    // Removing the listeners stops the views from holding references back to the activity.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivFabMenuView.setOnClickListener(null);
    ivFabMenuView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
