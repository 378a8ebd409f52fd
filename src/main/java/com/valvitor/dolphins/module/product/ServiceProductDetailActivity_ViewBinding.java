/*
 * Binds the views of an inflated layout into fields of a ServiceProductDetailActivity and routes
 * clicks from thirteen of those views to the activity's handler methods. The constructor finds
 * each view by resource id under the given source view and casts it to its field's type. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener that calls
 * showProductAuth, onViewClicked, onBottomClicked, onViewStoreClick or onStoreClicked. unbind
 * reverses all of this: it nulls every target field, detaches the listeners through the kept
 * references and clears the target, so each binding can be unbound only once.
 */
package com.valvitor.dolphins.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.component.ListeningScrollView;

/**
 * The type parameter lets a subclass of the activity reuse this binding, and the protected target
 * field lets a subclass binding reach the same target.
 */
public class ServiceProductDetailActivity_ViewBinding<T extends ServiceProductDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null here means the bindings are
   * already gone; unbind checks this before touching anything else.
   */
  protected T target;

  /**
   * This and the following private View fields each hold the untyped view that received a click
   * listener in the constructor, so unbind can detach that listener after it has already nulled
   * the target's typed fields.
   */
  private View productAuthLayoutView;

  private View ivBackView;

  private View qrCodeBtnView;

  private View shareBtnView;

  private View favBtnView;

  private View tvBottomGreyTextView;

  private View buyNowBtnView;

  private View tvSkuInfoView;

  private View ivStoreCallView;

  private View tvStoreLocationView;

  private View tvStoreGoNearStoreView;

  private View tvGoNearStoreView;

  private View layoutStoreDataView;

  /**
   * Must run on the UI thread because it reads the view hierarchy and sets listeners on it; source
   * is the root searched for every id, typically the activity's decor view or content view.
   */
  @UiThread
  public ServiceProductDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, carrying it from lookup through cast,
    // storage and listener setup before being overwritten by the next one.
    View view;
    // Non-clickable views are found and cast in one call; a missing id or a view of another class
    // raises an exception whose message uses the quoted description to name the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvBannerVideo = Utils.findRequiredViewAsType(source, R.id.ivBannerVideo, "field 'mIvBannerVideo'", ImageView.class);
    target.mIvBannerImage = Utils.findRequiredViewAsType(source, R.id.ivBannerImage, "field 'mIvBannerImage'", ImageView.class);
    target.mTvBannerImageText = Utils.findRequiredViewAsType(source, R.id.tvBannerImageText, "field 'mTvBannerImageText'", TextView.class);
    target.mLayoutProductImage = Utils.findRequiredViewAsType(source, R.id.layoutProductImage, "field 'mLayoutProductImage'", RelativeLayout.class);
    target.mTvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvTagTitle, "field 'mTvTagTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ivCountry, "field 'mIvCountry'", SimpleDraweeView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
    target.mTvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvRetailPrice, "field 'mTvRetailPrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'mLayoutPrice'", LinearLayout.class);
    target.mIvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth1, "field 'mIvProductAuth1'", SimpleDraweeView.class);
    target.mTvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth1, "field 'mTvProductAuth1'", TextView.class);
    target.mIvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth2, "field 'mIvProductAuth2'", SimpleDraweeView.class);
    target.mTvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth2, "field 'mTvProductAuth2'", TextView.class);
    target.mIvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth3, "field 'mIvProductAuth3'", SimpleDraweeView.class);
    target.mTvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth3, "field 'mTvProductAuth3'", TextView.class);
    // For a clickable view the lookup and the cast are split so that the same found view can be
    // both stored typed in the target field and kept untyped in productAuthLayoutView for unbind;
    // the description names the handler method as well, for the error message.
    view = Utils.findRequiredView(source, R.id.productAuthLayout, "field 'mProductAuthLayout' and method 'showProductAuth'");
    target.mProductAuthLayout = Utils.castView(view, R.id.productAuthLayout, "field 'mProductAuthLayout'", LinearLayout.class);
    productAuthLayoutView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // the re-enable it posts after a click, so a fast double tap reaches showProductAuth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not this.target, so the
        // activity stays reachable from this view until unbind removes the listener;
        // showProductAuth takes no view argument, unlike the other handlers.
        target.showProductAuth();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // ivBack, qrCodeBtn and shareBtn all forward to the same onViewClicked, passing the clicked
    // view, so the activity has to tell the three apart from that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeBtn, "field 'mQrCodeBtn' and method 'onViewClicked'");
    target.mQrCodeBtn = Utils.castView(view, R.id.qrCodeBtn, "field 'mQrCodeBtn'", ImageView.class);
    qrCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.shareBtn, "field 'mShareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", FrameLayout.class);
    // mBottomLine is bound as a plain View with no cast, so any view class at this id is accepted.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    // favBtn, tvBottomGreyText, buyNowBtn and tvSkuInfo, bound further down, share
    // onBottomClicked, which again receives the clicked view to distinguish them.
    view = Utils.findRequiredView(source, R.id.favBtn, "field 'mFavBtn' and method 'onBottomClicked'");
    target.mFavBtn = Utils.castView(view, R.id.favBtn, "field 'mFavBtn'", TextView.class);
    favBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText' and method 'onBottomClicked'");
    target.mTvBottomGreyText = Utils.castView(view, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
    tvBottomGreyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'onBottomClicked'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    buyNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClicked(p0);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", LinearLayout.class);
    // The WebView is only looked up here; its content, settings and cleanup are left to the
    // activity.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mIvHtb = Utils.findRequiredViewAsType(source, R.id.ivHtb, "field 'mIvHtb'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tvSkuInfo, "field 'mTvSkuInfo' and method 'onBottomClicked'");
    target.mTvSkuInfo = Utils.castView(view, R.id.tvSkuInfo, "field 'mTvSkuInfo'", TextView.class);
    tvSkuInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClicked(p0);
      }
    });
    target.mTvHtb = Utils.findRequiredViewAsType(source, R.id.tvHtb, "field 'mTvHtb'", TextView.class);
    target.mIvStoreAvatar = Utils.findRequiredViewAsType(source, R.id.ivStoreAvatar, "field 'mIvStoreAvatar'", SimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    // ivStoreCall, tvStoreLocation and layoutStoreData all forward to onViewStoreClick, while
    // tvStoreGoNearStore and tvGoNearStore forward to the separate onStoreClicked.
    view = Utils.findRequiredView(source, R.id.ivStoreCall, "field 'mIvStoreCall' and method 'onViewStoreClick'");
    target.mIvStoreCall = Utils.castView(view, R.id.ivStoreCall, "field 'mIvStoreCall'", ImageView.class);
    ivStoreCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewStoreClick(p0);
      }
    });
    target.mTvStoreService = Utils.findRequiredViewAsType(source, R.id.tvStoreService, "field 'mTvStoreService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStoreLocation, "field 'mTvStoreLocation' and method 'onViewStoreClick'");
    target.mTvStoreLocation = Utils.castView(view, R.id.tvStoreLocation, "field 'mTvStoreLocation'", TextView.class);
    tvStoreLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewStoreClick(p0);
      }
    });
    // Same split lookup as above: the untyped view goes to tvStoreGoNearStoreView so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.tvStoreGoNearStore, "field 'mTvStoreGoNearStore' and method 'onStoreClicked'");
    target.mTvStoreGoNearStore = Utils.castView(view, R.id.tvStoreGoNearStore, "field 'mTvStoreGoNearStore'", TextView.class);
    tvStoreGoNearStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked(p0);
      }
    });
    target.mLayoutServiceDiary = Utils.findRequiredViewAsType(source, R.id.layoutServiceDiary, "field 'mLayoutServiceDiary'", LinearLayout.class);
    target.mLayoutNearStore = Utils.findRequiredViewAsType(source, R.id.layoutNearStore, "field 'mLayoutNearStore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoNearStore, "field 'mTvGoNearStore' and method 'onStoreClicked'");
    target.mTvGoNearStore = Utils.castView(view, R.id.tvGoNearStore, "field 'mTvGoNearStore'", TextView.class);
    tvGoNearStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked(p0);
      }
    });
    target.mLayoutNoStore = Utils.findRequiredViewAsType(source, R.id.layoutNoStore, "field 'mLayoutNoStore'", LinearLayout.class);
    target.mLayoutNoStoreData = Utils.findRequiredViewAsType(source, R.id.layoutNoStoreData, "field 'mLayoutNoStoreData'", LinearLayout.class);
    // layoutStoreData is a RelativeLayout container made clickable as a whole, with its click also
    // handled by onViewStoreClick.
    view = Utils.findRequiredView(source, R.id.layoutStoreData, "field 'mLayoutStoreData' and method 'onViewStoreClick'");
    target.mLayoutStoreData = Utils.castView(view, R.id.layoutStoreData, "field 'mLayoutStoreData'", RelativeLayout.class);
    layoutStoreDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewStoreClick(p0);
      }
    });
    // The remaining views in the constructor are display-only and get no listeners, so they have
    // no private field and unbind only nulls their target fields.
    target.mTvNoStoreText = Utils.findRequiredViewAsType(source, R.id.tvNoStoreText, "field 'mTvNoStoreText'", TextView.class);
    target.mTvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tvDiaryCount, "field 'mTvDiaryCount'", TextView.class);
    target.mIvDiaryAvatar = Utils.findRequiredViewAsType(source, R.id.ivDiaryAvatar, "field 'mIvDiaryAvatar'", SimpleDraweeView.class);
    target.mTvDiaryMemberName = Utils.findRequiredViewAsType(source, R.id.tvDiaryMemberName, "field 'mTvDiaryMemberName'", TextView.class);
    target.mTvDiaryDate = Utils.findRequiredViewAsType(source, R.id.tvDiaryDate, "field 'mTvDiaryDate'", TextView.class);
    target.mTvDiaryMemberType = Utils.findRequiredViewAsType(source, R.id.tvDiaryMemberType, "field 'mTvDiaryMemberType'", TextView.class);
    target.mIvDiaryImage1 = Utils.findRequiredViewAsType(source, R.id.ivDiaryImage1, "field 'mIvDiaryImage1'", SimpleDraweeView.class);
    target.mLayoutDiaryImage1 = Utils.findRequiredViewAsType(source, R.id.layoutDiaryImage1, "field 'mLayoutDiaryImage1'", FrameLayout.class);
    target.mIvDiaryImage2 = Utils.findRequiredViewAsType(source, R.id.ivDiaryImage2, "field 'mIvDiaryImage2'", SimpleDraweeView.class);
    target.mLayoutDiaryImage2 = Utils.findRequiredViewAsType(source, R.id.layoutDiaryImage2, "field 'mLayoutDiaryImage2'", FrameLayout.class);
    target.mLayoutDiaryImage = Utils.findRequiredViewAsType(source, R.id.layoutDiaryImage, "field 'mLayoutDiaryImage'", LinearLayout.class);
    target.mTvDiaryContent = Utils.findRequiredViewAsType(source, R.id.tvDiaryContent, "field 'mTvDiaryContent'", TextView.class);
    target.mTvDiaryReadNum = Utils.findRequiredViewAsType(source, R.id.tvDiaryReadNum, "field 'mTvDiaryReadNum'", TextView.class);
    target.mTvDiaryLikeNum = Utils.findRequiredViewAsType(source, R.id.tvDiaryLikeNum, "field 'mTvDiaryLikeNum'", TextView.class);
    target.mTvDiaryCommentNum = Utils.findRequiredViewAsType(source, R.id.tvDiaryCommentNum, "field 'mTvDiaryCommentNum'", TextView.class);
    target.mLayoutDiaryAll = Utils.findRequiredViewAsType(source, R.id.layoutDiaryAll, "field 'mLayoutDiaryAll'", FrameLayout.class);
  }

  /**
   * CallSuper requires a subclass binding that overrides unbind to call this version, so these
   * fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here with a clear message instead of a NullPointerException on the
    // already-nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views; activity code that reads
    // any of these fields after unbind sees null.
    target.mViewPager = null;
    target.mIvBannerVideo = null;
    target.mIvBannerImage = null;
    target.mTvBannerImageText = null;
    target.mLayoutProductImage = null;
    target.mTvTagTitle = null;
    target.mTvDesc = null;
    target.mIvCountry = null;
    target.mTvCountry = null;
    target.mTvRetailPrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutPrice = null;
    target.mIvProductAuth1 = null;
    target.mTvProductAuth1 = null;
    target.mIvProductAuth2 = null;
    target.mTvProductAuth2 = null;
    target.mIvProductAuth3 = null;
    target.mTvProductAuth3 = null;
    target.mProductAuthLayout = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mQrCodeBtn = null;
    target.mShareBtn = null;
    target.mTvTitle = null;
    target.mLayoutTitle = null;
    target.mBottomLine = null;
    target.mFavBtn = null;
    target.mTvBottomGreyText = null;
    target.mBuyNowBtn = null;
    target.mLayoutRoot = null;
    target.mWebview = null;
    target.mIvHtb = null;
    target.mTvSkuInfo = null;
    target.mTvHtb = null;
    target.mIvStoreAvatar = null;
    target.mTvStoreName = null;
    target.mIvStoreCall = null;
    target.mTvStoreService = null;
    target.mTvStoreLocation = null;
    target.mTvStoreGoNearStore = null;
    target.mLayoutServiceDiary = null;
    target.mLayoutNearStore = null;
    target.mTvGoNearStore = null;
    target.mLayoutNoStore = null;
    target.mLayoutNoStoreData = null;
    target.mLayoutStoreData = null;
    target.mTvNoStoreText = null;
    target.mTvDiaryCount = null;
    target.mIvDiaryAvatar = null;
    target.mTvDiaryMemberName = null;
    target.mTvDiaryDate = null;
    target.mTvDiaryMemberType = null;
    target.mIvDiaryImage1 = null;
    target.mLayoutDiaryImage1 = null;
    target.mIvDiaryImage2 = null;
    target.mLayoutDiaryImage2 = null;
    target.mLayoutDiaryImage = null;
    target.mTvDiaryContent = null;
    target.mTvDiaryReadNum = null;
    target.mTvDiaryLikeNum = null;
    target.mTvDiaryCommentNum = null;
    target.mLayoutDiaryAll = null;

    // Listeners must be removed through the kept views because each anonymous listener holds the
    // target; removing them before nulling the reference is required, since the reference is the
    // only way left to reach the view.
    productAuthLayoutView.setOnClickListener(null);
    productAuthLayoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    qrCodeBtnView.setOnClickListener(null);
    qrCodeBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    tvBottomGreyTextView.setOnClickListener(null);
    tvBottomGreyTextView = null;
    buyNowBtnView.setOnClickListener(null);
    buyNowBtnView = null;
    tvSkuInfoView.setOnClickListener(null);
    tvSkuInfoView = null;
    ivStoreCallView.setOnClickListener(null);
    ivStoreCallView = null;
    tvStoreLocationView.setOnClickListener(null);
    tvStoreLocationView = null;
    tvStoreGoNearStoreView.setOnClickListener(null);
    tvStoreGoNearStoreView = null;
    tvGoNearStoreView.setOnClickListener(null);
    tvGoNearStoreView = null;
    layoutStoreDataView.setOnClickListener(null);
    layoutStoreDataView = null;

    // Cleared last so the guard above trips on any later call to unbind.
    this.target = null;
  }
}
