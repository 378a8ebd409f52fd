/*
 * Shows a paged list of posts fetched by a type and a category id, and opens a post's detail
 * screen when its row is clicked. newInstance stores the two values in the fragment arguments and
 * getIntentData reads them back, so they must be set before the first request. getData asks for
 * page mCurrentPage in pages of 10, and dealResult wraps each GroupItem in a GanhuoMultiItemModel
 * for GanhuoAdapter, replacing the rows on page 1 and appending them on later pages. Shared
 * GSYVideoManager playback is released when the fragment is hidden, paused or destroyed, and
 * paused before the detail screen opens.
 */
package com.valvitor.dolphins.module.newGroup.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.adapter.GanhuoAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.model.GanhuoMultiItemModel;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import java.util.ArrayList;

public class GanhuoListFragment extends BaseListFragment {
    /**
     * One service proxy per fragment instance, created at field initialisation, before any
     * lifecycle callback runs.
     */
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    private int mType;
    private String mCategoryId;
    /**
     * Starts with null data; rows only arrive through dealResult.
     */
    private GanhuoAdapter mAdapter = new GanhuoAdapter(null);

    /**
     * The values go into the arguments Bundle rather than fields, so the framework restores them
     * if it recreates the fragment.
     */
    public static GanhuoListFragment newInstance(int type,String categoryId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("categoryId",categoryId);
        GanhuoListFragment fragment = new GanhuoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // The keys must match the ones written in newInstance.
        mType = getArguments().getInt("type");
        mCategoryId = getArguments().getString("categoryId");
    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only a click reported with the recyclerView id opens the detail screen; every other
            // id is ignored.
            case R.id.recyclerView:
                goDetail(position);
                break;
        }
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The page size is fixed at 10 and the third query argument is passed as null.
        // mRefreshLayout goes to the listener as well.
        APIManager.startRequest(mService.getGanhuoList(mType, mCategoryId,null, 10, mCurrentPage), new BaseRequestListener<PaginationEntity<GroupItem, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps mCurrentPage back by one, so the next request asks for
                // the same page number again. A failed refresh leaves the page number unchanged.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment, for example by swiping to another tab, releases every player so no
        // video keeps playing off screen.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();

    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        VideoUtils.setListAutoRelease(mRecyclerView);
    }

    private void goDetail(int position) {
        // Pauses the current video before the detail activity starts. The detail screen gets the
        // row's postId and memberId plus this fragment's own type.
        GSYVideoManager.onPause();
        Intent intent = new Intent(getContext(), GanhuoDetailActivity.class);
        intent.putExtra("postId", mAdapter.getData().get(position).mItem.postId);
        intent.putExtra("memberId", mAdapter.getData().get(position).mItem.memberId);
        intent.putExtra("type", mType);
        startActivity(intent);
    }


    private void dealResult(PaginationEntity<GroupItem, Object> result) {
        ArrayList<GanhuoMultiItemModel> data = getCommunityMultiItems(result.list);
        // Page 1 replaces the rows and later pages append. For example, with totalPage 3, pages 1
        // and 2 call loadMoreComplete and page 3 calls loadMoreEnd, so no further page is
        // requested.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private ArrayList<GanhuoMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> source) {
        ArrayList<GanhuoMultiItemModel> target = new ArrayList<>();
        // Wraps items one to one and keeps their order. An empty list gives an empty result, and a
        // null list makes the for-each throw NullPointerException.
        for (GroupItem item : source) {
            GanhuoMultiItemModel multi = new GanhuoMultiItemModel(item);
            target.add(multi);
        }
        return target;
    }

}
