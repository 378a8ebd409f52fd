/*
 * Connects the GroupHomeFragment header ViewHolder to the views of its inflated layout. The
 * constructor looks up the search box, the banner and the four shortcut entries by id, assigns
 * them to the holder's fields, and attaches debounced click listeners that all call the same
 * target.onViewClicked, which then switches on the view id. unbind reverses this by clearing the
 * fields and listeners, and it may only be called once.
 */
package com.valvitor.dolphins.module.newGroup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valvitor.dolphins.R;

public class GroupHomeFragment$ViewHolder_ViewBinding<T extends GroupHomeFragment.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder; null means the bindings have been cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept so that unbind can detach their listeners later.
   */
  private View viewSearch;

  private View viewMyGroup;

  private View viewGanhuo;

  private View viewMaterial;

  private View viewUtil;

  @UiThread
  public GroupHomeFragment$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that contains the description string if the layout
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that come in quick succession.
    // All five listeners forward to one handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner is only looked up and assigned. It gets no click listener, so it needs no saved
    // view field.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.tvMyGroup, "field 'mTvMyGroup' and method 'onViewClicked'");
    target.mTvMyGroup = Utils.castView(view, R.id.tvMyGroup, "field 'mTvMyGroup'", TextView.class);
    viewMyGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGanhuo, "field 'mTvGanhuo' and method 'onViewClicked'");
    target.mTvGanhuo = Utils.castView(view, R.id.tvGanhuo, "field 'mTvGanhuo'", TextView.class);
    viewGanhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMaterial, "field 'mTvMaterial' and method 'onViewClicked'");
    target.mTvMaterial = Utils.castView(view, R.id.tvMaterial, "field 'mTvMaterial'", TextView.class);
    viewMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUtil, "field 'mTvUtil' and method 'onViewClicked'");
    target.mTvUtil = Utils.castView(view, R.id.tvUtil, "field 'mTvUtil'", TextView.class);
    viewUtil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSearch = null;
    target.mBannerView = null;
    target.mTvMyGroup = null;
    target.mTvGanhuo = null;
    target.mTvMaterial = null;
    target.mTvUtil = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that point at target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMyGroup.setOnClickListener(null);
    viewMyGroup = null;
    viewGanhuo.setOnClickListener(null);
    viewGanhuo = null;
    viewMaterial.setOnClickListener(null);
    viewMaterial = null;
    viewUtil.setOnClickListener(null);
    viewUtil = null;

    // Clearing target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
