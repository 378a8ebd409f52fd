/*
 * Shows the group home screen: a header with a search box, a banner and four shortcut entries,
 * above a paged list of group posts. getHeaderViews inflates the header once and builds the
 * ViewHolder. On refresh, getData also loads the banner; on every call it loads page mCurrentPage
 * of the group list and wraps each item in a GroupMultiItemModel. Clicks on parts of a row are
 * routed by view id to detail, like, comment, share or save actions through GroupManage. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy; while registered, a
 * MsgGroup with action 1 replaces the matching posts in place. Video playback is released when the
 * fragment is hidden, paused or destroyed.
 */
package com.valvitor.dolphins.module.newGroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupSearchAllActivity;
import com.valvitor.dolphins.module.newGroup.adapter.GroupAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupBannerModel;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.dolphins.module.newGroup.msg.MsgGroup;
import com.valvitor.dolphins.module.user.LoginActivity;
import com.valvitor.dolphins.shared.basic.BaseListFragment;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.decoration.ListDividerHideOneDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.CarouselUtil;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHomeFragment extends BaseListFragment {


    /**
     * Created in getHeaderViews; the banner response writes its data through this holder.
     */
    private ViewHolder mTopViewHolder;
    private GroupAdapter mAdapter = new GroupAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Cached so the header is inflated only once, however often the base class asks for it.
     */
    private List<View> mHeadsView;

    public static GroupHomeFragment newInstance() {

        // No arguments are needed yet, so an empty Bundle is attached.
        Bundle args = new Bundle();

        GroupHomeFragment fragment = new GroupHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        ListDividerHideOneDecoration listDividerHideOneDecoration = new ListDividerHideOneDecoration(getContext());
        mRecyclerView.addItemDecoration(listDividerHideOneDecoration);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Three ids open the detail screen. tvMenuLike calls GroupManage.like with the whole item
        // and the refresh layout, while ivGroupLike and layoutLike pass only the postId to goLike.
        // The comment dialog gets null as its third argument.
        switch (view.getId()){
            case R.id.recyclerView:
            case R.id.tvReadAllComment:
            case R.id.tvContent:
                goDetail(position);
                break;
            case R.id.tvMenuLike:
                likeClick(view, position);
                break;
            case R.id.ivGroupLike:
            case R.id.layoutLike:
                GroupManage.goLike(getActivity(), mAdapter.getData().get(position).mItem.postId);
                break;
            case R.id.tvMenuComment:
                GroupItem item = mAdapter.getData().get(position).mItem;
                GroupManage.showCommomGroupDialog(getContext(), item, null);
                break;
            case R.id.tvMenuShare:
                GroupManage.shareGroup(getActivity(), mAdapter.getData().get(position).mItem);
                break;
            case R.id.tvMenuSave:
                saveClick(view, position);
                break;

        }
    }

    private void goDetail(int position) {
        Intent intent = new Intent(getContext(), GroupDetailActivity.class);
        intent.putExtra("postId", mAdapter.getData().get(position).mItem.postId);
        intent.putExtra("memberId", mAdapter.getData().get(position).mItem.memberId);
        // The type extra is always 1 here, while GanhuoListFragment passes on its own type.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void saveClick(View view, int position) {
        GroupManage.saveGroupFile(getActivity(),mAdapter.getData().get(position).mItem);
    }


    private void likeClick(View view, int position) {
        GroupItem item = mAdapter.getData().get(position).mItem;
        GroupManage.like(getContext(), item, mRefreshLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Between those calls, getMessage receives MsgGroup
        // events on the main thread.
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

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The banner is only requested on refresh; both requests report to the same
        // mRefreshLayout.
        if (isRefresh) {
            APIManager.startRequest(mService.getBanner(), new BaseRequestListener<GroupBannerModel>(mRefreshLayout) {
                @Override
                public void onSuccess(GroupBannerModel result) {
                    super.onSuccess(result);
                    // Relies on getHeaderViews having already created mTopViewHolder when this
                    // response arrives; otherwise the holder is null here.
                    mTopViewHolder.setBannerData(result);
                }
            });
        }

        // Asks for the GROUP_LIST endpoint with page size 10 and mCurrentPage as the page number.
        APIManager.startRequest(mService.getMyGroup(GroupConstant.URL.GROUP_LIST, 1, 1, null, 10, mCurrentPage), new BaseRequestListener<PaginationEntity<GroupItem, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more steps mCurrentPage back by one so the same page is requested
                // again; a failed refresh keeps it.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }

            private void dealResult(PaginationEntity<GroupItem, Object> result) {
                ArrayList<GroupMultiItemModel> data = getCommunityMultiItems(result.list);
                // Page 1 replaces the list and later pages append. Once mCurrentPage reaches
                // result.totalPage, loadMoreEnd stops further paging.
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

            private ArrayList<GroupMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> source) {
                ArrayList<GroupMultiItemModel> target = new ArrayList<>();
                // Wraps items one to one, in order. A null list throws in the for-each.
                for (GroupItem item : source) {
                    GroupMultiItemModel multi = new GroupMultiItemModel(item);
                    target.add(multi);
                }
                return target;
            }
        });
    }


    @Override
    public List<View> getHeaderViews() {
        // Only the first call inflates the header; later calls return the same fixed-size
        // single-element list.
        if (mHeadsView == null) {
            View headView = View.inflate(getContext(), R.layout.view_group_home_top, null);
            mTopViewHolder = new ViewHolder(headView, getContext());
            mHeadsView = Arrays.asList(headView);

        }
        return mHeadsView;
    }

    static class ViewHolder {
        private Context mContext;

        @BindView(R.id.tvSearch)
        TextView mTvSearch;
        @BindView(R.id.bannerView)
        ConvenientBanner mBannerView;
        @BindView(R.id.tvMyGroup)
        TextView mTvMyGroup;
        @BindView(R.id.tvGanhuo)
        TextView mTvGanhuo;
        @BindView(R.id.tvMaterial)
        TextView mTvMaterial;
        @BindView(R.id.tvUtil)
        TextView mTvUtil;

        ViewHolder(View view, Context context) {
            mContext = context;
            ButterKnife.bind(this, view);
            // The banner fills the parent's width. Its height comes from ConvertUtil.convertHeight
            // applied to the two given constants.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtil.convertHeight(mContext, 750, 340));
            mBannerView.setLayoutParams(params);
        }

        @OnClick({R.id.tvMyGroup, R.id.tvGanhuo, R.id.tvMaterial, R.id.tvUtil, R.id.tvSearch})
        public void onViewClicked(View view) {
            // Each matched case either sets intent or returns, so intent is null only for an id
            // that no case handles.
            Intent intent = null;
            switch (view.getId()) {
                case R.id.tvMyGroup:
                    // A user who is not logged in gets an error toast and the login screen
                    // instead, and the method returns before anything else starts.
                    if (SessionUtil.getInstance().isLogin()) {
                        intent = new Intent(mContext, GroupActivity.class);
                    } else {
                        ToastUtil.error("请先登录");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    break;
                case R.id.tvGanhuo:
                    intent = new Intent(mContext, GanhuoActivity.class);
                    break;
                case R.id.tvMaterial:
                    // Material reuses GroupActivity and Util reuses GanhuoActivity, told apart
                    // only by the postType extra. Neither entry checks login.
                    intent = new Intent(mContext, GroupActivity.class);
                    intent.putExtra("postType", GroupConstant.POST_TYPE.TYPE_MATERIAL);
                    break;
                case R.id.tvUtil:
                    intent = new Intent(mContext, GanhuoActivity.class);
                    intent.putExtra("postType", GroupConstant.POST_TYPE.TYPE_TOOL);
                    break;
                case R.id.tvSearch:
                    intent = new Intent(mContext, GroupSearchAllActivity.class);
                    break;
            }
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }

        @SuppressLint("CheckResult")
        private void setBannerData(GroupBannerModel result) {
            // The banner is hidden when there are no jump entries or no banner object. It is also
            // hidden when endDate is in the past: for example, an endDate one hour before the
            // current time makes the comparison below true and returns early.
            if (result.bannerJumps == null || result.bannerJumps.size() == 0 || result.banner == null) {
                mBannerView.setVisibility(View.GONE);
            } else {
                Date endDateLong = TimeUtils.string2Date(result.banner.endDate);
                if (TimeUtils.getNowTimeMills() > endDateLong.getTime()) {
                    mBannerView.setVisibility(View.GONE);
                    return;
                }
                mBannerView.setVisibility(View.VISIBLE);
                // Maps each jump entry to its backUrl, collects them in order, and hands the list
                // to CarouselUtil. With no scheduler given, the subscription runs synchronously
                // inside this call.
                Observable.fromIterable(result.bannerJumps).map(baseRes -> baseRes.backUrl).toList()
                        .subscribe(list -> {
                            CarouselUtil.initCarousel(mBannerView, list);
                        });

            }
        }
    }

    /**
     * Every entry whose postId equals the incoming one is replaced with a new model built from the
     * incoming item, not just the first match. If nothing matches, the list stays unchanged.
     */
    private void itemChange(GroupItem groupItem) {
        List<GroupMultiItemModel> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).mItem.postId.equals(groupItem.postId)) {
                mAdapter.setData(i, new GroupMultiItemModel(groupItem));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msgGroup) {
        // Only action 1 is handled; any other action is ignored.
        if (msgGroup.getAction() == 1) {
            itemChange(msgGroup.mGroupItem);
        }
    }


}
