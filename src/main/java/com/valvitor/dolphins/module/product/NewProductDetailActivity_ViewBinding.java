/*
 * Connects a product detail screen's layout to its activity. The constructor searches `source` by
 * resource id for every view the activity uses and stores each one in a field of `target`. For 18
 * of those views it also adds a debounced click listener that calls a method on `target`. It keeps
 * those 18 views in its own fields. `unbind` reverses the work: it clears every view field on
 * `target`, removes the 18 listeners and then drops `target`. It must be built once on the UI
 * thread and unbound at most once.
 */
package com.valvitor.dolphins.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.valvitor.dolphins.module.store.view.StoreCard;
import com.valvitor.dolphins.shared.component.FlashSaleLabel;
import com.valvitor.dolphins.shared.component.FlowLayout;
import com.valvitor.dolphins.shared.component.ListeningScrollView;

/**
 * `T` may be `NewProductDetailActivity` or any subclass of it. The fields are assigned and read
 * directly, so every bound field on the activity must be visible from this package and must have a
 * type that accepts the view cast to it.
 */
public class NewProductDetailActivity_ViewBinding<T extends NewProductDetailActivity> implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until the end of `unbind`, which
   * sets it to null. `unbind` checks that null to reject a second call.
   */
  protected T target;

  /**
   * Each numbered field holds one view that got a click listener, so `unbind` can remove that
   * listener. There is one field for each of the 18 listeners set in the constructor. Views bound
   * without a listener are not kept here.
   */
  private View view2131296806;

  private View view2131297288;

  private View view2131298156;

  private View view2131297456;

  private View view2131296608;

  private View view2131296314;

  private View view2131296396;

  private View view2131297459;

  private View view2131296410;

  private View view2131296480;

  private View view2131297858;

  private View view2131297317;

  private View view2131297004;

  private View view2131297051;

  private View view2131297870;

  private View view2131296927;

  private View view2131297971;

  private View view2131297972;

  /**
   * Lookups run in order. If a view is missing or has the wrong type, an exception is thrown and
   * the fields assigned before it on `target` stay set. Because the constructor never finishes, no
   * binding object exists to unbind them.
   */
  @UiThread
  public NewProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` finds the view and casts it in one step. The quoted text is used
    // only in the exception message when the id is absent or the view's class does not match.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    // `view` is reused as scratch space for each clickable view. It is overwritten before every
    // new listener is attached.
    View view;
    // A clickable view is found and cast in two steps. This keeps the untyped `View` so it can be
    // stored for detaching and given a listener. The description names both the field and the
    // handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    view2131296806 = view;
    // The anonymous listener captures the final constructor parameter `target`, not `this.target`.
    // It would keep reaching the activity after `unbind` nulls the field, which is why `unbind`
    // must remove every listener. `DebouncingOnClickListener` passes `onClick` on to `doClick` and
    // ignores clicks until a re-enable it posts to the main thread runs. That flag is shared by
    // all such listeners, so two different buttons tapped before the re-enable runs fire only the
    // first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mTvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvTagTitle, "field 'mTvTagTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvRetailPrice, "field 'mTvRetailPrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'mLayoutPrice'", LinearLayout.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tvExpress, "field 'mTvExpress'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'mTvRegion'", TextView.class);
    // The whole authentication row is clickable and calls `showProductAuth`. The three text and
    // image pairs bound later inside this area have no listeners of their own.
    view = Utils.findRequiredView(source, R.id.productAuthLayout, "field 'mProductAuthLayout' and method 'showProductAuth'");
    target.mProductAuthLayout = Utils.castView(view, R.id.productAuthLayout, "field 'mProductAuthLayout'", LinearLayout.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProductAuth();
      }
    });
    // `showSkuSelectorDialog` receives the clicked view `p0`, which is this same `tvSkuInfo`
    // instance. Most other handlers here take no argument.
    view = Utils.findRequiredView(source, R.id.tvSkuInfo, "field 'mTvSkuInfo' and method 'showSkuSelectorDialog'");
    target.mTvSkuInfo = Utils.castView(view, R.id.tvSkuInfo, "field 'mTvSkuInfo'", TextView.class);
    view2131298156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSkuSelectorDialog(p0);
      }
    });
    target.mStoreCard = Utils.findRequiredViewAsType(source, R.id.storeCard, "field 'mStoreCard'", StoreCard.class);
    view = Utils.findRequiredView(source, R.id.serviceBtn, "field 'mServiceBtn' and method 'onMServiceBtnClicked'");
    target.mServiceBtn = Utils.castView(view, R.id.serviceBtn, "field 'mServiceBtn'", TextView.class);
    view2131297456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMServiceBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favBtn, "field 'mFavBtn' and method 'onMFavBtnClicked'");
    target.mFavBtn = Utils.castView(view, R.id.favBtn, "field 'mFavBtn'", TextView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFavBtnClicked();
      }
    });
    // `mCartBtn` is bound without a listener. Cart clicks come from `cartBtnLayout`, which is
    // bound further down and calls `onMCartBtnClicked`.
    target.mCartBtn = Utils.findRequiredViewAsType(source, R.id.cartBtn, "field 'mCartBtn'", TextView.class);
    // `onMAddToCartBtnClicked` is also wired to `layoutNoGroup` below. Changing this method
    // changes what both views do.
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'onMAddToCartBtnClicked'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAddToCartBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'onMBuyNowBtnClicked'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBuyNowBtnClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFlashSaleLabel = Utils.findRequiredViewAsType(source, R.id.flashSaleLabel, "field 'mFlashSaleLabel'", FlashSaleLabel.class);
    // The view is bound as a plain `View` with no cast, so any view class with this id is
    // accepted. The field on the activity must therefore be typed as `View` or wider.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    target.mTvcartBtnBadge = Utils.findRequiredViewAsType(source, R.id.cartBtnBadgeTv, "field 'mTvcartBtnBadge'", TextView.class);
    // Only the share button forwards to `onViewClicked`, and it passes itself. Inside that
    // handler, the argument's id is always `R.id.shareBtn`.
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.shareBtn, "field 'mShareBtn'", ImageView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ivCountry, "field 'mIvCountry'", SimpleDraweeView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cartBtnLayout, "field 'mCartBtnLayout' and method 'onMCartBtnClicked'");
    target.mCartBtnLayout = Utils.castView(view, R.id.cartBtnLayout, "field 'mCartBtnLayout'", FrameLayout.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCartBtnClicked();
      }
    });
    // The coupon row calls `onReceviceCoupon`. The coupon tag flow layout bound later has no click
    // handling of its own here.
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'mLayoutCoupon' and method 'onReceviceCoupon'");
    target.mLayoutCoupon = Utils.castView(view, R.id.couponLayout, "field 'mLayoutCoupon'", LinearLayout.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceviceCoupon();
      }
    });
    target.mTvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth1, "field 'mTvProductAuth1'", TextView.class);
    target.mTvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth2, "field 'mTvProductAuth2'", TextView.class);
    target.mTvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth3, "field 'mTvProductAuth3'", TextView.class);
    target.mLayoutVipInfo = Utils.findRequiredViewAsType(source, R.id.layoutVipInfo, "field 'mLayoutVipInfo'", RelativeLayout.class);
    // This text view is a click target: a tap calls `toLogin` rather than only showing text.
    view = Utils.findRequiredView(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText' and method 'toLogin'");
    target.mTvBottomGreyText = Utils.castView(view, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
    view2131297858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // The QR code button passes the clicked view to `onQrcodeClick`, like the share button does
    // with its handler.
    view = Utils.findRequiredView(source, R.id.qrCodeBtn, "field 'mQrCodeBtn' and method 'onQrcodeClick'");
    target.mQrCodeBtn = Utils.castView(view, R.id.qrCodeBtn, "field 'mQrCodeBtn'", ImageView.class);
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrcodeClick(p0);
      }
    });
    target.mTvGroupReturnPrice = Utils.findRequiredViewAsType(source, R.id.tvGroupReturnPrice, "field 'mTvGroupReturnPrice'", TextView.class);
    target.mLayoutGroupReturn = Utils.findRequiredViewAsType(source, R.id.layoutGroupReturn, "field 'mLayoutGroupReturn'", LinearLayout.class);
    target.mTvNoGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvNoGroupPrice, "field 'mTvNoGroupPrice'", TextView.class);
    target.mTvGroupNo = Utils.findRequiredViewAsType(source, R.id.tvGroupNo, "field 'mTvGroupNo'", TextView.class);
    // A tap on `layoutNoGroup` runs exactly the same method as `addToCartBtn`. The two stored view
    // fields are separate, so each listener is removed independently in `unbind`.
    view = Utils.findRequiredView(source, R.id.layoutNoGroup, "field 'mLayoutNoGroup' and method 'onMAddToCartBtnClicked'");
    target.mLayoutNoGroup = Utils.castView(view, R.id.layoutNoGroup, "field 'mLayoutNoGroup'", LinearLayout.class);
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAddToCartBtnClicked();
      }
    });
    target.mTvStartGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvStartGroupPrice, "field 'mTvStartGroupPrice'", TextView.class);
    // `layoutStartGroup` gets its own handler, `onMLayoutStartGroupClicked`. It sits beside
    // `layoutNoGroup`, which routes to the add-to-cart action instead.
    view = Utils.findRequiredView(source, R.id.layoutStartGroup, "field 'mLayoutStartGroup' and method 'onMLayoutStartGroupClicked'");
    target.mLayoutStartGroup = Utils.castView(view, R.id.layoutStartGroup, "field 'mLayoutStartGroup'", LinearLayout.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutStartGroupClicked();
      }
    });
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutGroup, "field 'mLayoutGroup'", LinearLayout.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'mTvVipPrice'", TextView.class);
    target.mTvVipJoin = Utils.findRequiredViewAsType(source, R.id.tvVipJoin, "field 'mTvVipJoin'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvBannerVideo = Utils.findRequiredViewAsType(source, R.id.ivBannerVideo, "field 'mIvBannerVideo'", ImageView.class);
    target.mIvBannerImage = Utils.findRequiredViewAsType(source, R.id.ivBannerImage, "field 'mIvBannerImage'", ImageView.class);
    target.mTvBannerImageText = Utils.findRequiredViewAsType(source, R.id.tvBannerImageText, "field 'mTvBannerImageText'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    target.mIvCommentAvatar = Utils.findRequiredViewAsType(source, R.id.ivCommentAvatar, "field 'mIvCommentAvatar'", SimpleDraweeView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tvCommentDate, "field 'mTvCommentDate'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    // Only `tvCommentAll` in the comment section is clickable. The avatar, name, date, content and
    // the four comment images are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.tvCommentAll, "field 'mTvCommentAll' and method 'onCommentAll'");
    target.mTvCommentAll = Utils.castView(view, R.id.tvCommentAll, "field 'mTvCommentAll'", TextView.class);
    view2131297870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAll();
      }
    });
    target.mLayoutComent = Utils.findRequiredViewAsType(source, R.id.layoutComent, "field 'mLayoutComent'", LinearLayout.class);
    target.mRvActivity = Utils.findRequiredViewAsType(source, R.id.rvActivity, "field 'mRvActivity'", RecyclerView.class);
    // The activity area's container is clickable and calls `layoutActivityClick`. The
    // `RecyclerView` bound just above it has no listener set here.
    view = Utils.findRequiredView(source, R.id.layoutActivity, "field 'mLayoutActivity' and method 'layoutActivityClick'");
    target.mLayoutActivity = Utils.castView(view, R.id.layoutActivity, "field 'mLayoutActivity'", LinearLayout.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutActivityClick();
      }
    });
    target.mLayoutCouponTag = Utils.findRequiredViewAsType(source, R.id.layoutCouponTag, "field 'mLayoutCouponTag'", FlowLayout.class);
    target.mLayoutProductImage = Utils.findRequiredViewAsType(source, R.id.layoutProductImage, "field 'mLayoutProductImage'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", FrameLayout.class);
    target.mLayoutAdTop = Utils.findRequiredViewAsType(source, R.id.layoutAdTop, "field 'mLayoutAdTop'", LinearLayout.class);
    target.mLayoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layoutAdBottom, "field 'mLayoutAdBottom'", LinearLayout.class);
    target.layoutTest = Utils.findRequiredViewAsType(source, R.id.layoutTest, "field 'layoutTest'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.mIvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth1, "field 'mIvProductAuth1'", SimpleDraweeView.class);
    target.mIvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth2, "field 'mIvProductAuth2'", SimpleDraweeView.class);
    target.mIvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth3, "field 'mIvProductAuth3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tvLikeBuy, "field 'mTvLikeBuy' and method 'onLikeBuyClicked'");
    target.mTvLikeBuy = Utils.castView(view, R.id.tvLikeBuy, "field 'mTvLikeBuy'", TextView.class);
    view2131297971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeBuyClicked();
      }
    });
    // Like `mBottomLine`, this view is fetched uncast as a plain `View`.
    target.mLayoutGroupLineView = Utils.findRequiredView(source, R.id.layoutGroupLineView, "field 'mLayoutGroupLineView'");
    target.mTvLikeBuyTime = Utils.findRequiredViewAsType(source, R.id.tvLikeBuyTime, "field 'mTvLikeBuyTime'", TextView.class);
    // The view is cast to `LinearLayout`, so `mTvLikeBuyIng` must be declared with a type that
    // accepts a `LinearLayout`. A layout that gives this id a `TextView` would fail the cast and
    // throw.
    view = Utils.findRequiredView(source, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng' and method 'onLikeBuyDetailClicked'");
    target.mTvLikeBuyIng = Utils.castView(view, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng'", LinearLayout.class);
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeBuyDetailClicked();
      }
    });
    // `listOf` keeps argument order, so index 0 is `ivComment1` through index 3 `ivComment4`. All
    // four ids are required. Each failure message names the same field, so the id is the only way
    // to tell which image was missing.
    target.mIvComments = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivComment1, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment2, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment3, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment4, "field 'mIvComments'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local variable shadows the field so the null check and all the clearing below use one
    // read of `this.target`.
    T target = this.target;
    // `this.target` is set to null only at the end of this method. A second call therefore fails
    // here with `IllegalStateException` before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field that the constructor assigned drops the activity's references to the
    // layout's views. The `mIvComments` list is dropped as a whole rather than item by item.
    target.mWebview = null;
    target.mIvBack = null;
    target.mTvTagTitle = null;
    target.mTvDesc = null;
    target.mTvRetailPrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutPrice = null;
    target.mTvSales = null;
    target.mTvExpress = null;
    target.mTvRegion = null;
    target.mProductAuthLayout = null;
    target.mTvSkuInfo = null;
    target.mStoreCard = null;
    target.mServiceBtn = null;
    target.mFavBtn = null;
    target.mCartBtn = null;
    target.mAddToCartBtn = null;
    target.mBuyNowBtn = null;
    target.mRefreshLayout = null;
    target.mFlashSaleLabel = null;
    target.mBottomLine = null;
    target.mTvcartBtnBadge = null;
    target.mShareBtn = null;
    target.mIvCountry = null;
    target.mTvCountry = null;
    target.mTvTitle = null;
    target.mCartBtnLayout = null;
    target.mLayoutCoupon = null;
    target.mTvProductAuth1 = null;
    target.mTvProductAuth2 = null;
    target.mTvProductAuth3 = null;
    target.mLayoutVipInfo = null;
    target.mTvBottomGreyText = null;
    target.mQrCodeBtn = null;
    target.mTvGroupReturnPrice = null;
    target.mLayoutGroupReturn = null;
    target.mTvNoGroupPrice = null;
    target.mTvGroupNo = null;
    target.mLayoutNoGroup = null;
    target.mTvStartGroupPrice = null;
    target.mLayoutStartGroup = null;
    target.mLayoutGroup = null;
    target.mTvVipPrice = null;
    target.mTvVipJoin = null;
    target.mViewPager = null;
    target.mIvBannerVideo = null;
    target.mIvBannerImage = null;
    target.mTvBannerImageText = null;
    target.mTvCommentCount = null;
    target.mIvCommentAvatar = null;
    target.mTvCommentName = null;
    target.mTvCommentDate = null;
    target.mTvCommentContent = null;
    target.mTvCommentAll = null;
    target.mLayoutComent = null;
    target.mRvActivity = null;
    target.mLayoutActivity = null;
    target.mLayoutCouponTag = null;
    target.mLayoutProductImage = null;
    target.mScrollView = null;
    target.mLayoutTitle = null;
    target.mLayoutAdTop = null;
    target.mLayoutAdBottom = null;
    target.layoutTest = null;
    target.layoutRoot = null;
    target.mIvProductAuth1 = null;
    target.mIvProductAuth2 = null;
    target.mIvProductAuth3 = null;
    target.mTvLikeBuy = null;
    target.mLayoutGroupLineView = null;
    target.mTvLikeBuyTime = null;
    target.mTvLikeBuyIng = null;
    target.mIvComments = null;

    // Each listener captured `target`, so setting it to null breaks the link from the view back to
    // the activity. These fields are always non-null here because the constructor assigns all 18
    // before it can return. Removing the listeners must come before the fields are nulled, or
    // there would be nothing left to detach.
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131297456.setOnClickListener(null);
    view2131297456 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131297858.setOnClickListener(null);
    view2131297858 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297870.setOnClickListener(null);
    view2131297870 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131297971.setOnClickListener(null);
    view2131297971 = null;
    view2131297972.setOnClickListener(null);
    view2131297972 = null;

    // Cleared last, after all the work above has succeeded. This is the state that the check at
    // the top of the method relies on to reject a second call.
    this.target = null;
  }
}
