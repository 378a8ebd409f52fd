/*
 * Shows a paged list of material library entries with a header of category chips and a search bar,
 * and plays videos through the global GSYVideoManager, whose pause, resume and release follow the
 * activity lifecycle. When the type extra equals CATEGORY, the instance was opened from a chip:
 * the title comes from the extra, no header is added and categories are not loaded. Forward
 * downloads the media and opens a share dialog, and save asks for storage permissions before
 * downloading. Scrolling releases a playing video once its row leaves the visible range.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.CommunityAdapter;
import com.valvitor.dolphins.module.diary.adapter.GroupHeadAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.model.GroupCategoryModel;
import com.valvitor.dolphins.module.diary.model.MaterialVideoModule;
import com.valvitor.dolphins.module.diary.view.CommonSearchBar;
import com.valvitor.dolphins.module.newGroup.manage.DownloadManage;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.ShareManager;
import com.valvitor.dolphins.shared.util.PermissionsUtils;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryVideoActivity extends BaseListTActivity<MaterialVideoModule> {

    /**
     * Type value that marks a category-filtered instance; header chip clicks put it in the intent
     * and getTitleStr and initHeaderViews compare mType with it.
     */
    public final int CATEGORY = 1;
    public String mTitle;
    private LinearLayoutManager mManager;
    private int mType;
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    /**
     * Replaced in getIntentData by the categoryId extra, which is null when the extra is absent;
     * both null and empty count as "no category" in getData.
     */
    private String mCategoryId = "";
    private GroupHeadAdapter mGroupHeadAdapter;
    /**
     * Search keyword, set on submit and cleared on reset, and passed with every list request.
     */
    private String mKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scroll listener that releases off-screen videos is attached once, after the base
        // activity has been created.
        initVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The global player is paused and resumed together with the activity, and every video is
        // released on destroy.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public String getTitleStr() {
        // Category instances use the title passed in the intent; all others use a fixed title.
        return mType == CATEGORY ? mTitle : "美丽课堂";
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mType = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");
        mCategoryId = getIntent().getStringExtra("categoryId");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        MaterialVideoModule model = (MaterialVideoModule) mAdapter.getItem(position);
        // Returns early when the adapter has no item at the position.
        if (model == null) return;
        switch (view.getId()) {
            case R.id.forward_tv:
                forWardVideoEvent(model);
                break;
            case R.id.save_tv:
                // Type 1 entries save all of their images; any other type saves only its single
                // media URL.
                if (model.getType() == 1) {
                    save(model.getImages());
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(model.getMediaUrl());
                    save(list);
                }
                break;
        }
    }

    /**
     * Type 1 entries download their images; any other type downloads its media URL. The first
     * downloaded file is shared together with the entry's text content.
     */
    private void forWardVideoEvent(MaterialVideoModule model) {
        List<String> list = new ArrayList<>();
        if (model.getType() == 1) list.addAll(model.getImages());
        else list.add(model.getMediaUrl());
        DownloadManage.downloadFiles(this, list, new DownloadManage.DownloadListener() {
            @Override
            public void onSucceed(List<File> files) {
                ShareManager.showShareImageDialog(DiaryVideoActivity.this, files.get(0), model.getContent());
            }

            @Override
            public void onError(String error) {
                ToastUtil.error(error);
            }
        });
    }

    private void save(List<String> list) {
        // An empty list returns before any permission prompt is shown.
        if (list.size() == 0) return;
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            // When both storage permissions are granted the files are downloaded; otherwise the
            // user is sent to the permission settings and shown an error toast.
            if (granted) {
                GroupManage.downloadFile(this, list);
            } else {
                PermissionsUtils.goPermissionsSetting(this);
                ToastUtil.error("请授予应用读写本地储存权限");
            }
        });
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new CommunityAdapter();
    }

    @Override
    public void getData(boolean isRefresh) {
        // Categories are loaded only on refresh, only when the header exists (mGroupHeadAdapter is
        // null in category mode) and only when no category filter is set.
        if (mGroupHeadAdapter != null && isRefresh && TextUtils.isEmpty(mCategoryId)) {
            APIManager.startRequest(mService.getMaterialLibraryCategoryList(), new BaseRequestListener<List<GroupCategoryModel>>() {
                @Override
                public void onSuccess(List<GroupCategoryModel> result) {
                    super.onSuccess(result);
                    mGroupHeadAdapter.setNewData(result);
                }
            });
        }
        // Page size is 10, filtered by the category id and the search keyword; each item gets its
        // display time before dealResult.
        APIManager.startRequest(mService.getMaterialLibraryList(10, mCurrentPage, mCategoryId, mKey),
                new BaseRequestListener<PaginationEntity<MaterialVideoModule, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<MaterialVideoModule, Object> data) {
                super.onSuccess(data);
                for (MaterialVideoModule model : data.list){
                    model.showTime = DateUtils.getGuozhengTimeSpan(model.getCreateDate());
                }
                dealResult(data);
            }
        });
    }

    @Override
    public void initHeaderViews(List<View> views) {
        super.initHeaderViews(views);
        // Category instances add no header, so mGroupHeadAdapter stays null and the category
        // request in getData is skipped.
        if (mType == CATEGORY) return;
        View view = View.inflate(this, R.layout.view_diary_video_header, null);
        RecyclerView headRecyclerView = (RecyclerView) view.findViewById(R.id.head_recycleView);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGroupHeadAdapter = new GroupHeadAdapter();
        mGroupHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A chip tap starts a new instance of this activity in category mode, passing the
                // chip's name as the title and its category id.
                GroupCategoryModel model = (GroupCategoryModel) adapter.getItem(position);
                Intent intent = new Intent(DiaryVideoActivity.this, DiaryVideoActivity.class);
                intent.putExtra("type", CATEGORY);
                intent.putExtra("title", model.getName());
                intent.putExtra("categoryId", model.getCategoryId());
                startActivity(intent);
            }
        });
        CommonSearchBar searchBar = (CommonSearchBar) view.findViewById(R.id.search_bar);
        searchBar.setOnQueryTextListener(new CommonSearchBar.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the keyword and reloads from the first page.
                mKey = query;
                mCurrentPage = 1;
                getData(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onResetQuery() {
                // Resetting clears the keyword and reloads the unfiltered list.
                mKey = "";
                mCurrentPage = 1;
                getData(true);
            }
        });
        headRecyclerView.setAdapter(mGroupHeadAdapter);
        views.add(view);
    }

    private void initVideo() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollerReleaseVideo();
            }
        });
    }
    
    private void scrollerReleaseVideo() {
        // The layout manager is fetched on every scroll, and the cast assumes the list uses a
        // LinearLayoutManager.
        mManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibility = mManager.findFirstVisibleItemPosition();
        int lastVisibility = mManager.findLastVisibleItemPosition();
        // Acts only when the player reports a non-negative play position, i.e. it is bound to a
        // row.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                    && (position < firstVisibility || position > lastVisibility)) {
                // Releases the player when its tag matches this list and its row is outside the
                // visible range. For example, with rows 3 to 6 visible and playback at row 1, 1 <
                // 3 releases it. notifyDataSetChanged then rebinds the rows so their players
                // reset.
                GSYVideoManager.releaseAllVideos();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }
}
