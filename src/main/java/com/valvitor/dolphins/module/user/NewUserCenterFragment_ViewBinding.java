/*
 * Wires the views of a user-center layout into a NewUserCenterFragment target and routes their
 * clicks to three handlers on it. The level label and the user area call onUserClick, the three
 * wallet rows call onWalletClick, and the five order rows plus the all-orders label call
 * onOrderClick. The constructor looks up each view in the source hierarchy and assigns it to the
 * target's field. For each clickable view it also keeps a private reference so unbind can detach
 * the listener later. unbind reverses all of this by nulling every target field, clearing each
 * stored listener and dropping the target, so it must run once, after construction, and a second
 * call fails.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.ItemWithIcon;

/**
 * T is bounded so any subclass of NewUserCenterFragment can be bound, and the same handler methods
 * are invoked on it.
 */
public class NewUserCenterFragment_ViewBinding<T extends NewUserCenterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null here as proof that it already
   * ran.
   */
  protected T target;

  /**
   * Each private view field pairs one setOnClickListener call in the constructor with one clear in
   * unbind; it lets unbind reach the view after the matching target field has been nulled.
   */
  private View view2131297968;

  private View view2131298337;

  private View view2131297087;

  private View view2131297088;

  private View view2131297085;

  private View view2131296992;

  private View view2131296993;

  private View view2131296990;

  private View view2131296989;

  private View view2131296991;

  /**
   * This view has no field on the target, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View view2131298041;

  @UiThread
  public NewUserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every view that is both stored and clickable.
    View view;
    target.mIvMeUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivMeUserAvatar, "field 'mIvMeUserAvatar'", SimpleDraweeView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    // The view is looked up once and then cast, so the same instance becomes the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.tvLevel, "field 'mTvLevel' and method 'onUserClick'");
    target.mTvLevel = Utils.castView(view, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    view2131297968 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onUserClick once; passing p0 lets the handler tell which of the two user views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'mTvSub'", TextView.class);
    // Shares onUserClick with the level label, so both entry points reach the same handler.
    view = Utils.findRequiredView(source, R.id.viewMeUserClick, "field 'mViewMeUserClick' and method 'onUserClick'");
    target.mViewMeUserClick = Utils.castView(view, R.id.viewMeUserClick, "field 'mViewMeUserClick'", RelativeLayout.class);
    view2131298337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.mTvWalleHtb = Utils.findRequiredViewAsType(source, R.id.tvWalleHtb, "field 'mTvWalleHtb'", TextView.class);
    // All three wallet rows share onWalletClick; the handler must branch on the passed view to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.layoutWalletHtb, "field 'mLayoutWalletHtb' and method 'onWalletClick'");
    target.mLayoutWalletHtb = Utils.castView(view, R.id.layoutWalletHtb, "field 'mLayoutWalletHtb'", LinearLayout.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    target.mTvWalleIncome = Utils.findRequiredViewAsType(source, R.id.tvWalleIncome, "field 'mTvWalleIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutWalletIncome, "field 'mLayoutWalletIncome' and method 'onWalletClick'");
    target.mLayoutWalletIncome = Utils.castView(view, R.id.layoutWalletIncome, "field 'mLayoutWalletIncome'", LinearLayout.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    target.mTvWalleBalance = Utils.findRequiredViewAsType(source, R.id.tvWalleBalance, "field 'mTvWalleBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutWalleBalance, "field 'mLayoutWalleBalance' and method 'onWalletClick'");
    target.mLayoutWalleBalance = Utils.castView(view, R.id.layoutWalleBalance, "field 'mLayoutWalleBalance'", LinearLayout.class);
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    // Bound only as a field with no listener, so it has no private reference and is only nulled in
    // unbind.
    target.mLayoutWallet = Utils.findRequiredViewAsType(source, R.id.layoutWallet, "field 'mLayoutWallet'", LinearLayout.class);
    // Five order items and tvOrderAll all share onOrderClick, which receives the clicked view to
    // decide what to show.
    view = Utils.findRequiredView(source, R.id.layoutMeOrderWaitPay, "field 'mLayoutMeOrderWaitPay' and method 'onOrderClick'");
    target.mLayoutMeOrderWaitPay = Utils.castView(view, R.id.layoutMeOrderWaitPay, "field 'mLayoutMeOrderWaitPay'", ItemWithIcon.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderWaitShip, "field 'mLayoutMeOrderWaitShip' and method 'onOrderClick'");
    target.mLayoutMeOrderWaitShip = Utils.castView(view, R.id.layoutMeOrderWaitShip, "field 'mLayoutMeOrderWaitShip'", ItemWithIcon.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderHasShip, "field 'mLayoutMeOrderHasShip' and method 'onOrderClick'");
    target.mLayoutMeOrderHasShip = Utils.castView(view, R.id.layoutMeOrderHasShip, "field 'mLayoutMeOrderHasShip'", ItemWithIcon.class);
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderComment, "field 'mLayoutMeOrderComment' and method 'onOrderClick'");
    target.mLayoutMeOrderComment = Utils.castView(view, R.id.layoutMeOrderComment, "field 'mLayoutMeOrderComment'", ItemWithIcon.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderRefunds, "field 'mLayoutMeOrderRefunds' and method 'onOrderClick'");
    target.mLayoutMeOrderRefunds = Utils.castView(view, R.id.layoutMeOrderRefunds, "field 'mLayoutMeOrderRefunds'", ItemWithIcon.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // Neither the list nor the refresh layout gets a click listener here; both are plain field
    // bindings.
    target.mRvMeLinks = Utils.findRequiredViewAsType(source, R.id.rvMeLinks, "field 'mRvMeLinks'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Bound for its click only: the description names just the method and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.tvOrderAll, "method 'onOrderClick'");
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here with a clear message instead of failing on the already-nulled
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment must not touch these fields; they stay null until a new binding is
    // created.
    target.mIvMeUserAvatar = null;
    target.mNicknameTv = null;
    target.mTvLevel = null;
    target.mTvPhone = null;
    target.mTvSub = null;
    target.mViewMeUserClick = null;
    target.mTvWalleHtb = null;
    target.mLayoutWalletHtb = null;
    target.mTvWalleIncome = null;
    target.mLayoutWalletIncome = null;
    target.mTvWalleBalance = null;
    target.mLayoutWalleBalance = null;
    target.mLayoutWallet = null;
    target.mLayoutMeOrderWaitPay = null;
    target.mLayoutMeOrderWaitShip = null;
    target.mLayoutMeOrderHasShip = null;
    target.mLayoutMeOrderComment = null;
    target.mLayoutMeOrderRefunds = null;
    target.mRvMeLinks = null;
    target.mRefreshLayout = null;

    // Each anonymous listener captures target, so clearing it breaks the
    // view-to-listener-to-fragment chain that would otherwise keep the fragment reachable from the
    // views.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131298337.setOnClickListener(null);
    view2131298337 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;

    // Nulled last, so a later unbind call hits the guard at the top.
    this.target = null;
  }
}
