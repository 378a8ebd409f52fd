/*
 * Shows one category's diary groups for the current province and city, loaded page by page with
 * the previous page's last end date as a cursor. The "id" argument picks the category.
 * getIntentData reads it along with the city and calls refreshData. initData then subscribes to
 * city changes and to event bus tags, so a new city or a TAG_UPDATE_DATA post reloads the list.
 * getData requests a page, fills each item's display time and passes it to dealResult, which
 * replaces or appends adapter data and ends load-more on the last page. The home screen posts
 * TAG_UPDATE_RV to switch the list's nested scrolling.
 */
package com.valvitor.dolphins.module.diary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryGroupAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.CityManage;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.shared.basic.BaseListFragmentNest;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryGroupListFragment extends BaseListFragmentNest {

    private String mId;
    /**
     * Both the service and the adapter are created in the constructor, so getAdapter and getData
     * never see them null.
     */
    private IDiaryService mService;
    private DiaryGroupAdapter mAdapter;
    /**
     * The city-change callback calls equals on this value, so it must be set before that callback
     * first fires.
     */
    private String mCurrentCity;
    private String mCurrentProvince;
    /**
     * Handle for the city subscription made in initData; it is disposed in onDestroy.
     */
    private Disposable mDisposable;


    /**
     * Any post under this tag reloads the list; the home screen posts it on pull-to-refresh once
     * tabs exist.
     */
    public static final String TAG_UPDATE_DATA = "data";
    /**
     * The home screen passes this tag to the city picker and listens for the picked city under it.
     */
    public static final String TAG_SELECT_CITY = "home_select_city";

    public static final String TAG_UPDATE_RV = "TAG_UPDATE_RV";
    /**
     * Paging cursor sent with each request; emptied on refresh and replaced from the response's ex
     * data whenever total is above zero.
     */
    private String mLastEndDate;

    public DiaryGroupListFragment() {
        mService = ServiceManager.getInstance().createService(IDiaryService.class);
        mAdapter = new DiaryGroupAdapter();
    }

    /**
     * The id stored here under "id" is read back in getIntentData, so fragments built without this
     * factory have no arguments to read.
     */
    public static DiaryGroupListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        DiaryGroupListFragment fragment = new DiaryGroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mEmptyView = null;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mId = getArguments().getString("id");
        mCurrentCity = CityManage.getFitCityName();
        mCurrentProvince = CityManage.getFitProvinceName();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        // The list starts without nested scrolling; TAG_UPDATE_RV turns it on once the home
        // screen's header has scrolled out of view.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        mDisposable = CityManage.subscribeCityChange(city -> {
            // Only a changed city name reloads; a new province with the same city name is ignored.
            if (!mCurrentCity.equals(city.mCity)) {
                mCurrentCity = city.mCity;
                mCurrentProvince = city.mProvince;
                refreshData();
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryGroupModel model = mAdapter.getItem(position);
        // A position with no item shows an error toast instead of navigating.
        if (model == null) {
            ToastUtil.error("数据异常");
            return;
        }
        // Profile views open the member's note index, the inner list opens the book, the two
        // images preview home images at index 0 or 1, and the product area opens its detail page
        // with sku and store ids.
        switch (view.getId()) {
            case R.id.tvName:
            case R.id.tvMemberType:
            case R.id.tvDate:
            case R.id.ivAvatar:
                DiaryManage.toMemberNoteIndex(getContext(), model.memberId);
                break;
            case R.id.recyclerView:
                DiaryRouterManager.bookDetail(getContext(), model.bookId, model.memberId, true);
                break;
            case R.id.ivImage1:
                ImageUtil.previewImage(getContext(), model.getHomeImgs(), 0, true);
                break;
            case R.id.ivImage2:
                ImageUtil.previewImage(getContext(), model.getHomeImgs(), 1, true);
                break;
            case R.id.layoutProduct:
                Intent intent = new Intent(getContext(), ServiceProductDetailActivity.class);

                intent.putExtra("skuId", model.skuId);
                intent.putExtra("storeId", model.storeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void getData(boolean isRefresh) {
        // Without province and city together there is nothing to query, so no request is made.
        if (StringUtils.isEmpty(mCurrentProvince + mCurrentCity)) {
            return;
        }

        // Clearing the cursor makes the server start from the first page again.
        if (isRefresh) {
            mLastEndDate = "";
        }
        // Page size is 10; mCurrentPage comes from the base class and selects which page
        // dealResult replaces or appends.
        APIManager.startRequest(mService.getFirstPageNoteList(10, mCurrentPage, mLastEndDate,
                mCurrentProvince, mCurrentCity, mId, null), new BaseRequestListener<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>() {
            @Override
            public void onSuccess(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                super.onSuccess(result);
                // showTime is filled before dealResult so the adapter already has formatted times
                // when it binds.
                for (DiaryGroupModel model : result.list) {
                    model.showTime = DateUtils.getGuozhengTimeSpan(model.createDate);
                }
                dealResult(result);
            }
        });
    }

    private void dealResult(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
        // An empty result leaves the old cursor in place, and result.ex is only read when total is
        // positive.
        if (result.total > 0) {
            mLastEndDate = result.ex.lastEndDate;
        }
        // Page 1 replaces the list and later pages are appended. With totalPage 3, pages 1 and 2
        // call loadMoreComplete and page 3 calls loadMoreEnd.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Subscriber(tag = TAG_UPDATE_RV, mode = ThreadMode.MAIN)
    private void nestRv(boolean nest) {
        // Setting nested scrolling only when it differs avoids redundant toggles from repeated
        // scroll posts.
        if (mRecyclerView.isNestedScrollingEnabled() != nest) {
            mRecyclerView.setNestedScrollingEnabled(nest);
            LogUtils.e("RecyclerView  " + nest);
        }
    }

    @Subscriber(tag = TAG_UPDATE_DATA, mode = ThreadMode.MAIN)
    private void refresh(boolean show) {
        refreshData();
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.fragment_diary_group_list;
    }


    @Override
    public View getEmptyView() {
        return null;
    }
}
