/*
 * Shows the detail screen for a service product, built from a SKU id and an optional store id
 * taken from the launching intent. Loading runs as a chain. initData requests the SKU, the SKU
 * response requests its product, and the product response fills the banner and product views
 * before it looks up a store and a related diary. mSkuInfo, mProduct and mStoreItemModel are
 * shared by the click handlers, which return early or show a toast until the data they need has
 * arrived. A pull-to-refresh gesture shows the user's view history, and a store chosen from the
 * store list replaces the store shown here.
 */
package com.valvitor.dolphins.module.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.CityManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.product.adapter.ProdutVideoViewPagerAdapter;
import com.valvitor.dolphins.module.store.activity.StoreHomeGuestActivity;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.ViewHistory;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.component.dialog.ProductVerifyDialog;
import com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.dolphins.shared.component.zuji.ZujiDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.ShareManager;
import com.valvitor.dolphins.shared.service.ProductService;
import com.valvitor.dolphins.shared.service.contract.ICollectService;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;
import com.valvitor.dolphins.shared.util.WebViewUtil;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：服务类产品
 */

public class ServiceProductDetailActivity extends BaseProductDetailActivity {

    /**
     * Request code for the store list opened by onStoreClicked; it is the only request code
     * onActivityResult handles.
     */
    private final static int REQUEST_CODE_NEAR_STORE = 0x111;
    @BindView(R.id.bottomLine)
    View mBottomLine;
    @BindView(R.id.buyNowBtn)
    TextView mBuyNowBtn;
    @BindView(R.id.favBtn)
    TextView mFavBtn;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivBannerImage)
    ImageView mIvBannerImage;
    @BindView(R.id.ivBannerVideo)
    ImageView mIvBannerVideo;
    @BindView(R.id.ivCountry)
    SimpleDraweeView mIvCountry;
    @BindView(R.id.ivDiaryAvatar)
    SimpleDraweeView mIvDiaryAvatar;
    @BindView(R.id.ivDiaryImage1)
    SimpleDraweeView mIvDiaryImage1;
    @BindView(R.id.ivDiaryImage2)
    SimpleDraweeView mIvDiaryImage2;
    @BindView(R.id.ivHtb)
    SimpleDraweeView mIvHtb;
    @BindView(R.id.ivProductAuth1)
    SimpleDraweeView mIvProductAuth1;
    @BindView(R.id.ivProductAuth2)
    SimpleDraweeView mIvProductAuth2;
    @BindView(R.id.ivProductAuth3)
    SimpleDraweeView mIvProductAuth3;
    @BindView(R.id.ivStoreAvatar)
    SimpleDraweeView mIvStoreAvatar;
    @BindView(R.id.ivStoreCall)
    ImageView mIvStoreCall;
    @BindView(R.id.layoutDiaryAll)
    FrameLayout mLayoutDiaryAll;
    @BindView(R.id.layoutDiaryImage)
    LinearLayout mLayoutDiaryImage;
    @BindView(R.id.layoutDiaryImage1)
    FrameLayout mLayoutDiaryImage1;
    @BindView(R.id.layoutDiaryImage2)
    FrameLayout mLayoutDiaryImage2;
    @BindView(R.id.layoutNearStore)
    LinearLayout mLayoutNearStore;
    @BindView(R.id.layoutNoStore)
    LinearLayout mLayoutNoStore;
    @BindView(R.id.layoutNoStoreData)
    LinearLayout mLayoutNoStoreData;
    @BindView(R.id.layoutPrice)
    LinearLayout mLayoutPrice;
    @BindView(R.id.layoutProductImage)
    RelativeLayout mLayoutProductImage;
    @BindView(R.id.layoutRoot)
    LinearLayout mLayoutRoot;
    @BindView(R.id.layoutServiceDiary)
    LinearLayout mLayoutServiceDiary;
    @BindView(R.id.layoutStoreData)
    RelativeLayout mLayoutStoreData;
    @BindView(R.id.layoutTitle)
    FrameLayout mLayoutTitle;
    @BindView(R.id.productAuthLayout)
    LinearLayout mProductAuthLayout;
    @BindView(R.id.qrCodeBtn)
    ImageView mQrCodeBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.shareBtn)
    ImageView mShareBtn;
    @BindView(R.id.tvBannerImageText)
    TextView mTvBannerImageText;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;
    @BindView(R.id.tvCountry)
    TextView mTvCountry;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvDiaryCommentNum)
    TextView mTvDiaryCommentNum;
    @BindView(R.id.tvDiaryContent)
    TextView mTvDiaryContent;
    @BindView(R.id.tvDiaryCount)
    TextView mTvDiaryCount;
    @BindView(R.id.tvDiaryDate)
    TextView mTvDiaryDate;
    @BindView(R.id.tvDiaryLikeNum)
    TextView mTvDiaryLikeNum;
    @BindView(R.id.tvDiaryMemberName)
    TextView mTvDiaryMemberName;
    @BindView(R.id.tvDiaryMemberType)
    TextView mTvDiaryMemberType;
    @BindView(R.id.tvDiaryReadNum)
    TextView mTvDiaryReadNum;
    @BindView(R.id.tvGoNearStore)
    TextView mTvGoNearStore;
    @BindView(R.id.tvHtb)
    TextView mTvHtb;
    @BindView(R.id.tvMarketPrice)
    TextView mTvMarketPrice;
    @BindView(R.id.tvNoStoreText)
    TextView mTvNoStoreText;
    @BindView(R.id.tvProductAuth1)
    TextView mTvProductAuth1;
    @BindView(R.id.tvProductAuth2)
    TextView mTvProductAuth2;
    @BindView(R.id.tvProductAuth3)
    TextView mTvProductAuth3;
    @BindView(R.id.tvRetailPrice)
    TextView mTvRetailPrice;
    @BindView(R.id.tvSkuInfo)
    TextView mTvSkuInfo;
    @BindView(R.id.tvStoreGoNearStore)
    TextView mTvStoreGoNearStore;
    @BindView(R.id.tvStoreLocation)
    TextView mTvStoreLocation;
    @BindView(R.id.tvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.tvStoreService)
    TextView mTvStoreService;
    @BindView(R.id.tvTagTitle)
    TextView mTvTagTitle;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.webview)
    WebView mWebview;
    /**
     * Required SKU id from the "skuId" extra; the whole loading chain starts from it.
     */
    private String mSkuId;
    /**
     * Optional "storeId" extra; when set, getStoreInfo asks for that store's detail instead of the
     * nearest store.
     */
    private String mStoreId;
    private SkuSelectorDialog mSkuSelectorDialog;
    private IProductService mProductService;
    private IUserService mUserService;
    /**
     * View-history list cached by getViewHistoryData; it stays null until that request succeeds,
     * and later refresh pulls reuse it instead of requesting again.
     */
    private List<SkuInfo> mViewHistoryDatas;
    private ICollectService mCollectService;
    private IDiaryService mDiaryService;
    /**
     * Current SKU, first set by getSkuData and then replaced by the selector dialog; it is null
     * until the first response, so handlers check it before use.
     */
    private SkuInfo mSkuInfo;
    /**
     * Product of the current SKU; it is null until getProductInfoById succeeds, and getStoreInfo
     * and getDiaryInfo dereference it, so they are only started from that success callback.
     */
    private Product mProduct;
    /**
     * Set only when the nearest store is shown; choosing another store from the list does not
     * reset it.
     */
    private String mNearStoreId = "";//当前展示门店ID
    /**
     * Set by setStoreInfo and by onActivityResult; showSkuSelectDialog refuses to open while it is
     * null.
     */
    private StoreItemModel mStoreItemModel;//包括三个地方：最近门店，指定门店，用户指定去的门店

    /**
     * Views are bound before anything touches them, and the intent is read before initData because
     * getSkuData uses mSkuId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        initData();
    }

    /**
     * Hides any loading indicator still showing, resumes the video player and calls the WebView's
     * onResume through webViewPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.hideLoading();
        GSYVideoManager.onResume();
        webViewPause("onResume");
    }

    /**
     * 通过反射调用 WebView 的指定方法
     */
    private void webViewPause(String params) {
        try {
            // Looks up a public no-argument method by the given name, so the argument must name
            // such a WebView method; a lookup or invoke failure is printed and otherwise ignored.
            Method m = mWebview.getClass().getMethod(params);
            m.invoke(mWebview);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or missing SKU id shows an error toast and closes the screen.
     */
    private void getIntentData() {
        mSkuId = getIntent().getStringExtra("skuId");
        mStoreId = getIntent().getStringExtra("storeId");
        if (StringUtils.isEmpty(mSkuId)) {
            ToastUtil.error("参数错误");
            finish();
        }
    }

    private void initView() {
        initPrtView();
        WebViewUtil.configWebView(mWebview);
        // Sets the banner height to the screen width, which makes the product image area square.
        mLayoutProductImage.getLayoutParams().height = ScreenUtils.getScreenWidth();
        initTitleView();
        initStatusBar();
    }

    private void initTitleView() {
        final int endValue = SizeUtils.dp2px(350);//渐变过程值
        mScrollView.setScrollYViewListener((y) -> {
            LogUtils.e("产品详情滑动" + y);
            if (y < 0) {
                y = 0;
            }
            // The title fades in over the first endValue pixels of scroll. At a density of 3,
            // endValue is 1050px, so y = 525 gives (525 / 1050) * 255 = 127, and any y past 1050
            // gives a fully opaque 255.
            final int alpha = endValue < y ? 255 : (int) ((y * 1.0f / endValue) * 255);
            // The dark title text and the white bar background use the same alpha, so both fade in
            // together.
            mTvTitle.setTextColor(Color.argb(alpha, 17, 17, 17));
            mLayoutTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        });
    }

    /**
     * Runs only on Lollipop and above. The status bar is made translucent with dark icons, and the
     * title bar is padded by the status bar height so its content sits below the bar.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置全屏并且设置状态栏的字体颜色
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            //设置状态高度
            int height = QMUIStatusBarHelper.getStatusbarHeight(this);
            mLayoutTitle.setPadding(0, height, 0, 0);

        }
    }

    private void initPrtView() {
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            // The first pull loads history and shows the dialog once it arrives; later pulls reuse
            // the cached list. Either way the refresh ends after 100ms.
            if (mViewHistoryDatas == null || mViewHistoryDatas.size() < 1) {
                mRefreshLayout.finishRefresh(100);
                getViewHistoryData(true);
            } else {
                mRefreshLayout.finishRefresh(100);
                showViewHistoryDialog(mViewHistoryDatas);
            }
        });
    }

    /**
     * A null or empty list returns without a dialog; the title starts at page 1 of the list size,
     * for example "(1/5)" for five entries.
     */
    private void showViewHistoryDialog(List<SkuInfo> datas) {
        if (datas == null || datas.size() < 1) {
            return;
        }
        ZujiDialog dialog = new ZujiDialog(this);
        dialog.setTitle("我的足迹 (1/" + datas.size() + ")");
        dialog.setViewPager(datas, getSupportFragmentManager());
        dialog.show();
    }

    /**
     * @param show 是否显示浮层
     */
    private void getViewHistoryData(boolean show) {
        // Stores result.datas in the cache; show decides whether the dialog opens right away
        // (refresh pull) or the list is only prefetched (initData).
        APIManager.startRequest(mProductService.getViewHistory(), new BaseRequestListener<ViewHistory>() {
            @Override
            public void onSuccess(ViewHistory result) {
                super.onSuccess(result);
                mViewHistoryDatas = result.datas;
                if (show) {
                    showViewHistoryDialog(mViewHistoryDatas);
                }
            }
        });
    }

    private void initData() {
        // Services are created before getSkuData because the request chain it starts later uses
        // the product, user and diary services.
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mDiaryService = ServiceManager.getInstance().createService(IDiaryService.class);
        mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        getSkuData(mSkuId);
        // Records this view independently of the SKU request; it does nothing for a guest.
        addViewRecord();
        // History is prefetched only for a logged-in user, so a guest's first refresh pull
        // requests it instead.
        if (SessionUtil.getInstance().getLoginUser() != null) {
            getViewHistoryData(false);
        }
    }

    private void getDiaryInfo() {
        // Requests product notes for this product with the arguments 1, 1; only the first entry of
        // the list is displayed.
        final Observable<RequestResult<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>> observable = mDiaryService.getProductNoteList(1, 1, mProduct.productId, null);
        APIManager.startRequest(observable, new BaseRequestListener<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                super.onSuccess(result);
                // A non-empty list shows its first diary and labels the section with the server's
                // total, for example total 12 gives "相关日记(12)"; an empty list hides the whole
                // diary section.
                if (result.list.size() > 0) {
                    DiaryGroupModel model = result.list.get(0);
                    setDiaryData(model);
                    mTvDiaryCount.setText(String.format(Locale.CHINA, "相关日记(%d)", result.total));
                } else {
                    mLayoutServiceDiary.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fills the diary card from one model; clicking an image previews the model's home images
     * starting at that image.
     */
    private void setDiaryData(DiaryGroupModel model) {
        FrescoUtil.setImageSmall(mIvDiaryAvatar, model.headImage);
        mTvDiaryMemberName.setText(model.nickName);
        mTvDiaryDate.setText(DateUtils.getMonthDay(model.createDate));
        // Two square images share the row minus 40dp of margins; on a 1080px screen at density 3,
        // (1080 - 120) / 2 = 480px each.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 2;
        mLayoutDiaryImage1.getLayoutParams().height = width;
        mLayoutDiaryImage2.getLayoutParams().height = width;
        FrescoUtil.setImage(mIvDiaryImage1, model.getHomeImgs().get(0));
        FrescoUtil.setImage(mIvDiaryImage2, model.getHomeImgs().get(1));
        mIvDiaryImage1.setOnClickListener(v -> ImageUtil.previewImage(ServiceProductDetailActivity.this, model.getHomeImgs(), 0, true));
        mIvDiaryImage2.setOnClickListener(v -> ImageUtil.previewImage(ServiceProductDetailActivity.this, model.getHomeImgs(), 1, true));
        mTvDiaryContent.setText(model.note);
        mTvDiaryReadNum.setText(String.valueOf(model.browseNum));
        mTvDiaryCommentNum.setText(String.valueOf(model.commentNum));
        mTvDiaryLikeNum.setText(String.valueOf(model.praiseNum));
        // The whole diary block opens the product's diary list, not only this diary.
        mLayoutDiaryAll.setOnClickListener(v -> DiaryRouterManager.productDiaryList(this, mProduct.productId));
    }

    /**
     * Needs the cached map location; without a location or a city name it shows the location-based
     * no-store message and makes no request.
     */
    private void getStoreInfo() {
        AMapLocation location = CityManage.sMapLocation;
        if (location == null || StringUtils.isEmpty(location.getCity())) {
            showNoStorebyLocation();
            return;
        }
        Observable<RequestResult<StoreItemModel>> observable;
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        // The province from the location is sent as the admin code string for the nearest-store
        // query.
        final String adminCode = String.valueOf(location.getProvince());
        final boolean isShowTag;//最近门店才需要显示上方标签
        if (StringUtils.isEmpty(mStoreId)) {//未指定门店，显示离我最近
            isShowTag = true;
            observable = mUserService.getNearStore(lon, lat, adminCode, "", mProduct.productId);
        } else {//指定门店
            isShowTag = false;
            observable = mUserService.getNearByStoreDetail(lon, lat, mProduct.productId, mStoreId);
        }
        APIManager.startRequest(observable, new BaseRequestListener<StoreItemModel>() {
            @Override
            public void onSuccess(StoreItemModel result) {
                super.onSuccess(result);
                // A successful response with an empty storeId means no store offers the product; a
                // failed request shows the product-based no-store message instead.
                if (StringUtils.isEmpty(result.storeId)) {//无门店
                    setNoStore();
                } else {//有门店
                    setStoreInfo(result, isShowTag);
                }
            }

            @Override
            public void onError(Throwable e) {
                showNoStorebyProduct();
            }
        });
    }

    /**
     * Of the three no-store states, this one hides the store card and shows the no-store-data
     * layout, leaving the no-store message layout untouched.
     */
    private void setNoStore() {
        mLayoutNearStore.setVisibility(View.GONE);
        mLayoutNoStoreData.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the location is unknown; it shows the message layout with the location text.
     */
    private void showNoStorebyLocation() {
        mLayoutNearStore.setVisibility(View.GONE);
        mLayoutNoStore.setVisibility(View.VISIBLE);
        mTvNoStoreText.setText(R.string.text_no_store_by_location);
    }

    /**
     * Used when the store request fails; it hides the no-store-data layout so only the message
     * layout with the product text is visible.
     */
    private void showNoStorebyProduct() {
        mLayoutNoStoreData.setVisibility(View.GONE);
        mLayoutNearStore.setVisibility(View.GONE);
        mLayoutNoStore.setVisibility(View.VISIBLE);
        mTvNoStoreText.setText(R.string.text_no_store_by_product);
    }

    /**
     * Keeps the model for the dial, navigation, store page and SKU selector. The tag drawable is
     * shown only for the nearest store and is cleared otherwise, so a store picked from the list
     * never keeps a tag left by the earlier one.
     */
    private void setStoreInfo(StoreItemModel model, boolean isShowTag) {
        mStoreItemModel = model;
        mLayoutNearStore.setVisibility(View.VISIBLE);
        mLayoutNoStore.setVisibility(View.GONE);
        if (isShowTag) {
            mNearStoreId = mStoreItemModel.storeId;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_product_store_tag);
            mTvStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mTvStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        mTvStoreName.setText(mStoreItemModel.storeName);
        FrescoUtil.setImageSmall(mIvStoreAvatar, mStoreItemModel.thumbUrl);
        mTvStoreLocation.setText(mStoreItemModel.getAddress());
        // The service score comes from the model as an HTML string and is rendered with
        // Html.fromHtml.
        mTvStoreService.setText(Html.fromHtml(mStoreItemModel.getScoreHtmlStr()));
    }

    /**
     * First request of the chain. On success it stores the SKU, starts the product request with
     * the SKU's productId, and fills the SKU views in the meantime.
     */
    private void getSkuData(String skuId) {
        APIManager.startRequest(mProductService.getSkuById(skuId), new BaseRequestListener<SkuInfo>(this) {
            @Override
            public void onSuccess(SkuInfo result) {
                mSkuInfo = result;
                getProductInfoById(mSkuInfo.productId);
                setSkuViews();
            }
        });
    }

    /**
     * Runs again whenever the selector dialog picks another SKU. An empty description hides its
     * row, prices are converted from cents to a yuan string, and the fav button is selected only
     * when isFav equals 1.
     */
    private void setSkuViews() {
        if (StringUtils.isEmpty(mSkuInfo.desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(mSkuInfo.desc);
        }
        //已选信息
        mTvSkuInfo.setText("已选：" + mSkuInfo.properties);
        //宝贝售价
        mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
        //原价
        mTvMarketPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
        //海豚币信息
        mTvHtb.setText(String.format("使用海屯币最高可抵扣%s元", MoneyUtil.centToYuanStrNoZero(mSkuInfo.maxHtbRatePrice)));
        // The Htb amount in the text above is also given in cents and converted the same way as
        // the prices.
        mIvHtb.setImageResource(R.drawable.ic_product_htb);
        //设置原价中间的横线
        TextViewUtil.addThroughLine(mTvMarketPrice);
        //收藏
        mFavBtn.setSelected(mSkuInfo.isFav == 1);
    }

    /**
     * 添加浏览记录
     */
    private void addViewRecord() {
        // Sends the logged-in user's id and the SKU id from the intent; guests are not recorded.
        User loginUser = SessionUtil.getInstance().getLoginUser();
        if (loginUser != null) {
            ProductService.addViewRecord(loginUser.id, mSkuId);
        }
    }

    /**
     * mProduct is assigned before any view setup, because the banner, product views, store lookup
     * and diary lookup all read it.
     */
    private void getProductInfoById(String productId) {
        APIManager.startRequest(mProductService.getDetailById(productId), new BaseRequestListener<Product>(this) {
            @Override
            public void onSuccess(Product data) {
                mProduct = data;
                setVideoViewPager();
                setProductView();
                getStoreInfo();
                getDiaryInfo();
            }
        });
    }

    /**
     * Shows up to three certificate badges; for example, five auths fill only the first three
     * slots, and the i <= 2 bound matches the three-element view arrays.
     */
    private void setProductView() {
        if (mProduct.auths == null || mProduct.auths.size() < 1) {
            mProductAuthLayout.setVisibility(View.GONE);
        } else {
            final TextView[] titleViews = {mTvProductAuth1, mTvProductAuth2, mTvProductAuth3};
            final SimpleDraweeView[] iconViews = {mIvProductAuth1, mIvProductAuth2, mIvProductAuth3};
            for (int i = 0; i < mProduct.auths.size() && i <= 2; i++) {//最多只有3个
                iconViews[i].setVisibility(View.VISIBLE);
                FrescoUtil.setImageSmall(iconViews[i], mProduct.auths.get(i).icon);
                titleViews[i].setVisibility(View.VISIBLE);
                titleViews[i].setText(mProduct.auths.get(i).title);
            }
        }
        // The tag title combines the SKU name with the product tags; mSkuInfo is always set here
        // because the product request starts from the SKU response.
        TextViewUtil.setTagTitle(mTvTagTitle, mSkuInfo.name, mProduct.tags);
        // The product's content is loaded into the WebView through WebViewUtil.
        WebViewUtil.loadDataToWebView(mWebview, mProduct.content);
        // The country flag and name are optional and stay unset when the product has no country.
        if (mProduct.country != null) {
            FrescoUtil.setImage(mIvCountry, mProduct.country.flag);
            mTvCountry.setText(mProduct.country.countryName);
        }
    }

    /**
     * When mediaUrl is non-empty, page 0 of the pager is the video and the images follow it.
     * Without a video, both tab icons are hidden and the counter starts at "1/N".
     */
    private void setVideoViewPager() {
        final ProdutVideoViewPagerAdapter viewPagerAdapter = new ProdutVideoViewPagerAdapter(ServiceProductDetailActivity.this, mProduct);
        mViewPager.setAdapter(viewPagerAdapter);
        boolean isShowVideo = !StringUtils.isEmpty(mProduct.mediaUrl);
        if (!isShowVideo) {
            mIvBannerVideo.setVisibility(View.GONE);
            mIvBannerImage.setVisibility(View.GONE);
            // Starts the counter at the first image, for example "1/4" for four images.
            mTvBannerImageText.setText(String.format("%d/%d", 1, mProduct.images.size()));
            mTvBannerImageText.setVisibility(View.VISIBLE);
        } else {
            mTvBannerImageText.setVisibility(View.GONE);
        }
        // The video tab starts highlighted because the pager opens on page 0.
        mIvBannerVideo.setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int i) {
                // Leaving page 0 pauses the video player when there is a video.
                if (isShowVideo && i != 0) {
                    GSYVideoManager.onPause();
                }
                mIvBannerVideo.setSelected(i == 0);
                mIvBannerImage.setSelected(i != 0);
                if (i == 0 && isShowVideo) {
                    mTvBannerImageText.setVisibility(View.GONE);
                } else {
                    // Converts the page position to an image number. With a video, page 2 of four
                    // images shows "2/4", because page 1 is the first image. Without a video, page
                    // 0 gets +1 and shows "1/4".
                    int index = 0;
                    if (!isShowVideo) {
                        index = 1;
                    }
                    mTvBannerImageText.setVisibility(View.VISIBLE);
                    mTvBannerImageText.setText(String.format("%d/%d", i + index, mProduct.images.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The two tab buttons jump to the first image page or to the video page.
        mIvBannerImage.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        mIvBannerVideo.setOnClickListener(view -> mViewPager.setCurrentItem(0));
    }

    /**
     * Does nothing before the SKU loads. A logged-out user is handled by checkUserLogin and gets
     * no request.
     */
    public void onFavClicked() {
        if (mSkuInfo == null) {
            return;
        }
        if (UiUtils.checkUserLogin(this)) {
            // The button's selected state picks the endpoint, so a selected button removes the
            // favourite and an unselected one adds it.
            final String url = mFavBtn.isSelected() ? "collect/delCollect" : "collect/addCollect";
            APIManager.startRequest(mCollectService.changeCollect(url, mSkuInfo.skuId), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                @Override
                public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                    // The state and label flip only after the server succeeds, so a failed request
                    // leaves the button as it was.
                    mFavBtn.setSelected(!mFavBtn.isSelected());
                    mFavBtn.setText(mFavBtn.isSelected() ? "取消收藏" : "收藏");
                }
            });
        }
    }

    /**
     * Needs product, SKU and a store; a missing store shows a toast asking the user to pick one.
     * The dialog gets the current store, and a SKU picked in it replaces mSkuInfo and refreshes
     * the SKU views.
     */
    public void showSkuSelectDialog() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        if (mStoreItemModel == null) {
            ToastUtil.error("请选择4s店");
            return;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 2, null);
        mSkuSelectorDialog.setStoreInfo(mStoreItemModel);
        mSkuSelectorDialog.setSelectListener(sku -> {
            //重新赋值
            mSkuInfo = sku;
            setSkuViews();
        });
        mSkuSelectorDialog.show();
    }

    /**
     * Returns null while data is missing or when the SKU can be bought. Status 0 gives the
     * off-shelf text; otherwise a stock of 0 or less gives the sold-out text.
     */
    @Override
    public String getBottomGreyText(boolean isContainers) {
        if (mSkuInfo == null || mProduct == null) {
            return null;
        }
        String text = null;
        if (mSkuInfo.status == 0) {
            text = "已下架";
        } else {
            if (mSkuInfo.stock <= 0) {
                text = "已抢光";
            }
        }
        return text;
    }

    @OnClick(R.id.productAuthLayout)
    protected void showProductAuth() {
        // The dialog receives the full auth list, including entries beyond the three badges shown.
        if (mProduct == null || mProduct.auths == null) {
            return;
        }
        new ProductVerifyDialog(this, mProduct.auths).show();
    }

    @OnClick({R.id.ivStoreCall, R.id.layoutStoreData, R.id.tvStoreLocation})
    public void onViewStoreClick(View view) {
        // All three store actions need a loaded store, so taps made before one arrives are
        // ignored.
        if (mStoreItemModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvStoreLocation://导航
                // Tapping the address starts navigation, the store card opens the store's guest
                // home page with the model as the "store" extra, and the phone icon dials the
                // store's phone.
                StoreManage.navigation(this, mStoreItemModel);
                break;
            case R.id.layoutStoreData://点击门店信息
                Intent intent = new Intent(this, StoreHomeGuestActivity.class);
                intent.putExtra("store", mStoreItemModel);
                startActivity(intent);
                break;
            case R.id.ivStoreCall:
                PhoneUtils.dial(mStoreItemModel.phone);
                break;
        }
    }

    @OnClick({R.id.buyNowBtn, R.id.tvSkuInfo, R.id.tvBottomGreyText, R.id.favBtn})
    public void onBottomClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSkuInfo:
            // The selected-SKU row and the buy button both open the SKU selector, with the same
            // checks.
            case R.id.buyNowBtn:
                showSkuSelectDialog();
                break;
            case R.id.favBtn:
                onFavClicked();
                break;
            case R.id.tvBottomGreyText:
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.shareBtn, R.id.qrCodeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.qrCodeBtn:
                // The QR code page needs both the SKU and the product, passed as "sku" and "spu"
                // extras, and a logged-in user.
                if (mSkuInfo == null || mProduct == null) {
                    ToastUtil.error("等待数据");
                    return;
                }
                if (UiUtils.checkUserLogin(this)) {
                    Intent intent = new Intent(this, ProductQrcodeShowActivity.class);
                    intent.putExtra("sku", mSkuInfo);
                    intent.putExtra("spu", mProduct);
                    startActivity(intent);
                }
                break;
            case R.id.shareBtn:
                // Sharing passes the current SKU to ShareManager without the null check used for
                // the QR code.
                ShareManager.shareSkuDialog(this, mSkuInfo);
                break;
        }
    }

    @OnClick({R.id.tvGoNearStore, R.id.tvStoreGoNearStore})
    public void onStoreClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoNearStore:
            case R.id.tvStoreGoNearStore:
                // Opens the store list filtered by this product; the store picked there comes
                // back to onActivityResult.
                StoreManage.startNearStoreList(this, true, mProduct.productId, REQUEST_CODE_NEAR_STORE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed store pick, such as backing out of the list, leaves the current
        // store unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_NEAR_STORE://最近门店回传
                // The picked store replaces mStoreItemModel and is shown without the nearest-store
                // tag, so the SKU selector and store actions now use it.
                mStoreItemModel = (StoreItemModel) data.getSerializableExtra("store");
                setStoreInfo(mStoreItemModel, false);
                break;
        }
    }
}
