/*
 * Binds the views of a user-center layout to fields of a UserCenterFragment and sends each
 * clickable view's taps to one of the fragment's methods. The constructor looks up every view by
 * resource id under a source view, writes it into the fragment, and for clickable ones keeps its
 * own reference and installs a debouncing click listener. unbind() reverses this: it nulls the
 * fragment's view fields, detaches each listener it installed, and drops the fragment reference.
 * The fragment must not touch these fields after unbind(), and unbind() may be called only once
 * per binding.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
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
 * Holds one fragment and the clickable views found for it; the generic bound lets a subclass of
 * UserCenterFragment reuse this binding, since only fields and methods declared on
 * UserCenterFragment are touched.
 */
public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind(); a null value is what marks the
   * binding as already released, so a second unbind() throws.
   */
  protected T target;

  /**
   * Each field below keeps the raw View that received a click listener, so unbind() can detach
   * that listener later even after the matching fragment field has been set to null. Views with no
   * click handler get no field here.
   */
  private View mAvatarIvView;
  private View mOrderUnpayCmpView;
  private View mOrderPaidCmpView;
  private View mOrderDispatchedCmpView;
  private View mOrderCommentCmpView;
  private View mOrderServiceCmpView;
  private View mLinkFamilyCmpView;
  private View mLinkFamilyOrderCmpView;
  private View mLinkQrCodeCmpView;
  private View mLinkUpgradeProgressCmpView;
  private View mIvSignView;
  private View mLinkVerifyCmpView;
  private View mLinkBindCardCmpView;
  private View mUserHeaderLayoutView;
  private View mPointLayoutView;
  private View mBalanceLayoutView;
  private View mViewMoreOrderLayoutView;
  private View mLinkCouponCmpView;
  private View mLinkMessageCmpView;
  private View mLinkFavCmpView;
  private View mLinkHistoryCmpView;
  private View mLinkBindWePayCmpView;
  private View mLinkSubscribeCmpView;
  private View mLinkBindPhoneCmpView;
  private View mLayoutScoreView;
  private View mLinkShipCmpView;
  private View mLinkStoreSettingCmpView;
  private View mLinkNoticeView;
  private View mLinkPushView;
  /**
   * These two views have only a click handler and no fragment field, so this class's own reference
   * is the only way unbind() can reach them again.
   */
  private View mLinkeToBeShopkeeperView;
  private View mLinkeRedPacketView;

  /**
   * Must run on the main thread because it calls setOnClickListener on live views. Each required
   * lookup throws if the id is absent from source or the view has the wrong type, so a layout
   * missing any of these ids fails here rather than later with a null field.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Views that are only displayed, such as this one and the text views below, are found and cast
    // in one call and get no listener or stored reference.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Reused for every clickable view: it is found first, then cast into the fragment field,
    // stored in this class, and given a listener, in that order.
    View view;
    // The description string names both the field and the method so a lookup failure can report
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'mAvatarIv' and method 'viewProfile'");
    target.mAvatarIv = Utils.castView(view, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    // Kept here because unbind() nulls the fragment's field before it clears listeners, and it
    // needs this reference to reach the view.
    mAvatarIvView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap triggers
    // the fragment method only once; it passes nothing about the clicked view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment is captured through the final constructor parameter, not this.target, so
        // the listener keeps calling this fragment even after unbind() nulls the field, unless the
        // listener has been removed first.
        target.viewProfile();
      }
    });
    // Nickname, point and balance text views are plain display fields with no click handling.
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'mPointTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balanceTv, "field 'mBalanceTv'", TextView.class);
    // The five order entries each open a different list on the fragment: unpaid, paid, dispatched,
    // waiting for comment and service.
    view = Utils.findRequiredView(source, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp' and method 'viewOrderUnpayList'");
    target.mOrderUnpayCmp = Utils.castView(view, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp'", ItemWithIcon.class);
    mOrderUnpayCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderUnpayList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderPaidCmp, "field 'mOrderPaidCmp' and method 'viewOrderPaidList'");
    target.mOrderPaidCmp = Utils.castView(view, R.id.orderPaidCmp, "field 'mOrderPaidCmp'", ItemWithIcon.class);
    mOrderPaidCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderPaidList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp' and method 'viewOrderDispatchedList'");
    target.mOrderDispatchedCmp = Utils.castView(view, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp'", ItemWithIcon.class);
    mOrderDispatchedCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderDispatchedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderCommentCmp, "field 'mOrderCommentCmp' and method 'viewOrderWaitCommentList'");
    target.mOrderCommentCmp = Utils.castView(view, R.id.orderCommentCmp, "field 'mOrderCommentCmp'", ItemWithIcon.class);
    mOrderCommentCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderWaitCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderServiceCmp, "field 'mOrderServiceCmp' and method 'viewOrderServiceList'");
    target.mOrderServiceCmp = Utils.castView(view, R.id.orderServiceCmp, "field 'mOrderServiceCmp'", ItemWithIcon.class);
    mOrderServiceCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderServiceList();
      }
    });
    // From here the link entries are all ItemWithIcon components; each one found by
    // findRequiredView and castView must really be that type or the cast step throws.
    view = Utils.findRequiredView(source, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp' and method 'viewFamily'");
    target.mLinkFamilyCmp = Utils.castView(view, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp'", ItemWithIcon.class);
    mLinkFamilyCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp' and method 'viewFamilyOrder'");
    target.mLinkFamilyOrderCmp = Utils.castView(view, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp'", ItemWithIcon.class);
    mLinkFamilyOrderCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFamilyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp' and method 'viewQrCode'");
    target.mLinkQrCodeCmp = Utils.castView(view, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp'", ItemWithIcon.class);
    mLinkQrCodeCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp' and method 'viewUpgradeProgress'");
    target.mLinkUpgradeProgressCmp = Utils.castView(view, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp'", ItemWithIcon.class);
    mLinkUpgradeProgressCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewUpgradeProgress();
      }
    });
    // The level text is display only, found and cast in one step.
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", TextView.class);
    // Unlike the other clickable views, this image forwards to the generic onViewClicked method,
    // so the fragment decides what a tap on it does.
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'mIvSign' and method 'onViewClicked'");
    target.mIvSign = Utils.castView(view, R.id.ivSign, "field 'mIvSign'", ImageView.class);
    mIvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp' and method 'viewVerifyCmp'");
    target.mLinkVerifyCmp = Utils.castView(view, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp'", ItemWithIcon.class);
    mLinkVerifyCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewVerifyCmp();
      }
    });
    // Tapping this entry calls bindCard directly on the fragment rather than a view method.
    view = Utils.findRequiredView(source, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp' and method 'bindCard'");
    target.mLinkBindCardCmp = Utils.castView(view, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp'", ItemWithIcon.class);
    mLinkBindCardCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard();
      }
    });
    // Money layout is stored for display changes only and gets no listener.
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    // This header layout calls viewProfile, the same method the avatar calls, so a tap on the
    // avatar or anywhere else on the header leads to the same action.
    view = Utils.findRequiredView(source, R.id.userHeaderLayout, "field 'mUserHeaderLayout' and method 'viewProfile'");
    target.mUserHeaderLayout = Utils.castView(view, R.id.userHeaderLayout, "field 'mUserHeaderLayout'", RelativeLayout.class);
    mUserHeaderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    // The point layout is wired to viewProfit, while the separate score layout further down calls
    // viewPointList; the names of field and method do not line up one to one.
    view = Utils.findRequiredView(source, R.id.pointLayout, "field 'mPointLayout' and method 'viewProfit'");
    target.mPointLayout = Utils.castView(view, R.id.pointLayout, "field 'mPointLayout'", LinearLayout.class);
    mPointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'mBalanceLayout' and method 'viewBalance'");
    target.mBalanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'mBalanceLayout'", LinearLayout.class);
    mBalanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBalance();
      }
    });
    // The "more orders" layout calls viewOrderAllList, the unfiltered counterpart to the five
    // order entries above.
    view = Utils.findRequiredView(source, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout' and method 'viewOrderAllList'");
    target.mViewMoreOrderLayout = Utils.castView(view, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout'", LinearLayout.class);
    mViewMoreOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderAllList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkCouponCmp, "field 'mLinkCouponCmp' and method 'viewCouponList'");
    target.mLinkCouponCmp = Utils.castView(view, R.id.linkCouponCmp, "field 'mLinkCouponCmp'", ItemWithIcon.class);
    mLinkCouponCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCouponList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkMessageCmp, "field 'mLinkMessageCmp' and method 'viewMessageList'");
    target.mLinkMessageCmp = Utils.castView(view, R.id.linkMessageCmp, "field 'mLinkMessageCmp'", ItemWithIcon.class);
    mLinkMessageCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMessageList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFavCmp, "field 'mLinkFavCmp' and method 'viewCollect'");
    target.mLinkFavCmp = Utils.castView(view, R.id.linkFavCmp, "field 'mLinkFavCmp'", ItemWithIcon.class);
    mLinkFavCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp' and method 'viewFoot'");
    target.mLinkHistoryCmp = Utils.castView(view, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp'", ItemWithIcon.class);
    mLinkHistoryCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFoot();
      }
    });
    // This point entry and the locked QR code entry below are looked up and stored but receive no
    // click listener, so taps on them do nothing through this class.
    target.mLinkPointCmp = Utils.findRequiredViewAsType(source, R.id.linkPointCmp, "field 'mLinkPointCmp'", ItemWithIcon.class);
    // This entry forwards to bindWechat on the fragment.
    view = Utils.findRequiredView(source, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp' and method 'bindWechat'");
    target.mLinkBindWePayCmp = Utils.castView(view, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp'", ItemWithIcon.class);
    mLinkBindWePayCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp' and method 'viewSubscribe'");
    target.mLinkSubscribeCmp = Utils.castView(view, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp'", ItemWithIcon.class);
    mLinkSubscribeCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp' and method 'viewBindPhone'");
    target.mLinkBindPhoneCmp = Utils.castView(view, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp'", ItemWithIcon.class);
    mLinkBindPhoneCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBindPhone();
      }
    });
    // Found and typed in one call; with no listener, it gets no stored View reference and unbind()
    // only nulls the fragment field.
    target.mLinkLockQrCodeCmp = Utils.findRequiredViewAsType(source, R.id.linkLockQrCodeCmp, "field 'mLinkLockQrCodeCmp'", ItemWithIcon.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    // The score layout holds the score text view found just above; tapping the layout calls
    // viewPointList.
    view = Utils.findRequiredView(source, R.id.layoutScore, "field 'mLayoutScore' and method 'viewPointList'");
    target.mLayoutScore = Utils.castView(view, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    mLayoutScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPointList();
      }
    });
    // The ship and store-setting entries call goShip and goStoreSetting respectively.
    view = Utils.findRequiredView(source, R.id.linkShipCmp, "field 'mLinkShipCmp' and method 'goShip'");
    target.mLinkShipCmp = Utils.castView(view, R.id.linkShipCmp, "field 'mLinkShipCmp'", ItemWithIcon.class);
    mLinkShipCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShip();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp' and method 'goStoreSetting'");
    target.mLinkStoreSettingCmp = Utils.castView(view, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp'", ItemWithIcon.class);
    mLinkStoreSettingCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goStoreSetting();
      }
    });
    // The notice and push entries follow the same pattern, calling goNotice and goPush.
    view = Utils.findRequiredView(source, R.id.linkNotice, "field 'mLinkNotice' and method 'goNotice'");
    target.mLinkNotice = Utils.castView(view, R.id.linkNotice, "field 'mLinkNotice'", ItemWithIcon.class);
    mLinkNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkPush, "field 'mLinkPush' and method 'goPush'");
    target.mLinkPush = Utils.castView(view, R.id.linkPush, "field 'mLinkPush'", ItemWithIcon.class);
    mLinkPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPush();
      }
    });
    // No fragment field is written here; the description mentions only the method, and the view
    // exists in this class only through the stored reference for listener cleanup.
    view = Utils.findRequiredView(source, R.id.linkeToBeShopkeeper, "method 'linkeToBeShopkeeper'");
    mLinkeToBeShopkeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkeToBeShopkeeper();
      }
    });
    // Same as the entry above: a click-only binding that forwards to linkeRedPacket.
    view = Utils.findRequiredView(source, R.id.linkeRedPacket, "method 'linkeRedPacket'");
    mLinkeRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkeRedPacket();
      }
    });
  }

  /**
   * Releases the fragment's view references and this class's listeners so neither side keeps the
   * layout alive. Subclasses that override it must call super, as the CallSuper annotation
   * requires, or these bindings stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local so the null check and all the writes below use the same
    // fragment reference.
    T target = this.target;
    // Guards against double release: after a first unbind() this.target is null, so a second call
    // throws instead of dereferencing the stored views, which are also null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every fragment field set in the constructor is nulled here, 38 in all, including
    // display-only views that never got a listener.
    target.mRefreshLayout = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mPointTv = null;
    target.mBalanceTv = null;
    target.mOrderUnpayCmp = null;
    target.mOrderPaidCmp = null;
    target.mOrderDispatchedCmp = null;
    target.mOrderCommentCmp = null;
    target.mOrderServiceCmp = null;
    target.mLinkFamilyCmp = null;
    target.mLinkFamilyOrderCmp = null;
    target.mLinkQrCodeCmp = null;
    target.mLinkUpgradeProgressCmp = null;
    target.mLevelTv = null;
    target.mIvSign = null;
    target.mLinkVerifyCmp = null;
    target.mLinkBindCardCmp = null;
    target.mLayoutMoney = null;
    target.mUserHeaderLayout = null;
    target.mPointLayout = null;
    target.mBalanceLayout = null;
    target.mViewMoreOrderLayout = null;
    target.mLinkCouponCmp = null;
    target.mLinkMessageCmp = null;
    target.mLinkFavCmp = null;
    target.mLinkHistoryCmp = null;
    target.mLinkPointCmp = null;
    target.mLinkBindWePayCmp = null;
    target.mLinkSubscribeCmp = null;
    target.mLinkBindPhoneCmp = null;
    target.mLinkLockQrCodeCmp = null;
    target.mTvScore = null;
    target.mLayoutScore = null;
    target.mLinkShipCmp = null;
    target.mLinkStoreSettingCmp = null;
    target.mLinkNotice = null;
    target.mLinkPush = null;

    // Listeners are detached before each reference is dropped; a view still held elsewhere would
    // otherwise keep a listener that calls into the fragment captured by the constructor.
    mAvatarIvView.setOnClickListener(null);
    mAvatarIvView = null;
    mOrderUnpayCmpView.setOnClickListener(null);
    mOrderUnpayCmpView = null;
    mOrderPaidCmpView.setOnClickListener(null);
    mOrderPaidCmpView = null;
    mOrderDispatchedCmpView.setOnClickListener(null);
    mOrderDispatchedCmpView = null;
    mOrderCommentCmpView.setOnClickListener(null);
    mOrderCommentCmpView = null;
    mOrderServiceCmpView.setOnClickListener(null);
    mOrderServiceCmpView = null;
    mLinkFamilyCmpView.setOnClickListener(null);
    mLinkFamilyCmpView = null;
    mLinkFamilyOrderCmpView.setOnClickListener(null);
    mLinkFamilyOrderCmpView = null;
    mLinkQrCodeCmpView.setOnClickListener(null);
    mLinkQrCodeCmpView = null;
    mLinkUpgradeProgressCmpView.setOnClickListener(null);
    mLinkUpgradeProgressCmpView = null;
    mIvSignView.setOnClickListener(null);
    mIvSignView = null;
    mLinkVerifyCmpView.setOnClickListener(null);
    mLinkVerifyCmpView = null;
    mLinkBindCardCmpView.setOnClickListener(null);
    mLinkBindCardCmpView = null;
    mUserHeaderLayoutView.setOnClickListener(null);
    mUserHeaderLayoutView = null;
    mPointLayoutView.setOnClickListener(null);
    mPointLayoutView = null;
    mBalanceLayoutView.setOnClickListener(null);
    mBalanceLayoutView = null;
    mViewMoreOrderLayoutView.setOnClickListener(null);
    mViewMoreOrderLayoutView = null;
    mLinkCouponCmpView.setOnClickListener(null);
    mLinkCouponCmpView = null;
    mLinkMessageCmpView.setOnClickListener(null);
    mLinkMessageCmpView = null;
    mLinkFavCmpView.setOnClickListener(null);
    mLinkFavCmpView = null;
    mLinkHistoryCmpView.setOnClickListener(null);
    mLinkHistoryCmpView = null;
    mLinkBindWePayCmpView.setOnClickListener(null);
    mLinkBindWePayCmpView = null;
    mLinkSubscribeCmpView.setOnClickListener(null);
    mLinkSubscribeCmpView = null;
    mLinkBindPhoneCmpView.setOnClickListener(null);
    mLinkBindPhoneCmpView = null;
    mLayoutScoreView.setOnClickListener(null);
    mLayoutScoreView = null;
    mLinkShipCmpView.setOnClickListener(null);
    mLinkShipCmpView = null;
    mLinkStoreSettingCmpView.setOnClickListener(null);
    mLinkStoreSettingCmpView = null;
    mLinkNoticeView.setOnClickListener(null);
    mLinkNoticeView = null;
    mLinkPushView.setOnClickListener(null);
    mLinkPushView = null;
    // The two click-only views are cleared the same way, which is the only cleanup they need since
    // they have no fragment field.
    mLinkeToBeShopkeeperView.setOnClickListener(null);
    mLinkeToBeShopkeeperView = null;
    mLinkeRedPacketView.setOnClickListener(null);
    mLinkeRedPacketView = null;

    // Cleared last, after the listeners are gone, so a later unbind() fails the null check above.
    this.target = null;
  }
}
