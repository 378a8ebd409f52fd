/*
 * Shows the detail page of one product SKU, whose id comes from the "skuId" intent extra. onCreate
 * binds the views, registers for EventBus and calls initData, which starts the SKU request. When
 * that request succeeds it starts the product, coupon, comment, share-info and ad requests, and
 * each of those fills its own section when it returns. mSkuInfo and mProduct are shared by most
 * methods, and setBottomViews and getBottomGreyText return early until both are set, so whichever
 * of the two responses lands last draws the bottom bar. The buy buttons open a SkuSelectorDialog
 * whose choice replaces mSkuInfo and redraws the page, while EventBus messages reload after login,
 * update the cart badge and close the dialog.
 */
package com.valvitor.dolphins.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.cart.CartActivity;
import com.valvitor.dolphins.module.groupBuy.JoinGroupView;
import com.valvitor.dolphins.module.groupBuy.MsgGroupDialog;
import com.valvitor.dolphins.module.instant.MsgInstant;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.dolphins.module.product.adapter.ProductActivityAdapter;
import com.valvitor.dolphins.module.product.adapter.ProdutVideoViewPagerAdapter;
import com.valvitor.dolphins.module.store.view.StoreCard;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Coupon;
import com.valvitor.dolphins.shared.bean.Presents;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.ProductActivityModel;
import com.valvitor.dolphins.shared.bean.ProductAdModel;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.bean.ShareElmentInfoModel;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.ViewHistory;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.common.AdvancedCountdownTimer;
import com.valvitor.dolphins.shared.component.CountDown;
import com.valvitor.dolphins.shared.component.FlashSaleLabel;
import com.valvitor.dolphins.shared.component.FlowLayout;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.component.dialog.CouponBottomDialog;
import com.valvitor.dolphins.shared.component.dialog.ProductActivityDialog;
import com.valvitor.dolphins.shared.component.dialog.ProductVerifyDialog;
import com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.dolphins.shared.component.zuji.ZujiDialog;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.CartManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.ShareManager;
import com.valvitor.dolphins.shared.service.ProductService;
import com.valvitor.dolphins.shared.service.contract.ICollectService;
import com.valvitor.dolphins.shared.service.contract.ICouponService;
import com.valvitor.dolphins.shared.service.contract.IPageService;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.CSUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;
import com.valvitor.dolphins.shared.util.WebViewUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的SKU详情
 */

