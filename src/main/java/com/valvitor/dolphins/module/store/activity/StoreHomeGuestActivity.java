/*
 * Shows one store's public home page for guests. The store passed in the intent fills the header
 * views at once, two requests fill the comment and product sections, and the inherited paged list
 * loads the store's diaries. getIntentData must set mStoreModel before initView, initData and
 * getData run, because they all read the store from it. Diary paging combines the base page
 * counter with a date cursor kept in mLastEndDate, which getData clears on refresh. Taps on header
 * rows, section links and list items open map navigation, the dialer, the comment or product
 * lists, a member's notes or a diary book.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryGroupAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.view.ViewStoreGuestComment;
import com.valvitor.dolphins.module.store.view.ViewStoreGuestProduct;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.ArrayList;

/**
 * 商户会员首页
 *
 */
public class StoreHomeGuestActivity extends BaseListTActivity<DiaryGroupModel> {


    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.layoutHeader)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.ivStoreBg)
    SimpleDraweeView mIvStoreBg;
    @BindView(R.id.tvStoreTitle)
    TextView mTvStoreTitle;
    @BindView(R.id.tvStoreSales)
    TextView mTvStoreSales;
    @BindView(R.id.tvStoreService)
    TextView mTvStoreService;
    @BindView(R.id.tvStoreIntro)
    TextView mTvStoreIntro;
    @BindView(R.id.ivStoreAvatar)
    SimpleDraweeView mIvStoreAvatar;
    @BindView(R.id.tvStoreLocation)
    TextView mTvStoreLocation;
    @BindView(R.id.layoutStoreLocation)
    LinearLayout mLayoutStoreLocation;
    @BindView(R.id.tvStoreTime)
    TextView mTvStoreTime;
    @BindView(R.id.layoutStoreTime)
    LinearLayout mLayoutStoreTime;
    @BindView(R.id.tvStorePhone)
    TextView mTvStorePhone;
    @BindView(R.id.layoutStorePhone)
    LinearLayout mLayoutStorePhone;
    @BindView(R.id.tvStoreCommentCount)
    TextView mTvStoreCommentCount;
    @BindView(R.id.layoutStoreCommentList)
    LinearLayout mLayoutStoreCommentList;
    @BindView(R.id.tvAllStoreComment)
    TextView mTvAllStoreComment;
    @BindView(R.id.layoutStoreComment)
    LinearLayout mLayoutStoreComment;
    @BindView(R.id.layoutStoreProductList)
    LinearLayout mLayoutStoreProductList;
    @BindView(R.id.tvAllStoreProduct)
    TextView mTvAllStoreProduct;
    @BindView(R.id.layoutStoreProduct)
    LinearLayout mLayoutStoreProduct;
    @BindView(R.id.tvStoreDiaryTag)
    TextView mTvStoreDiaryTag;

    /**
     * Both services are created in the constructor, so they exist before any lifecycle callback
     * uses them.
     */
    private IDiaryService mService;
    private IProductService mProductService;
    /**
     * The store shown on this page, read from the "store" intent extra and never replaced. If the
     * extra is missing this stays null, and the first store id access throws.
     */
    private StoreItemModel mStoreModel;
    /**
     * Date cursor sent with each diary page request. A refresh sets it to an empty string, and
     * each response then replaces it with the value from its extra data.
     */
    private String mLastEndDate;

    public StoreHomeGuestActivity() {
        this.mService = ServiceManager.getInstance().createService(IDiaryService.class);
        this.mProductService = ServiceManager.getInstance().createService(IProductService.class);
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_guest_store_home;
    }

    @Override
    public String getTitleStr() {
        return "";
    }


    @Override
    public void getIntentData() {
        // The extra must hold a StoreItemModel; any other serializable type makes this cast throw
        // ClassCastException.
        mStoreModel = (StoreItemModel) getIntent().getSerializableExtra("store");
    }

    @Override
    public void initView() {
        super.initView();
        // The base header is hidden because the page has its own header layout and back button,
        // which is also why getTitleStr returns an empty title.
        getHeaderLayout().setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mIvStoreBg.getLayoutParams();
        // The banner height is half the screen width, so a 1080 px wide screen gets a 540 px tall
        // banner (2:1).
        layoutParams.height = ScreenUtils.getScreenWidth() / 2;
        // The list stops taking part in nested scrolling. The two adapter casts that follow hold
        // only while newAdapter returns a DiaryGroupAdapter.
        mRecyclerView.setNestedScrollingEnabled(false);
        ((DiaryGroupAdapter) mAdapter).setShowProduct(false);
        ((DiaryGroupAdapter) mAdapter).noCardModel();
    }

    @Override
    public void initData() {
        super.initData();
        // The header is filled synchronously from the intent model. The comment and product
        // requests are then started independently, so their results may arrive in either order.
        setStoreData();
        setStoreComment();
        setStoreProduct();
    }

    /**
     * Requests the store's products with the arguments 5 and 1, then builds the product section
     * from the response.
     */
    private void setStoreProduct() {
        //全部商品
        APIManager.startRequest(
                mProductService.searchServiceProduct(mStoreModel.storeId, 5, 1),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        // A zero total hides the whole product section. Otherwise the section is
                        // shown with one row per returned item.
                        if (result.total > 0) {
                            mLayoutStoreProduct.setVisibility(View.VISIBLE);
                            // The total goes through %d, so 12 gives "查看全部12个商品". Only the items
                            // in this response are added below the link.
                            mTvAllStoreProduct.setText(String.format("查看全部%d个商品", result.total));
                            addProduct(result.list);
                        } else {
                            mLayoutStoreProduct.setVisibility(View.GONE);
                        }
                    }

                    // Adds one ViewStoreGuestProduct per item and passes the store id along. Rows
                    // are appended to the container, and existing children are kept.
                    private void addProduct(ArrayList<SkuInfo> data) {
                        for (SkuInfo skuModel : data) {
                            ViewStoreGuestProduct viewStoreGuestProduct = new ViewStoreGuestProduct(StoreHomeGuestActivity.this);
                            viewStoreGuestProduct.setData(skuModel, mStoreModel.storeId);
                            mLayoutStoreProductList.addView(viewStoreGuestProduct);
                        }
                    }
                });
    }


    private void setStoreData() {
        // A null or empty banner URL falls back to the bundled default background.
        if (StringUtils.isEmpty(mStoreModel.bannerImage)) {
            mIvStoreBg.setImageResource(R.drawable.bg_store_default);
        } else {
            FrescoUtil.setImage(mIvStoreBg, mStoreModel.bannerImage);
        }

        FrescoUtil.setImageSmall(mIvStoreAvatar, mStoreModel.thumbUrl);
        mTvStoreTitle.setText(mStoreModel.storeName);
        mTvStoreSales.setText(String.format("已完成%d单", mStoreModel.completeOrder));
        // getScoreHtmlStr supplies markup, so Html.fromHtml turns it into styled text before it is
        // displayed.
        mTvStoreService.setText(Html.fromHtml(mStoreModel.getScoreHtmlStr()));
        mTvStoreIntro.setText(mStoreModel.intro);
        mTvStoreLocation.setText(mStoreModel.getAddress());
        mTvStoreTime.setText(mStoreModel.getTime());
        mTvStorePhone.setText(mStoreModel.phone);

    }

    /**
     * Requests the store's comments with the arguments 1 and 2, then lists them above an optional
     * link to the full list.
     */
    private void setStoreComment() {
        //获取门店评价
        APIManager.startRequest(
                mProductService.getStoreComment(mStoreModel.storeId, 1, 2),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        // The count label is set for every response, so a zero total still gives
                        // "门店评价（0）".
                        mTvStoreCommentCount.setText(String.format("门店评价（%d）", result.total));
                        // This branch only ever makes the section visible. When the total is zero,
                        // the section keeps whatever visibility the layout gave it.
                        if (result.total > 0) {
                            mLayoutStoreComment.setVisibility(View.VISIBLE);
                            addComment(result.list);
                        }
                        // The "all comments" link appears only when the total is above 2, the last
                        // request argument. A total of 5 shows the link; a total of 2 or fewer
                        // hides it.
                        if (result.total > 2) {
                            mTvAllStoreComment.setVisibility(View.VISIBLE);
                        } else {
                            mTvAllStoreComment.setVisibility(View.GONE);
                        }
                    }

                    private void addComment(ArrayList<ProductComment> data) {
                        for (ProductComment productComment : data) {
                            ViewStoreGuestComment viewStoreComment = new ViewStoreGuestComment(StoreHomeGuestActivity.this);
                            viewStoreComment.setData(productComment);
                            mLayoutStoreCommentList.addView(viewStoreComment);
                        }

                    }
                });


    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryGroupModel diaryGroupModel = (DiaryGroupModel) mAdapter.getItem(position);
        // The avatar, date, member-type and name views open the author's note index by memberId.
        // Any other clicked view id falls through to the default case and opens the diary book.
        switch (view.getId()) {
            case R.id.ivAvatar:  //头像
            case R.id.tvDate:   //时间
            case R.id.tvMemberType: //是否是会员
            case R.id.tvName:  //名字
                DiaryManage.toMemberNoteIndex(this, diaryGroupModel.memberId);
                break;
            default:
                DiaryRouterManager.bookDetail(this, diaryGroupModel.bookId, diaryGroupModel.memberId, true);
                break;
        }
    }


    @Override
    public BaseQuickAdapter newAdapter() {
        return new DiaryGroupAdapter();
    }

    /**
     * Loads one page of 10 store diaries, keyed by the inherited mCurrentPage and by the date
     * cursor.
     */
    @Override
    public void getData(final boolean isRefresh) {
        // Clearing the cursor on refresh makes the request start over instead of continuing after
        // the last loaded date.
        if (isRefresh) {
            mLastEndDate = "";
        }
        APIManager.startRequest(
                this.mService.getStoreNoteList(10, mCurrentPage, mStoreModel.storeId, mLastEndDate),
                new BaseRequestListener<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>
                        >(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                        super.onSuccess(result);
                        // The next getData call sends this value back as its cursor.
                        mLastEndDate = result.ex.lastEndDate;
                        for (DiaryGroupModel diaryGroupModel : result.list) {
                            // showTime is filled in before dealResult, so the adapter already has
                            // the relative time text when it renders the rows.
                            diaryGroupModel.showTime = DateUtils.getGuozhengTimeSpan(diaryGroupModel.createDate);
                        }
                        // formatList copies list, total, page, pageSize and totalPage into an
                        // entity whose extra type is Object and leaves the extra out. That copy is
                        // what dealResult receives.
                        dealResult(formatList(result));
                        // The tag count comes from the server total, not from the loaded items, so
                        // it can read "门店日记(37)" after only the first 10 have loaded.
                        mTvStoreDiaryTag.setText(String.format("门店日记(%d)", result.total));
                    }

                    private PaginationEntity<DiaryGroupModel, Object> formatList(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                        PaginationEntity<DiaryGroupModel, Object> list = new PaginationEntity<>();
                        list.list = result.list;
                        list.total = result.total;
                        list.page = result.page;
                        list.pageSize = result.pageSize;
                        list.totalPage = result.totalPage;
                        return list;
                    }
                }
        );
    }

    @Override
    public View getEmptyView() {
        // No empty view is supplied for the diary list.
        return null;
    }


    @OnClick({R.id.layoutStoreLocation, R.id.layoutStorePhone})
    public void onViewClicked(View view) {
        // The location row starts StoreManage navigation with the whole store model. The phone row
        // passes the phone string unchanged to PhoneUtils.dial.
        switch (view.getId()) {
            case R.id.layoutStoreLocation:
                StoreManage.navigation(StoreHomeGuestActivity.this, mStoreModel);
                break;
            case R.id.layoutStorePhone:
                PhoneUtils.dial(mStoreModel.phone);
                break;
        }
    }

    @OnClick(R.id.ivBack)
    public void onBack(View view) {
        finish();
    }

    /**
     * Both the comment-count label and the "all comments" link open StoreCommentActivity for this
     * store id.
     */
    @OnClick({R.id.tvStoreCommentCount, R.id.tvAllStoreComment})
    public void onViewClickedComment(View view) {
        //进入门店评价列表
        Intent intent = new Intent(this, StoreCommentActivity.class);
        intent.putExtra("storeId", mStoreModel.storeId);
        startActivity(intent);
    }

    @OnClick(R.id.tvAllStoreProduct)
    public void onViewClickedProduct() {
        // Opens the full product list for this store, with the selectModel extra set to false.
        Intent intent = new Intent(this, ServerSkuListActivity.class);
        intent.putExtra("storeId", this.mStoreModel.storeId);
        intent.putExtra("selectModel", false);
        startActivity(intent);
    }
}
