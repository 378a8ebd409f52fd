/*
 * Shows one like-collecting campaign: a header with the product image, title, sales, price,
 * collected and remaining money, countdown, banner and a paged list of users who liked it, above a
 * paged list of other products. Intent extras supply the collect code and activity relation id. On
 * refresh getData starts the detail and banner requests that fill the header ViewHolder, and every
 * getData call loads one page of products into mAdapter. The detail response carries the collectId
 * and memberId the holder needs before it can page its like users. The header must exist before
 * any response arrives, because the callbacks use mHeaderViewHolder.
 */
package com.valvitor.dolphins.module.likebuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.adapter.LikeBuyProductAdapter;
import com.valvitor.dolphins.module.likebuy.adapter.LikeBuyUserAdapter;
import com.valvitor.dolphins.module.likebuy.manage.LikeBuyManage;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.dolphins.module.newGroup.model.GroupBannerModel;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.CountDownBlack;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.ShareManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.CarouselUtil;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;
import com.zjm.zviewlibrary.recycleryView.NestedRecycleryView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LikeBuyDetailActivity extends BaseListActivity {
    /**
     * Starts with no data; dealResult either replaces or appends its list, depending on the page.
     */
    private LikeBuyProductAdapter mAdapter = new LikeBuyProductAdapter(null);
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private String mCollectCode;
    private String mActivityRelationId;
    /**
     * Assigned in createHeaderView; the detail and banner callbacks dereference it, so the header
     * has to be created before they run.
     */
    private ViewHolder mHeaderViewHolder;
    /**
     * Cached so that every call to getHeaderViews returns the same single header instead of
     * inflating a new one.
     */
    private ArrayList<View> mHeaderViews;

    @Override
    public void getIntentData() {
        super.getIntentData();
        mCollectCode = getIntent().getStringExtra("collectCode");
        // getStringExtra yields null for an absent extra, and that null goes unchanged into the
        // detail and product-list requests.
        mActivityRelationId = getIntent().getStringExtra("activityRelationId");
    }

    @Override
    public void initView() {
        super.initView();
        // Pull-to-refresh is switched off here, though the layout is still handed to the product
        // and banner listeners.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mAdapter's data, and the id of the clicked view chooses among
        // opening the product, opening another campaign, or starting one.
        LikeBuyProductModel model = mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.recyclerView:
                EventUtil.viewProductDetail(this, model.skuId, false, false);
                break;
            case R.id.tvContinue:
                // The nested screen receives only collectCode, so its mActivityRelationId stays
                // null.
                Intent intent = new Intent(this, LikeBuyDetailActivity.class);
                intent.putExtra("collectCode", model.collectCode);
                startActivity(intent);
                break;
            case R.id.tvStart:
                LikeBuyManage.startLikeBuyDialog(this, model);
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Only a refresh reloads the header; later pages fetch products alone.
        if (isRefresh) {
            getLikeBuyDetail();
            getBannerData();

        }
        // Requests 10 products per page for the current page, filtered by mActivityRelationId.
        APIManager.startRequest(mService.getProductListExcludeSku(10, mCurrentPage, mActivityRelationId), new BaseRequestListener<PaginationEntity<LikeBuyProductModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<LikeBuyProductModel, Object> model) {
                super.onSuccess(model);
                dealResult(model);
            }
        });
    }

    private void getLikeBuyDetail() {
        // Unlike the other two requests, this listener is built without the refresh layout.
        APIManager.startRequest(mService.getLikeBuyDetail(mCollectCode), new BaseRequestListener<LikeBuyDetailModel>() {
            @Override
            public void onSuccess( LikeBuyDetailModel model) {
                super.onSuccess(model);
                // Order matters: the ids must be stored before getLikeUsers(true), which sends
                // mMemberId and mCollectId in its request.
                mHeaderViewHolder.setData(LikeBuyDetailActivity.this, model);
                mHeaderViewHolder.setCollectId(model.collectId, model.memberId);
                mHeaderViewHolder.getLikeUsers(true);
            }
        });
    }

    private void getBannerData() {
        APIManager.startRequest(mService.getBanner(), new BaseRequestListener<GroupBannerModel>(mRefreshLayout) {
            @Override
            public void onSuccess(GroupBannerModel groupBannerModel) {
                super.onSuccess(groupBannerModel);
                mHeaderViewHolder.setBannerData(groupBannerModel);
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append. With totalPage 3, pages 1 and 2 end with
     * loadMoreComplete and page 3 with loadMoreEnd.
     */
    private void dealResult(PaginationEntity<LikeBuyProductModel, Object> model) {
        //设置数据
        if (mCurrentPage == 1) {
            mAdapter.setNewData(model.list);
        } else {
            mAdapter.addData(model.list);
        }
        //设置加载状态
        if (mCurrentPage >= model.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public List<View> getHeaderViews() {
        if (mHeaderViews == null) {
            mHeaderViews = new ArrayList<>();
            mHeaderViews.add(createHeaderView());
        }
        return mHeaderViews;
    }

    private View createHeaderView() {
        // Inflated without a parent; the ViewHolder binds its views and sets up the like-user
        // list.
        View view = View.inflate(this, R.layout.view_like_buy_detail_head, null);
        mHeaderViewHolder = new ViewHolder(view, this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the UMeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitleStr() {
        return "集赞免费拿";
    }

    /**
     * Header holder bound by ButterKnife; it owns the like-user list and keeps a page counter
     * separate from the activity's product paging.
     */
    static class ViewHolder {
        @BindView(R.id.ivImage)
        SimpleDraweeView mIvImage;
        @BindView(R.id.bannerView)
        ConvenientBanner  mBannerView;
        @BindView(R.id.tvTitle)
        TextView          mTvTitle;
        @BindView(R.id.tvSales)
        TextView          mTvSales;
        @BindView(R.id.tvPrice)
        TextView          mTvPrice;
        @BindView(R.id.countDownView)
        CountDownBlack    mCountDownView;
        @BindView(R.id.tvTag)
        TextView          mTvTag;
        @BindView(R.id.tvMoney)
        TextView          mTvMoney;
        @BindView(R.id.tvInvitation)
        TextView          mTvInvitation;
        @BindView(R.id.rvLikeUser)
        NestedRecycleryView mRvLikeUser;

        private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
        private final LikeBuyUserAdapter mLikeBuyUserAdapter;
        /**
         * One-based page of like users; reset to 1 on a clean load and raised before each
         * load-more request.
         */
        private int     mCurrentPage = 1;
        private Context mContext;
        private String  mCollectId;
        private String  mMemberId;
        private GroupBannerModel mBannerData;

        /**
         * ButterKnife.bind must run first, because the next lines use mRvLikeUser.
         */
        ViewHolder(View view, Context context) {
            mContext = context;
            ButterKnife.bind(this, view);
            //初始化点赞人
            mRvLikeUser.setLayoutManager(new LinearLayoutManager(context));
            mLikeBuyUserAdapter = new LikeBuyUserAdapter(null);
            mRvLikeUser.setAdapter(mLikeBuyUserAdapter);
            mLikeBuyUserAdapter.setEmptyView(getEmptyView());
            //设置view的高度
            mRvLikeUser.getLayoutParams().height = SizeUtils.dp2px(100);;
            // Scrolling to the end asks for the next page without resetting the counter.
            mLikeBuyUserAdapter.setOnLoadMoreListener(() -> getLikeUsers(false));
        }

        private TextView getEmptyView() {
            TextView view = new TextView(mContext);
            view.setText("暂无好友给你点赞哦");
            view.setTextSize(14);
            view.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(95)));
            return view;
        }

        @SuppressLint("CheckResult")
        public void setBannerData(GroupBannerModel groupBannerModel) {
            mBannerData = groupBannerModel;
            // The banner is hidden when either the jump list or the banner record is missing.
            if (mBannerData.bannerJumps == null || mBannerData.banner == null) {
                mBannerView.setVisibility(View.GONE);
                return;
            }

            Date nowDate = new Date();
            //banner结束时间
            Date endDate = TimeUtils.string2Date(mBannerData.banner.endDate);
            if (mBannerData.bannerJumps.size() == 0 || nowDate.getTime() > endDate.getTime()) {
                mBannerView.setVisibility(View.GONE);
            } else {
                mBannerView.setVisibility(View.VISIBLE);
                // 设置显示图片
                if (mBannerData.bannerJumps != null) {
                    // Maps each jump entry to its backUrl, gathers them into one list and hands
                    // the carousel all images at once.
                    Observable.fromIterable(mBannerData.bannerJumps)
                            .map(bannerJumpEntity -> bannerJumpEntity.backUrl)
                            .toList()
                            .subscribe(lists -> CarouselUtil.initCarousel(mBannerView, lists));
                }
            }
        }

        public void setData(Activity activity, LikeBuyDetailModel model) {
            //设置图片
            FrescoUtil.setImageSmall(mIvImage, model.productImage);
            //设置标题
            TextViewUtil.setTagTitle(mTvTitle, model.sku.getSkuTitle(), null);
            //设置销量
            mTvSales.setText(String.format("销量：%d件" , model.sku.sales));
            //设置价值
            mTvPrice.setText(String.format("价值%s元" , MoneyUtil.centToYuanStrNoZero(model.sku.marketPrice)));
            //已经集赞，和还差
            String moneyText = String.format("已集 <font color='#F08300'> %s </font>元，还差 <font color='#F08300'> %s</font>元", MoneyUtil.centToYuanStrNoZero(model.collectMoney), MoneyUtil.centToYuanStrNoZero(model.marketPrice - model.collectMoney));
            // Html.fromHtml turns the font tags into colored spans around the two amounts.
            mTvMoney.setText(Html.fromHtml(moneyText));
            //设置倒计时
            mCountDownView.setAutoCancel(false);
            // Time left is the expiry in milliseconds minus now; an expiry already past gives a
            // negative value.
            mCountDownView.setTimeLeft(TimeUtils.string2Millis(model.expiresDate) - TimeUtils.getNowTimeMills(), null);
            //设置点击邀请好友
            mTvInvitation.setOnClickListener((view) -> ShareManager.shareLikeBuy(activity, model));
        }

        public void getLikeUsers(boolean clean) {
            // A clean load resets to page 1; otherwise the counter moves forward before the
            // request is sent.
            if (clean) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            APIManager.startRequest(mService.getLikeBuyUser(mMemberId, mCollectId, 10, mCurrentPage), new BaseRequestListener<PaginationEntity<LikeBuyUserModel, Object>>() {
                @Override
                public void onSuccess(PaginationEntity<LikeBuyUserModel, Object> model) {
                    super.onSuccess(model);
                    // The list height is adjusted only on the first page, depending on whether any
                    // users came back.
                    if (mCurrentPage == 1){
                        if (model.list.size() == 0) {
                            setNoDataModel();
                        } else {
                            setDataModel();
                        }
                    }
                    dealResult(model);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed load-more rolls the page back so a retry asks for the same page.
                    // For example, page 2 becomes 3, fails, and returns to 2. A failed clean load
                    // leaves the counter at 1.
                    if (!clean) {
                        mCurrentPage--;
                        mLikeBuyUserAdapter.loadMoreFail();
                    }
                }
            });
        }

        private void setDataModel() {
            mRvLikeUser.getLayoutParams().height = SizeUtils.dp2px(300);
        }

        private void setNoDataModel() {
            mRvLikeUser.getLayoutParams().height = SizeUtils.dp2px(100);
        }

        private void dealResult(PaginationEntity<LikeBuyUserModel, Object> model) {
            //设置数据
            if (mCurrentPage == 1) {
                mLikeBuyUserAdapter.setNewData(model.list);
            } else {
                mLikeBuyUserAdapter.addData(model.list);
            }
            //设置加载状态
            if (mCurrentPage >= model.totalPage) {
                // Passes true for the gone flag, unlike the product list's loadMoreEnd().
                mLikeBuyUserAdapter.loadMoreEnd(true);
            } else {
                mLikeBuyUserAdapter.loadMoreComplete();
            }
        }

        /**
         * Has to be called before getLikeUsers, since both values go into its request.
         */
        public void setCollectId(String collectId, String memberId) {
            mCollectId = collectId;
            mMemberId = memberId;
        }
    }
}