public class NewProductDetailActivity extends BaseProductDetailActivity{
    @BindView(R.id.favBtn)
    TextView mFavBtn;
    @BindView(R.id.cartBtn)
    TextView mCartBtn;
    @BindView(R.id.cartBtnBadgeTv)
    TextView mTvcartBtnBadge;
    @BindView(R.id.addToCartBtn)
    TextView mAddToCartBtn;
    @BindView(R.id.buyNowBtn)
    TextView mBuyNowBtn;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layoutProductImage)
    RelativeLayout mLayoutProductImage;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.layoutTitle)
    FrameLayout mLayoutTitle;
    @BindView(R.id.layoutPrice)
    LinearLayout mLayoutPrice;
    @BindView(R.id.tvTagTitle)
    TextView mTvTagTitle;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvRetailPrice)
    TextView mTvRetailPrice;
    @BindView(R.id.tvVipPrice)
    TextView mTvVipPrice;
    @BindView(R.id.layoutVipInfo)
    RelativeLayout mLayoutVipInfo;
    @BindView(R.id.flashSaleLabel)
    FlashSaleLabel mFlashSaleLabel;
    @BindView(R.id.tvMarketPrice)
    TextView mTvMarketPrice;
    @BindView(R.id.tvSales)
    TextView mTvSales;
    @BindView(R.id.tvSkuInfo)
    TextView mTvSkuInfo;
    @BindView(R.id.tvExpress)
    TextView mTvExpress;
    @BindView(R.id.tvRegion)
    TextView mTvRegion;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.serviceBtn)
    TextView mServiceBtn;
    @BindView(R.id.storeCard)
    StoreCard mStoreCard;
    @BindView(R.id.bottomLine)
    View mBottomLine;
    @BindView(R.id.shareBtn)
    ImageView mShareBtn;
    @BindView(R.id.layoutActivity)
    LinearLayout mLayoutActivity;


    /**
     * SKU id read from the intent in getIntentData; it is reused by getSkuData and addViewRecord,
     * including the reload on loginSuccess.
     */
    private String mSkuId;
    /**
     * Product-level data set by getProductInfoById; it stays null until that response arrives,
     * which is why the click handlers and setBottomViews check it.
     */
    private Product mProduct;
    /**
     * The SKU currently on screen; first set by getSkuData and replaced by SkuDialogSelectLietener
     * whenever the selector dialog reports another SKU.
     */
    private SkuInfo mSkuInfo;
    /**
     * These service proxies are created in initData, so they are null before it runs and every
     * request method depends on that order.
     */
    private ICollectService mCollectService;
    private IProductService mProductService;
    private ICouponService mCouponService;

    @BindView(R.id.rvActivity)
    RecyclerView mRvActivity;
    @BindView(R.id.cartBtnLayout)
    FrameLayout mCartBtnLayout;
    @BindView(R.id.layoutNoGroup)
    LinearLayout mLayoutNoGroup;
    @BindView(R.id.layoutStartGroup)
    LinearLayout mLayoutStartGroup;
    @BindView(R.id.productAuthLayout)
    LinearLayout mProductAuthLayout;
    @BindView(R.id.ivProductAuth1)
    SimpleDraweeView mIvProductAuth1;
    @BindView(R.id.tvProductAuth1)
    TextView mTvProductAuth1;
    @BindView(R.id.ivProductAuth2)
    SimpleDraweeView mIvProductAuth2;
    @BindView(R.id.tvProductAuth2)
    TextView mTvProductAuth2;
    @BindView(R.id.ivProductAuth3)
    SimpleDraweeView mIvProductAuth3;
    @BindView(R.id.tvProductAuth3)
    TextView mTvProductAuth3;
    @BindView(R.id.layoutComent)
    LinearLayout mLayoutComent;
    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;
    @BindView(R.id.ivCommentAvatar)
    SimpleDraweeView mIvCommentAvatar;
    @BindView(R.id.tvCommentName)
    TextView mTvCommentName;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.tvCommentDate)
    TextView mTvCommentDate;
    @BindView(R.id.tvCommentAll)
    TextView mTvCommentAll;

    @BindView(R.id.couponLayout)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.layoutCouponTag)
    FlowLayout mLayoutCouponTag;

    //商品轮播图相关
    @BindView(R.id.ivBannerVideo)
    ImageView mIvBannerVideo;
    @BindView(R.id.tvBannerImageText)
    TextView mTvBannerImageText;
    @BindView(R.id.ivBannerImage)
    ImageView mIvBannerImage;
    @BindView(R.id.tvCountry)
    TextView mTvCountry;
    @BindView(R.id.ivCountry)
    SimpleDraweeView mIvCountry;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.layoutGroup)
    LinearLayout mLayoutGroup;
    @BindView(R.id.layoutGroupReturn)
    LinearLayout mLayoutGroupReturn;
    @BindView(R.id.tvNoGroupPrice)
    TextView mTvNoGroupPrice;
    @BindView(R.id.tvStartGroupPrice)
    TextView mTvStartGroupPrice;
    @BindView(R.id.layoutGroupLineView)
    View mLayoutGroupLineView;
    @BindView(R.id.tvGroupNo)
    TextView mTvGroupNo;
    @BindView(R.id.tvGroupReturnPrice)
    TextView mTvGroupReturnPrice;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;
    @BindView(R.id.tvVipJoin)
    TextView mTvVipJoin;
    @BindView(R.id.layoutAdTop)
    LinearLayout mLayoutAdTop;
    @BindView(R.id.layoutAdBottom)
    LinearLayout mLayoutAdBottom;
    @BindView(R.id.qrCodeBtn)
    ImageView mQrCodeBtn;

    /**
     * Used only by getShareInfo, to load the share quota for extType 5 SKUs.
     */
    private IPageService mPageService;

    /**
     * Set only when the coupon response is non-empty; onReceviceCoupon does nothing while it is
     * null.
     */
    private List<Coupon> mCouponList;

    private CouponBottomDialog mCouponBottomDialog;


    /**
     * Cached browsing history; pull-to-refresh shows it directly when it holds at least one item
     * instead of requesting it again.
     */
    private List<SkuInfo> mViewHistoryDatas;
    /**
     * Created on first use and reused, so repeated refreshes update the same dialog instead of
     * building a new one.
     */
    private ZujiDialog mDialog;
    /**
     * The selector dialog opened most recently; each buy button builds a new one, and the
     * cartAmountUpdate and createOrderSuccess events dismiss it.
     */
    private SkuSelectorDialog mSkuSelectorDialog;
    /**
     * Share quota for extType 5 SKUs; shareQuantity minus useQuantity is the remaining amount,
     * e.g. 10 and 7 leave 3, and 0 or less turns the bottom bar grey.
     */
    private ShareElmentInfoModel mShareElmentInfoModel;
    /**
     * Set by a sticky MsgInstant with action 2; while it is true, a product load during a live
     * flash sale buys one unit at once in instantBuy.
     */
    private boolean mInstantBuy = false;

    /**
     * Four preview slots, so a comment shows at most four images.
     */
    @BindViews({R.id.ivComment1,R.id.ivComment2,R.id.ivComment3,R.id.ivComment4 })
    List<SimpleDraweeView> mIvComments;
    @BindView(R.id.layoutTest)
    LinearLayout layoutTest;

    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_detail);
        // Binding has to come first because the request callbacks and the EventBus handlers write
        // to the bound views; registering the sticky subscriber delivers a pending MsgInstant at
        // once, so mInstantBuy can already be true when the product arrives.
        ButterKnife.bind(this);
        // EventBus注册
        EventBus.getDefault().register(this);
        // 获取页面参数
        getIntentData();
        // initView installs the refresh, scroll and WebView setup before initData starts requests
        // whose callbacks fill those views.
        initView();
        initData();
    }
    @Override
    protected void onResume() {
        // Each return to the foreground hides any loading indicator left open, resumes the video,
        // asks for the share quota again and resumes the WebView through the reflection helper.
        super.onResume();
        ToastUtil.hideLoading();
        GSYVideoManager.onResume();
        getShareInfo();
        webViewPause("onResume");

    }

    // 通过反射调用WebView的同名生命周期方法
    private void webViewPause(String name){
        // Looks up a public no-argument method with the given name on the WebView's runtime class,
        // so the one helper serves both "onResume" and "onPause"; a missing method or an exception
        // inside the call is only printed, never rethrown.
        try {
            Method method = mWebview.getClass().getMethod(name);
            method.invoke(mWebview);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Pauses the video players and the WebView together, matching the calls made in onResume.
        super.onPause();
        GSYVideoManager.onPause();
        webViewPause("onPause");
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to the finished activity; the countdown timer exists
        // only if setExpiresTime ran, hence the null check.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    private void initData() {
        // The services are created before getSkuData because its callback chain calls all four of
        // them.
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
        mCouponService = ServiceManager.getInstance().createService(ICouponService.class);
        mPageService = ServiceManager.getInstance().createService(IPageService.class);
        getSkuData(mSkuId);
        //添加足迹
        addViewRecord();
        // History is loaded quietly here (false) so that a later pull-to-refresh can open the
        // footprint dialog at once from the cache.
        if (SessionUtil.getInstance().getLoginUser() != null){
            getViewHistoryData(false);
        }
        CartManager.getAmount();
    }

    private void getShareInfo(){
        // Nothing is requested for guests or for SKUs other than extType 5; when onResume calls
        // this before the SKU has loaded it does nothing, and getSkuData calls it again once
        // mSkuInfo is set.
        if (SessionUtil.getInstance().getLoginUser() == null){
            return;
        }
        if (mSkuInfo != null && mSkuInfo.extType == 5){
            APIManager.startRequest(mPageService.getShareInfo(), new BaseRequestListener<ShareElmentInfoModel>() {
                @Override
                public void onSuccess(ShareElmentInfoModel result) {
                    super.onSuccess(result);
                    mShareElmentInfoModel = result;
                    // setBottomViews is called again because the quota changes the grey text; it
                    // still returns early while mProduct is missing.
                    if (mSkuInfo != null){
                        setBottomViews();
                    }
                }
            });
        }
    }

    /**
     * 添加浏览记录
     */
    private void addViewRecord() {
        // Guests get no view record here; the loginSuccess handler records the view after they
        // sign in.
        User user = SessionUtil.getInstance().getLoginUser();
        if (user != null) {
            ProductService.addViewRecord(user.id, mSkuId);
        }
    }

    private void getSkuData(String skuId) {
        // One SKU response fans out: the product, coupon and comment requests are all keyed by
        // productId, and then share info and ads follow.
        APIManager.startRequest(mProductService.getSkuById(skuId), new BaseRequestListener<SkuInfo>(this) {
            @Override
            public void onSuccess(SkuInfo result) {
                mSkuInfo = result;
                //获取商品详情
                getProductInfoById(mSkuInfo.productId);
                getProductCoupon(mSkuInfo.productId);
                //获取商品评价
                getProductComment(mSkuInfo.productId);
                getShareInfo();
                getAdData();
                // setSkuViews runs at once while the other requests are still pending, so on the
                // first load mProduct is null and its like-buy branch is skipped;
                // getProductInfoById draws that view later.
                setSkuViews();
            }
        });
    }

    private void getAdData(){
        // Recommend entries become swipeable ad views and advertisement entries become image ads,
        // each placed by its pageStatus.
        APIManager.startRequest(mProductService.getAdData(mSkuInfo.productId), new BaseRequestListener<ProductAdModel>() {
            @Override
            public void onSuccess(ProductAdModel result) {
                // A reload after login draws the ads again, so the old ones go first.
                mLayoutAdTop.removeAllViews();
                // Both containers are cleared first, so a reload after login does not add a second
                // copy of every ad.
                mLayoutAdBottom.removeAllViews();
                for (ProductAdModel.RecommendEntity recommendEntity : result.recommend) {
                    addVpAdView(recommendEntity);
                }
                for (ProductAdModel.AdvertisementEntity advertisementEntity : result.advertisement) {
                    addImageAdView(advertisementEntity);
                }

            }
        });
    }

    private void addImageAdView(ProductAdModel.AdvertisementEntity advertisementEntity) {
        // The second constructor argument is a random int from 1 to 10000, because
        // Math.random()*10000 truncates to 0..9999 before the +1.
        ProductAdImgView productAdImgView = new ProductAdImgView(this,(int) (Math.random()*10000)+1);
        // pageStatus 0 places the ad only at the top and 1 only at the bottom; any other value
        // shows it in both places, which needs a second instance because a View can have only one
        // parent.
        if (advertisementEntity.pageStatus == 0){
            mLayoutAdTop.addView(productAdImgView);
        }else if (advertisementEntity.pageStatus == 1){
            mLayoutAdBottom.addView(productAdImgView);
        }else {
            ProductAdImgView productAdImgView2 = new ProductAdImgView(this,(int) (Math.random()*10000)+1);
            mLayoutAdTop.addView(productAdImgView);
            mLayoutAdBottom.addView(productAdImgView2);
            productAdImgView2.setData(advertisementEntity);
        }
        // setData for the first view runs after it has been added, and this covers all three
        // branches; the second copy is filled inside its own branch.
        productAdImgView.setData(advertisementEntity);
    }

    private void addVpAdView(ProductAdModel.RecommendEntity recommendEntity){
        // Unlike the image ads, each swipeable view gets its data and the FragmentManager before
        // it is attached.
        ProductAdVpView productAdView = new ProductAdVpView(this,(int) (Math.random()*10000)+1);
        productAdView.setData(recommendEntity,getSupportFragmentManager());
        if (recommendEntity.pageStatus == 0){
            mLayoutAdTop.addView(productAdView);
        }else if (recommendEntity.pageStatus == 1){
            mLayoutAdBottom.addView(productAdView);
        }else {
            // As with the image ads, a pageStatus other than 0 or 1 needs a separate second view
            // for the bottom container.
            ProductAdVpView productAdView2 = new ProductAdVpView(this,(int) (Math.random()*10000)+1);
            productAdView2.setData(recommendEntity,getSupportFragmentManager());
            mLayoutAdTop.addView(productAdView);
            mLayoutAdBottom.addView(productAdView2);
        }


    }
    /**
     * 获取商品评论相关
     **/
    private void getProductComment(String skuId) {
        // Only the first item of the returned list is shown, and result.total supplies the count
        // in the heading.
        APIManager.startRequest(mProductService.getProductComment(skuId, 1, 1),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        // With a total of zero or less the section's visibility is left untouched
                        // and no fields are filled.
                        if (result.total <= 0) {
                            return;
                        }
                        mLayoutComent.setVisibility(View.VISIBLE);
                        mTvCommentCount.setText("商品评价（" + result.total + "）");
                        ProductComment productComment = result.list.get(0);
                        mTvCommentName.setText(productComment.nickName);
                        mTvCommentContent.setText(productComment.content);
                        mTvCommentDate.setText(productComment.properties);
                        //设置评论图片
                        for (SimpleDraweeView mIvComment : mIvComments) {
                            // All four slots are hidden first, so a comment with fewer images does
                            // not leave stale ones visible.
                            mIvComment.setVisibility(View.GONE);
                        }
                        ArrayList<String> imgUrls = new ArrayList<>();
                        // Copies at most four URLs; a comment with six images shows the first
                        // four, and the full list is what the preview pages through.
                        for (int i = 0; i < productComment.images.size() && i < 4; i++) {
                            imgUrls.add(productComment.images.get(i));
                        }
                        for (int i = 0; i < imgUrls.size(); i++) {
                            FrescoUtil.setImageSmall(mIvComments.get(i), imgUrls.get(i));
                            mIvComments.get(i).setVisibility(View.VISIBLE);
                            // The loop index is copied into a final local so that each tap opens
                            // the preview at its own image.
                            final int index = i;
                            mIvComments.get(i).setOnClickListener(view -> ImageUtil.previewImage(NewProductDetailActivity.this,imgUrls,index,false));
                        }
                        FrescoUtil.setImageSmall(mIvCommentAvatar, result.list.get(0).headImage);
                        // The star icons are looked up here rather than bound, and stars are
                        // selected from the left.
                        LinearLayout starLayout = (LinearLayout) findViewById(R.id.starLayout);
                        List<ImageView> star = Arrays.asList(
                                (ImageView)starLayout.findViewById(R.id.star0Iv),
                                (ImageView)starLayout.findViewById(R.id.star1Iv),
                                (ImageView)starLayout.findViewById(R.id.star2Iv),
                                (ImageView)starLayout.findViewById(R.id.star3Iv),
                                (ImageView)starLayout.findViewById(R.id.star4Iv));
                        // Selects descScore / 10 stars using integer division, so a score of 50
                        // lights five stars and 45 lights four.
                        for (int j = 0; j < productComment.descScore / 10; j++) {
                            star.get(j).setSelected(true);
                        }
                    }
                });
    }
    /**
     * 获取商品的优惠券
     */
    private void getProductCoupon(String productId) {
        APIManager.startRequest(mCouponService.getProductCouponList(productId),
                new BaseRequestListener<List<Coupon>>(this) {
                    @Override
                    public void onSuccess(List<Coupon> result) {
                        // The coupon section is shown only for a non-empty list; removeAllViews
                        // keeps tags from stacking up if the request runs again.
                        if (result.size() > 0) {
                            mCouponList = result;
                            mLayoutCoupon.setVisibility(View.VISIBLE);
                            mLayoutCouponTag.removeAllViews();
                            // Character budget: the screen width minus 80dp, divided by 14dp per
                            // character; at 1080px width and density 3 this gives (1080 - 240) /
                            // 42 = 20 characters.
                            int size = (int) (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / SizeUtils.dp2px(14);
                            //显示优惠劵标签
                            for (Coupon coupon : mCouponList) {
                                //字符占据空间
                                size -= coupon.title.length();
                                // Each title is subtracted before it is added, so the tag that
                                // brings the budget to zero or below is left out; with titles of
                                // 8, 8 and 6 characters the budget goes 12, 4, -2, and only the
                                // first two are shown.
                                if (size <= 0) {
                                    break;
                                }
                                TextView textView = new TextView(NewProductDetailActivity.this);
                                // 17 is the value of Gravity.CENTER, which centres the title in
                                // the coupon background.
                                textView.setGravity(17);
                                textView.setText(coupon.title);
                                textView.setTextSize(13);
                                textView.setSingleLine(true);
                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundResource(R.drawable.ic_product_coupon);
                                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
                                textView.setLayoutParams(layoutParams);
                                mLayoutCouponTag.addView(textView);
                            }
                        } else {
                            mLayoutCoupon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the section the same way an empty list does.
                        mLayoutCoupon.setVisibility(View.GONE);
                    }
                });
    }

    private void getProductInfoById(String productId) {
        // The order matters: setProductView configures the flash-sale label, and instantBuy then
        // reads that label's isSale state.
        APIManager.startRequest(mProductService.getDetailById(productId), new BaseRequestListener<Product>(this) {
            @Override
            public void onSuccess(Product result) {
                mProduct = result;
                //设置视频轮播图
                setVideoViewPager();
                setProductView();
                instantBuy();
                //拼团
                if (mProduct.extType == 2){
                    setGroupView();
                }else if (mProduct.extType == 8){
                    setLikeBuyView();
                }

            }
        });
    }

    /**
     * 集赞商品
     */
    private void setLikeBuyView() {
        //更改底价
        mTvRetailPrice.setText("价值"+ MoneyUtil.centToYuanStrNoZero(mSkuInfo.marketPrice)+"元");
        // Like-buy products show a "价值…元" value label built from marketPrice in place of the
        // price, and hide the market price and the SKU selector line.
        mTvRetailPrice.setTextSize(18);
        //隐藏售价
        mTvMarketPrice.setVisibility(View.GONE);
        mTvSkuInfo.setVisibility(View.GONE);
        //是否已参与
        if (mProduct.collectLikeInfo.memberCollectStatus == 0){
            // For a member who has not joined (status 0), a missing activity or one with status 0
            // counts as ended; otherwise the dates decide.
            if (mProduct.collectLikeInfo.activity != null && mProduct.collectLikeInfo.activity.status != 0){
                Date startDate = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.startDate);
                Date endDate = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.endDate);
                Date nowDate = new Date();
                // Between the start and end dates neither branch fires, so the like-buy button
                // keeps whatever visibility setBottomViews gave it.
                if (nowDate.after(endDate)){
                    //已结束
                    mTvBottomGreyText.setText("已结束");
                    mTvBottomGreyText.setVisibility(View.VISIBLE);
                    mTvLikeBuy.setVisibility(View.GONE);
                }else if (nowDate.before(startDate)){
                    //未开始
                    mTvBottomGreyText.setText("即将开始");
                    mTvBottomGreyText.setVisibility(View.VISIBLE);
                    mTvLikeBuy.setVisibility(View.GONE);
                }
            }else {
                //已结束
                mTvBottomGreyText.setText("已结束");
                mTvBottomGreyText.setVisibility(View.VISIBLE);
                mTvLikeBuy.setVisibility(View.GONE);
            }



        }else if (mProduct.collectLikeInfo.memberCollectStatus == 1){
            // A member who has already joined sees the in-progress layout and a countdown to
            // expiresDate in place of the join button.
            mTvLikeBuy.setVisibility(View.GONE);
            mTvLikeBuyIng.setVisibility(View.VISIBLE);
            setExpiresTime();
        }
    }

    /**
     * Bottom-bar views for like-buy products: in-progress state, join button, and the countdown
     * text that setExpiresTime updates.
     */
    @BindView(R.id.tvLikeBuyIng)
    LinearLayout mTvLikeBuyIng;
    @BindView(R.id.tvLikeBuy)
    TextView mTvLikeBuy;
    @BindView(R.id.tvLikeBuyTime)
    TextView mTvLikeBuyTime;

    /**
     * Created only by setExpiresTime for members who have joined a like-buy; onDestroy cancels it
     * if it exists.
     */
    private AdvancedCountdownTimer mCountdownTimer;

    private void setExpiresTime(){

        // 当前时间
        long currentTime = TimeUtils.getNowTimeMills();
        // 结束时间
        long endTime = TimeUtils.string2Millis(mProduct.collectLikeInfo.expiresDate);
        // 时间差
        long diffTime = endTime - currentTime;
        // Counts down from expiresDate minus now in one-second ticks; an expiry an hour away gives
        // diffTime = 3,600,000 ms.
        mCountdownTimer = new AdvancedCountdownTimer(diffTime,1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Hours are not wrapped to a day, because day*24 + hours%24 equals the total
                // hours: 93,784,000 ms is 93784 s, which gives 26 hours, 3 minutes and 4 seconds
                // and shows "26:03:04".
                long totalSeconds = millisUntilFinished / 1000;
                long hours = totalSeconds / 3600;
                long day =  hours/24;
                long minutes = (totalSeconds / 60) % 60;
                long seconds = totalSeconds % 60;
                String hoursString = String.format(Locale.getDefault(), "%02d", day > 0 ?day*24 +hours % 24 : hours % 24);
                String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
                String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
                mTvLikeBuyTime.setText("距离集赞结束仅剩 " +  hoursString + ":" + minutesString + ":" + secondsString);
            }

            @Override
            public void onFinish() {

            }
        };
        mCountdownTimer.start();

    }

    /**
     * 拼团
     */
    private void setGroupView() {
        // Group-buy products hide the SKU line and the VIP layout and show a divider above the
        // list of open groups.
        mTvSkuInfo.setVisibility(View.GONE);

        mLayoutVipInfo.setVisibility(View.GONE);
        mLayoutGroupLineView.setVisibility(View.VISIBLE);
        // The list is rebuilt from scratch, holding at most three JoinGroupView rows, and it stays
        // empty when activityInfoList is null.
        mLayoutGroup.removeAllViews();
        //遍历拼团信息
        for (int i = 0; mProduct.groupExt.activityInfoList != null && i < mProduct.groupExt.activityInfoList.size() && i < 3 ; i++) {
            JoinGroupView joinGroupView = new JoinGroupView(this);
            Product.GroupExtEntity.ActivityInfoListEntity activityInfoListEntity = mProduct.groupExt.activityInfoList.get(i);
            joinGroupView.setData(activityInfoListEntity);
            joinGroupView.setProduct(mProduct);
            joinGroupView.setSkuinfo(mSkuInfo);
            mLayoutGroup.addView(joinGroupView);
        }
    }

    private void instantBuy(){
        // Buys one unit of the current SKU at once, but only when a sticky MsgInstant asked for it
        // and the label set up by setInstantView reports a sale in progress.
        if (mFlashSaleLabel.isSale() && mInstantBuy){
            //抢购立即购买
            CartManager.buyNow(this, mSkuInfo,1);
        }
    }

    private void setProductView() {
        // Up to three certification icons and titles are shown; a product with none hides the
        // whole certification row.
        if (mProduct.auths != null && mProduct.auths.size() >= 1){
            TextView[] mTvProductAuths = {
                    mTvProductAuth1,
                    mTvProductAuth2,
                    mTvProductAuth3,
            };
            SimpleDraweeView[] mIvProductAuth = {
                    mIvProductAuth1,
                    mIvProductAuth2,
                    mIvProductAuth3
            };
            for (int i = 0; i < mProduct.auths.size() && i <= 2; i++) {
                mIvProductAuth[i].setVisibility(View.VISIBLE);
                FrescoUtil.setImageSmall(mIvProductAuth[i],mProduct.auths.get(i).icon);
                mTvProductAuths[i].setVisibility(View.VISIBLE);
                mTvProductAuths[i].setText(mProduct.auths.get(i).title);
            }
        }else {
            mProductAuthLayout.setVisibility(View.GONE);
        }
        // saleCount goes into the "销量" line through a %d pattern.
        mTvSales.setText(String.format("销量：%d件", mProduct.saleCount));
        // The SKU name is drawn together with the product's tags by the shared helper.
        TextViewUtil.setTagTitle(mTvTagTitle,mSkuInfo.name,mProduct.tags);
        //店铺相关
        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.storeId)) {
            // The store card is shown only when the store has a non-empty storeId.
            mStoreCard.setVisibility(View.VISIBLE);
            mStoreCard.setStore(mProduct.store);
        }
        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.expressName)) {
            // The courier line is set only when expressName is non-empty.
            mTvExpress.setText(String.format("快递：%s", mProduct.store.expressName));
        }
        // The region is cleared when there is no store. Below, setInstantView runs before
        // setBottomViews because getBottomGreyText reads the flash-sale label's sale and status
        // state.
        mTvRegion.setText(mProduct.store == null ? null : mProduct.store.shipAddress);
        //加载详情
        WebViewUtil.loadDataToWebView(mWebview,mProduct.content);
        //抢购
        setInstantView();
        //设置底部信息
        setBottomViews();
        //设置原产地信息
        if (mProduct.country != null){
            // The origin flag and country name are filled only when the product carries country
            // data.
            FrescoUtil.setImage(mIvCountry,mProduct.country.flag);
            mTvCountry.setText(mProduct.country.countryName);
        }
    }

    private void setInstantView() {
        // Non-flash-sale products hide the label; flash-sale products hide the normal price row
        // and let the label show the price and the countdown.
        if (!mProduct.isInstant()){
            mFlashSaleLabel.setVisibility(View.GONE);
        }else {
            mFlashSaleLabel.setVisibility(View.VISIBLE);
            //抢购隐藏价钱
            mLayoutPrice.setVisibility(View.GONE);
            Date startTimeDate  = TimeUtils.string2Date(mProduct.sellBegin);
            Date endTimeDate  = TimeUtils.string2Date(mProduct.sellEnd);
            mFlashSaleLabel.setOnFinishListener(new CountDown.OnFinishListener() {
                @Override
                public void onFinish() {
                    // When the label's countdown ends the bottom bar is worked out again, so "not
                    // started yet" grey text turns into buttons without a reload.
                    setBottomViews();
                }
            });
            // The label receives the sale status, the retail price in yuan and the parsed start
            // and end dates.
            mFlashSaleLabel.setData(mProduct.secondKillInfo.status, MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice),
                    startTimeDate,endTimeDate
            );
        }
    }

    private void setBottomViews() {
        // Called from several callbacks in no fixed order, so it waits until both SKU and product
        // have arrived.
        if (mSkuInfo == null||mProduct == null) {
            return;
        }
        // Every bottom control is hidden first, so that only the set chosen below ends up visible.
        mAddToCartBtn.setVisibility(View.GONE);
        mBuyNowBtn.setVisibility(View.GONE);
        mTvBottomGreyText.setVisibility(View.GONE);
        mLayoutNoGroup.setVisibility(View.GONE);
        mLayoutStartGroup.setVisibility(View.GONE);
        // 110dp is the default width of the buy button; the extType 5 branch widens it to 220dp
        // through its layout params.
        mBuyNowBtn.setWidth(SizeUtils.dp2px(110));
        String text = getBottomGreyText(false);
        // Grey status text takes priority over all buttons; only when there is none is the button
        // set chosen by product or SKU type.
        if (StringUtils.isEmpty(text)){
            //拼团商品底部
            if (mProduct.extType == 2){
                mLayoutNoGroup.setVisibility(View.VISIBLE);
                mLayoutStartGroup.setVisibility(View.VISIBLE);
                //显示不参团价格
                mTvNoGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
                // For group-buy products the headline price is replaced with the group price,
                // while the single-buy button keeps the retail price.
                mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.getGroupPrice()));
                //显示参团价格
                mTvStartGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.getGroupPrice()));
            }else if(mSkuInfo.extType ==5 ){
                // extType 5 SKUs get a single wide buy-now button and no add-to-cart button.
                mBuyNowBtn.getLayoutParams().width = SizeUtils.dp2px(220);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            } else if (mProduct.extType == 8){
                //集赞购买
                mTvLikeBuy.setVisibility(View.VISIBLE);
            } else {
                mAddToCartBtn.setVisibility(View.VISIBLE);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            }
        }else {
            mTvBottomGreyText.setText(text);
            mTvBottomGreyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取底部显示文字
     */
    @Override
    public String getBottomGreyText(boolean isVipJoin) {
        // null means no grey text, and callers then show buttons.
        if (mSkuInfo==null||mProduct == null) {
            return null;
        }
        // Group-buy and like-buy SKUs (extType 2 or 8) never get grey text unless the caller
        // passes isVipJoin, so setBottomViews, which passes false, always shows their own buttons.
        if ((mSkuInfo.extType == 8 || mSkuInfo.extType == 2) && !isVipJoin){
            return null;
        }

        String text = null;
        // The checks run in order and the first match wins: delisted, out of stock, then the rules
        // for flash sale, extType 6 and extType 5.
        if (mSkuInfo.status == 0 && mProduct.collectLikeInfo.memberCollectStatus == 0) {
            text = "已下架";
        } else if (mSkuInfo.stock <= 0) {
            text = "已抢光";
        } else {
            // For a flash sale, sales reaching quantity means sold out; an unsold sale that has
            // not started shows the label's own status text.
            if (mProduct.isInstant()) {
                if (mSkuInfo.sales >= mSkuInfo.quantity) {
                    text = "已抢光";
                } else {
                    if(!mFlashSaleLabel.isSale()){
                        //还没有开始抢购
                        return mFlashSaleLabel.getStatusStr();
                    }
                }
            } else if (mSkuInfo.extType == 6){
                // extType 6 SKUs need a logged-in user, and an isCanBuy value of 1 shows the
                // monthly-limit text.
                if (SessionUtil.getInstance().getLoginUser() == null){
                    return "请登录查看";
                }
                if (mSkuInfo.isCanBuy == 1){
                    return "本月购买次数已用完 ";
                }
            }else if(mSkuInfo.extType ==5){
                // extType 5 needs a login, and a quota of zero or less blocks buying, e.g.
                // shareQuantity 3 and useQuantity 3 leave 0; before the quota has loaded no text
                // is shown.
                if (SessionUtil.getInstance().getLoginUser() == null){
                    text = "请登录查看";
                }else if (mShareElmentInfoModel!= null&&mShareElmentInfoModel.shareQuantity-mShareElmentInfoModel.useQuantity <= 0){
                    text = "星贝数已用完";
                }
            }
        }
        return text;
    }

    private void setSkuViews() {
        // The description line is shown only when desc is non-empty.
        if (StringUtils.isEmpty(mSkuInfo.desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(mSkuInfo.desc);
        }
        // Shows the chosen properties and both prices, converted from cents to a yuan string.
        mTvSkuInfo.setText("已选：" + mSkuInfo.properties);
        mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
        mTvMarketPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));

        if (mSkuInfo.extType != 2){
            long typePrice = mSkuInfo.getTypePrice(1);
            if (typePrice <= 0){
                //设置为一般的价格
                typePrice = mSkuInfo.retailPrice;
            }
        }

         // The VIP price and the VIP layout are always hidden here, and the market price gets a
         // strike-through line.
         mTvVipPrice.setVisibility(View.GONE);
        TextViewUtil.addThroughLine(mTvMarketPrice);
        // The favourite button state comes from isFav == 1; onMFavBtnClicked reads this selected
        // state to choose between adding and removing.
        mFavBtn.setSelected(mSkuInfo.isFav == 1);

        //设置vip信息
        mSkuInfo.isShowVipView();
        mLayoutVipInfo.setVisibility(View.GONE);
        // On the first load mProduct is still null here; after a SKU switch or a reload it is set,
        // and the like-buy view is redrawn for the new SKU.
        if (mProduct != null && mProduct.extType == 8){
            setLikeBuyView();
        }
        setActivityView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setActivityView() {
        // The compact list leaves out gift rows (false); the dialog opened on click includes them.
        ArrayList<ProductActivityModel> activityTypes = getActivityMoodels(false);
        LogUtils.e("获取到促销活动数量" + activityTypes.size());
        if (activityTypes.size() > 0){
            mLayoutActivity.setVisibility(View.VISIBLE);
            mRvActivity.setLayoutManager(new LinearLayoutManager(this));
            // The list height is fixed at 23.5dp per row, e.g. three rows give 70.5dp, so it never
            // scrolls inside the page.
            mRvActivity.getLayoutParams().height = SizeUtils.dp2px(23.5f *  activityTypes.size());
            ProductActivityAdapter adapter = new ProductActivityAdapter(activityTypes,false);
            adapter.setSingLine(true);
            mRvActivity.setAdapter(adapter);
            // This method runs again on every SKU change, so the spacing decoration is added only
            // once.
            if (mRvActivity.getItemDecorationCount() == 0){
                mRvActivity.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(5)));
            }
            // The listener returns true for every event, so the rows never handle touches
            // themselves; lifting a finger anywhere on the list opens the full activity dialog.
            mRvActivity.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    layoutActivityClick();
                }

                return true;
            });
        }else {
            mLayoutActivity.setVisibility(View.GONE);
        }

    }

    private ArrayList<ProductActivityModel> getActivityMoodels(boolean isShowGift){
        // Each activity tag becomes a type 1 row, followed by a type 2 row of its gift products
        // when isShowGift is set and the products list is non-empty.
        ArrayList<ProductActivityModel> models = new ArrayList<>();
        if (mSkuInfo.activityTag != null && mSkuInfo.activityTag.size() > 0){
            for (SkuInfo.ActivityTagEntity activityTagEntity : mSkuInfo.activityTag) {
                models.add(new ProductActivityModel(1,activityTagEntity));
                if (activityTagEntity.config.products != null && activityTagEntity.config.products.size() >0 && isShowGift){
                    models.add(new ProductActivityModel(2,activityTagEntity.config.products));
                }
            }
        }
        // All presents are merged into one type 1 row whose title lists "name*quantity; " for
        // each, e.g. "A*1; B*2; ".
        if (mSkuInfo.presents != null && mSkuInfo.presents.size() > 0){
            StringBuffer stringBuffer = new StringBuffer();
            for (Presents present : mSkuInfo.presents) {
                stringBuffer.append(present.skuName);
                stringBuffer.append("*");
                stringBuffer.append(present.quantity);
                stringBuffer.append("; ");
            }
            SkuInfo.ActivityTagEntity activityTagEntity = new SkuInfo.ActivityTagEntity();
            activityTagEntity.iconUrl = "https://static.shop.example/images/present_icon.png" ;
            activityTagEntity.title = stringBuffer.toString();
            models.add(new ProductActivityModel(1,activityTagEntity));
            // The present list itself is added as a type 2 row only in the dialog view.
            if (isShowGift){
                models.add(new ProductActivityModel(2,mSkuInfo.presents));
            }

        }
        return models;
    }

    private void setVideoViewPager() {
        // product refers to the same object as mProduct, so the SKU images assigned below replace
        // mProduct.images as well.
        Product product = mProduct;
        if (mSkuInfo.images != null&& mSkuInfo.images.size() > 0){
            product.images = mSkuInfo.images;
        }
        // The adapter receives the product and its image list; a non-empty mediaUrl means page 0
        // is the video.
        ProdutVideoViewPagerAdapter produtVideoViewPagerAdapter = new ProdutVideoViewPagerAdapter(this,product);
        mViewPager.setAdapter(produtVideoViewPagerAdapter);
        final boolean isShowVideo = !StringUtils.isEmpty(mProduct.mediaUrl);
        // Without a video, both toggle buttons are hidden and the counter starts at "1/n".
        if (!isShowVideo){
            mIvBannerVideo.setVisibility(View.GONE);
            mIvBannerImage.setVisibility(View.GONE);
            mTvBannerImageText.setText(String.format("%d/%d",1, product.images.size()));
            mTvBannerImageText.setVisibility(View.VISIBLE);
        }else {
            mTvBannerImageText.setVisibility(View.GONE);
        }
        mIvBannerVideo.setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the video page pauses playback; this applies only when a video exists.
                if(isShowVideo){
                    if (position != 0){
                        GSYVideoManager.onPause();
                    }
                }
                mIvBannerVideo.setSelected(position == 0 );
                mIvBannerImage.setSelected(position != 0);
                //视频页面隐藏占位文字，等有图片的时候显示
                if (position == 0 && isShowVideo){
                    mTvBannerImageText.setVisibility(View.GONE);
                }else {
                    int ajdustPsition = 0;
                    if(!isShowVideo){
                        ajdustPsition = 1;
                    }
                    mTvBannerImageText.setVisibility(View.VISIBLE);
                    mTvBannerImageText.setText(String.format("%d/%d",position+ajdustPsition, product.images.size()));
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The two toggle buttons jump to the first image page (1) or to the video page (0).
        mIvBannerImage.setOnClickListener(view -> mViewPager.setCurrentItem(1));
        mIvBannerVideo.setOnClickListener(view -> mViewPager.setCurrentItem(0));
    }

    private void initView() {
        // Sets up pull-to-refresh and the WebView, makes the image area square by giving it the
        // screen width as its height, then sets up the fading title bar and the status bar.
        initPrtView();
        // 设置webview
        WebViewUtil.configWebView(mWebview);

        mLayoutProductImage.getLayoutParams().height = ScreenUtils.getScreenWidth();
        // 初始化TitleView
        initTitleView();
        // 设置透明状态栏
        initStatusBar();

    }
    /**
     * 设置透明状态栏
     */
    private void initStatusBar() {
        // On Lollipop and later the status bar turns translucent with dark icons, and the title
        // bar is padded by the status bar height so its content sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            mLayoutTitle.setPadding(0, statusHeight, 0, 0);
        }
    }

    /**
     * 初始化TitleView
     * 滚动头部逻辑
     */
    private void initTitleView() {
        // The title fades in over the first 350dp of scrolling; a negative scroll counts as 0, and
        // past 350dp alpha stays at 255.
        int maxHeaderHeight = SizeUtils.dp2px(350);
        mScrollView.setScrollYViewListener(scrollY -> {
            LogUtils.e("产品详情滑动" + scrollY);
            int y = scrollY < 0 ? 0 : scrollY ;
            // alpha = y / maxHeaderHeight * 255, truncated: scrolling halfway gives 0.5 * 255 =
            // 127.5, which becomes 127.
            int alpha = maxHeaderHeight < y ? 255 : (int) ((float)(y)  / maxHeaderHeight * 255);
            mTvTitle.setTextColor(Color.argb(alpha,17,17,17));
            mLayoutTitle.setBackgroundColor(Color.argb(alpha,255, 255, 255));
        });
    }

    private void initPrtView(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (UiUtils.checkUserLogin(NewProductDetailActivity.this)){
                    // Pull-to-refresh opens the footprint dialog from cached history when it
                    // exists, and otherwise fetches it and shows it on arrival. Either way the
                    // refresh ends after 100ms.
                    if (mViewHistoryDatas != null && mViewHistoryDatas.size() >= 1) {
                        mRefreshLayout.finishRefresh(100);
                        showViewHistoryDialog(mViewHistoryDatas);
                    } else {
                        mRefreshLayout.finishRefresh(100);
                        getViewHistoryData(true);
                    }
                }else {
                    // For a guest the refresh ends without any history request.
                    mRefreshLayout.finishRefresh(100);
                }
            }
        });
    }

    private void getViewHistoryData(boolean isShowDialog){
        // The result is always cached; the dialog opens only when the pull-to-refresh path asks
        // for it.
        APIManager.startRequest(mProductService.getViewHistory(), new BaseRequestListener<ViewHistory>() {
            @Override
            public void onSuccess(ViewHistory result) {
                super.onSuccess(result);
                mViewHistoryDatas = result.datas;
                if (isShowDialog){
                    showViewHistoryDialog(mViewHistoryDatas);
                }
            }
        });
    }

    private void showViewHistoryDialog(List<SkuInfo> datas){
        // An empty or missing history opens nothing.
        if (datas== null || datas.size() < 1){
            return;
        }
        if (mDialog == null){
            mDialog = new ZujiDialog(this);
        }
        // The title starts at page 1 of the total count.
        mDialog.setTitle("我的足迹 (1/" + datas.size() + ")");
        mDialog.setViewPager(datas,getSupportFragmentManager());
        mDialog.show();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // An empty or missing skuId shows an error and finishes the activity.
        mSkuId = intent.getStringExtra("skuId");
        if (StringUtils.isEmpty(mSkuId)) {
            ToastUtil.error("参数错误");
            finish();
        }
    }


    @OnClick(R.id.serviceBtn)
    public void onMServiceBtnClicked() {
        // Does nothing until the SKU has loaded; the customer-service session is opened with a
        // text naming the SKU.
        if (mSkuInfo == null) {
            return;
        }
        CSUtils.start(this, "从产品详情点进来的，正在查看 " + mSkuInfo.name);
    }

    @OnClick(R.id.favBtn)
    public void onMFavBtnClicked() {
        if (mSkuInfo == null) {
            return;
        }
        if (UiUtils.checkUserLogin(this)) {
            // The current selected state chooses the endpoint: selected removes the favourite,
            // unselected adds it.
            String uri = mFavBtn.isSelected() ? "collect/delCollect" : "collect/addCollect";
            APIManager.startRequest(mCollectService.changeCollect(uri, mSkuInfo.skuId),
                    new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                        @Override
                        public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                            // The button is toggled and relabelled only after the server succeeds,
                            // so a failed request leaves it as it was.
                            mFavBtn.setSelected(!mFavBtn.isSelected());
                            mFavBtn.setText(mFavBtn.isSelected() ? "取消收藏" : "收藏");
                        }
                    });
        }
    }

    @OnClick(R.id.cartBtn)
    public void onMCartBtnClicked() {
        // Login is required; the cart screen is opened with tab and source extras.
        if (UiUtils.checkUserLogin(this)){
            Intent intent = new Intent(this,CartActivity.class);
            intent.putExtra("tab", "cart");
            intent.putExtra("from", "product");
            startActivity(intent);
        }
    }


    @OnClick({R.id.addToCartBtn,R.id.layoutNoGroup})
    public void onMAddToCartBtnClicked() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 1,this);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvLikeBuy)
    public void onLikeBuyClicked(){
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 16,this);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvLikeBuyIng)
    public void onLikeBuyDetailClicked(){
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        Intent intent = new Intent(this, LikeBuyDetailActivity.class);
        intent.putExtra("collectCode",mProduct.collectLikeInfo.collectCode);
        intent.putExtra("activityRelationId",mProduct.getLikeActivity(mSkuInfo.skuId));
        startActivity(intent);
    }
    @OnClick(R.id.buyNowBtn)
    public void onMBuyNowBtnClicked() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 2,this);
        if (mSkuInfo.extType == 5){
            if (mShareElmentInfoModel == null){
                return;
            }
            mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity- mShareElmentInfoModel.useQuantity);
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvSkuInfo)
    protected void showSkuSelectorDialog(View view) {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // The SKU line opens mode 2 for extType 5 and mode 1 otherwise; the quota is needed only
        // when a user is logged in.
        int modal = 1;
        if(mSkuInfo.extType == 5){
            modal = 2;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo,modal,this);
        if (mSkuInfo.extType == 5 && SessionUtil.getInstance().getLoginUser() != null){
            if (mShareElmentInfoModel == null){
                return;
            }
            mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity- mShareElmentInfoModel.useQuantity);
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }
    @OnClick(R.id.productAuthLayout)
    protected void showProductAuth(){
        if (mProduct == null || mProduct.auths == null){
            return;
        }
        ProductVerifyDialog productVerifyDialog = new ProductVerifyDialog(this,mProduct.auths);
        productVerifyDialog.show();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.couponLayout)
    public void onReceviceCoupon(){
        if (mCouponList != null){
            mCouponBottomDialog = new CouponBottomDialog(this);
            mCouponBottomDialog.show();
            mCouponBottomDialog.setData(mCouponList);
        }
    }

    @OnClick(R.id.shareBtn)
    public void onViewClicked(View view) {
        if (mSkuInfo == null) {
            ToastUtil.error("等待数据");
            return;
        }
        if (UiUtils.checkUserLogin(this)){
            ShareManager.shareSkuDialog(this, mSkuInfo);
        }
    }

    @OnClick(R.id.qrCodeBtn)
    public void onQrcodeClick(View view) {
        if (mSkuInfo == null || mProduct == null){
            ToastUtil.error("等待数据");
            return;
        }
        if (UiUtils.checkUserLogin(this)) {
            Intent intent = new Intent(this, ProductQrcodeShowActivity.class);
            intent.putExtra("sku", mSkuInfo);
            intent.putExtra("spu",mProduct);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvCommentAll)
    public void onCommentAll(){
        if (mProduct == null){
            ToastUtil.error("等待数据");
            return;
        }
        Intent intent = new Intent(this,ProductCommentListActivity.class);
        intent.putExtra("id",mProduct.productId);
        intent.putExtra("img",mProduct.thumb);
        intent.putExtra("name",mSkuInfo.getSkuTitle());
        startActivity(intent);

    }

    @OnClick(R.id.tvBottomGreyText)
    public void toLogin() {
        if (TextUtils.isEmpty(getBottomGreyText(false)) || !getBottomGreyText(false).equals("请登录查看")){
            return;
        }
        UiUtils.checkUserLogin(this);
    }

    @OnClick(R.id.layoutActivity)
    public void layoutActivityClick(){
        ProductActivityDialog productActivityDialog = new ProductActivityDialog(this);
        productActivityDialog.show();
        productActivityDialog.setData(getActivityMoodels(true));
    }
    //拼团购买
    @OnClick(R.id.layoutStartGroup)
    public void onMLayoutStartGroupClicked() {
        // Group buy opens the selector in mode 4, using the constructor without the final
        // argument.
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo,4);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }


    private class SkuDialogSelectLietener implements SkuSelectorDialog.OnSelectListener {
        /**
         * Any SKU picked in a selector dialog becomes the current SKU, and the SKU section and the
         * bottom bar are redrawn.
         */
        @Override
        public void onSelectSku(SkuInfo sku) {
            mSkuInfo = sku;
            setSkuViews();
            setBottomViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void getMsg(MsgInstant msgInstant){
        if (msgInstant.getAction() == 2){
            mInstantBuy = true;
            EventBus.getDefault().removeStickyEvent(msgInstant);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage eventMessage){
        switch (eventMessage.getEvent()){
            case loginSuccess:
                //重新获取sku商品状态
                getSkuData(mSkuId);
                CartManager.getAmount();
                User user = SessionUtil.getInstance().getLoginUser();
                getViewHistoryData(false);
                //添加足迹
                ProductService.addViewRecord(user.id, mSkuId);
                break;
            case cartAmountUpdate:
                //添加购物成功，更新购物车下角标
                if (mSkuSelectorDialog != null){
                    mSkuSelectorDialog.dismiss();
                }
                // The badge is capped, so 120 shows "99+"; zero or less hides it.
                int amount = (int) eventMessage.getData();
                String count = amount > 99 ? "99+" : String.valueOf(amount);
                mTvcartBtnBadge.setText(count);
                mTvcartBtnBadge.setVisibility(amount <= 0 ? View.GONE : View.VISIBLE);
                break;
            case createOrderSuccess:
                if (mSkuSelectorDialog != null){
                    mSkuSelectorDialog.dismiss();
                }
                break;
            case sendSelectDialog:
                // Passes the current SKU and product on as a sticky MsgGroupDialog for a
                // subscriber elsewhere.
                MsgGroupDialog msgGroupDialog = new MsgGroupDialog(mSkuInfo,mProduct);
                EventBus.getDefault().postSticky(msgGroupDialog);
                break;
        }
    }

}
