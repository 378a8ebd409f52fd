/*
 * Wires SearchActivity's annotated fields and click handlers to the views of a layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it on the target.
 * It also attaches debounced click listeners that call the matching activity methods. unbind
 * reverses all of this and may run only once.
 */
package com.valvitor.dolphins.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.dolphins.R;

/**
 * The generic bound lets subclasses of SearchActivity use the same binding.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View cleanBtnView;

  private View backBtnView;

  private View cleanHistoryBtnView;

  private View tvSearchView;

  private View ivFabMenuView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing; the description string names the field and
    // method for that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
    target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
    // A view that has both a field and a click method is found once, cast for the field, stored
    // for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been posted
    // through, so a double tap runs cleanKeyword once.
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
    view = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
    target.mCleanHistoryBtn = Utils.castView(view, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
    cleanHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutHistoryTop = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTop, "field 'mLayoutHistoryTop'", LinearLayout.class);
    target.mLayoutHistoryTags = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTags, "field 'mLayoutHistoryTags'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'cancelSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // Tapping the search text calls cancelSearch, which searches with the box text or the default
    // keyword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
    target.mIvFabMenu = Utils.castView(view, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
    ivFabMenuView = view;
    // The menu button runs onMIvFabMenuClicked, which hides both floating buttons while the dialog
    // is open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvFabMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target once gives a single value for both the already-cleared check and the field
    // resets.
    T target = this.target;
    // A second unbind throws here instead of running on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mKeywordsLayout = null;
    target.mHotKeywordsLayout = null;
    target.mCleanBtn = null;
    target.mKeywordEt = null;
    target.mBackBtn = null;
    target.mCleanHistoryBtn = null;
    target.mLayoutHistoryTop = null;
    target.mLayoutHistoryTags = null;
    target.mTvSearch = null;
    target.mIvFabTop = null;
    target.mLayoutContent = null;
    target.mIvFabMenu = null;

    // Detaching listeners drops the anonymous classes' references back to the activity.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cleanHistoryBtnView.setOnClickListener(null);
    cleanHistoryBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivFabMenuView.setOnClickListener(null);
    ivFabMenuView = null;

    // Nulling target last is what makes the check at the top reject any later call.
    this.target = null;
  }
}
