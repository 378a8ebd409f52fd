/*
 * Displays a paged list of group posts from one of two endpoints, picked by the fragment
 * arguments, and turns taps on list rows into detail screens, like lists, likes, saves, shares or
 * the comment dialog through GroupManage. Pages returned by getData pass through dealResult, which
 * wraps each GroupItem in a GroupMultiItemModel and then replaces or extends the adapter data. The
 * fragment is subscribed to EventBus from onCreate to onDestroy, so a MsgGroup with action 1,
 * posted after a like or a comment, swaps the changed post into its row. Videos are released
 * whenever the page is paused, hidden or destroyed.
 */
package com.valvitor.dolphins.module.newGroup.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.adapter.GroupAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.dolphins.module.newGroup.msg.MsgGroup;
import com.valvitor.dolphins.module.newGroup.utils.FabMenuUtil;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends BaseListFragment {
    /**
     * Holds the rows as GroupMultiItemModel wrappers; every click handler below reaches the tapped
     * post through getData().get(position).mItem.
     */
    private GroupAdapter mAdapter = new GroupAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Read from the arguments in getIntentData and sent with each page request; it also decides
     * whether the FAB menu is shown.
     */
    private int mPostType;
    /**
     * Endpoint path for getData, fixed by the isUpShare argument; only the GROUP_LIST value gets
     * the FAB menu.
     */
    private String mUrl;

    /**
     * The two argument keys written here must match the ones read back in getIntentData.
     */
    public static GroupListFragment newInstance(boolean upShare, int postType) {
        Bundle args = new Bundle();
        args.putBoolean("isUpShare", upShare);
        args.putInt("postType", postType);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mPostType = getArguments().getInt("postType");
        // True selects GROUP_UP_LIST and false selects GROUP_LIST.
        mUrl = getArguments().getBoolean("isUpShare") ? GroupConstant.URL.GROUP_UP_LIST : GroupConstant.URL.GROUP_LIST;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        VideoUtils.setListAutoRelease(mRecyclerView);
        // Reads mPostType and mUrl, so getIntentData must already have run.
        addMenuFab();
    }

    private void addMenuFab() {
        // postType 为 1 且没有官方发布权限时，不添加菜单按钮
        if (mPostType == GroupConstant.POST_TYPE.TYPE_OFFICIAL && MyApplication.getInstance().getMyStatus() != null && MyApplication.getInstance().getMyStatus().officialPushPower == 0) {
        } else {
            // Only the regular list gets the menu, so with isUpShare true nothing is added.
            // Example: an official-type list where getMyStatus() returns null still reaches this
            // check, because the skip above needs a known status with officialPushPower 0.
            if (mUrl.equals(GroupConstant.URL.GROUP_LIST)) {
                FabMenuUtil.addFabMenu(getContext(), mLayoutContent, mRecyclerView, mPostType, String.valueOf(mPostType));
            }
        }
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view; position indexes the adapter data, so it
        // must be valid for the current rows.
        switch (view.getId()) {
            case R.id.recyclerView:
            case R.id.tvReadAllComment:
            case R.id.tvContent:
                goDetail(position);
                break;
            case R.id.layoutLike:
            case R.id.ivGroupLike:
                // Opens the screen listing who liked this post.
                GroupManage.goLike(getActivity(), mAdapter.getData().get(position).mItem.postId);
                break;

            case R.id.tvMenuLike:
                likeClick(view, position);
                break;
            case R.id.tvMenuSave:
                saveClick(view, position);
                break;
            case R.id.tvMenuShare:
                GroupManage.shareGroup(getActivity(), mAdapter.getData().get(position).mItem);
                break;
            case R.id.tvMenuComment:
                GroupItem mItem = mAdapter.getData().get(position).mItem;
                GroupManage.showCommomGroupDialog(getContext(), mItem, null);
                break;
        }
    }

    private void saveClick(View view, int position) {
        GroupManage.saveGroupFile(getActivity(), mAdapter.getData().get(position).mItem);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops every video, so playback does not go on while the page is off
        // screen.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MsgGroup events still reach getMessage
        // while the fragment is paused; without the unregister, EventBus would keep holding the
        // fragment.
        EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);
    }

    private void goDetail(int position) {
        // Sends the same three extras as GroupManage.goDetail, taken from the tapped row's post.
        Intent intent = new Intent(getContext(), GroupDetailActivity.class);
        intent.putExtra("postId", mAdapter.getData().get(position).mItem.postId);
        intent.putExtra("memberId", mAdapter.getData().get(position).mItem.memberId);
        intent.putExtra("type", mAdapter.getData().get(position).mItem.type);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Asks for page mCurrentPage; the listener gets mRefreshLayout and passes each successful
        // page to dealResult.
        APIManager.startRequest(
                mService.getMyGroup(mUrl, mPostType, mPostType, null, 10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<GroupItem, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<GroupItem, Object> result) {
                        super.onSuccess(result);
                        dealResult(result);
                    }
                });
    }

    private void likeClick(View view, int position) {
        GroupItem mItem = mAdapter.getData().get(position).mItem;
        GroupManage.like(getContext(), mItem, mRefreshLayout);
    }

    private void dealResult(PaginationEntity<GroupItem, Object> result) {
        ArrayList<GroupMultiItemModel> list = getCommunityMultiItems(result.list);
        // Page 1 replaces all rows, as after a refresh; any later page is appended.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Example: with totalPage 3, page 2 calls loadMoreComplete so scrolling can load more,
        // while page 3 calls loadMoreEnd and stops further loads.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Wraps each post in its own model, keeping the order; an empty list gives an empty result.
     */
    private ArrayList<GroupMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> list) {
        ArrayList<GroupMultiItemModel> multiItems = new ArrayList<>();
        for (GroupItem item : list) {
            multiItems.add(new GroupMultiItemModel(item));
        }
        return multiItems;
    }


    /**
     * Matches by postId and replaces every matching row, so a post listed twice is updated in both
     * places, and a post not in this list changes nothing.
     */
    private void itemChange(GroupItem item) {
        List<GroupMultiItemModel> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).mItem.postId.equals(item.postId)) {
                mAdapter.setData(i, new GroupMultiItemModel(item));
            }
        }
    }

    /**
     * 帖子数据有变化时，同步列表中对应条目的UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msgGroup) {
        // Only action 1 is handled, the code GroupManage posts after a like or a comment submit;
        // any other action is ignored.
        switch (msgGroup.getAction()) {
            case 1:
                itemChange(msgGroup.mGroupItem);
                break;
        }
    }
}
