/*
 * Lists the user's own posts with their review state and runs paging itself instead of through a
 * base list helper. getData moves mCurrentPage, asks for 10 records from "posts/releaseRecords",
 * and replaces the rows on page 1 or appends them on later pages. Each response is compared with
 * totalPage to either stop or allow more loading. A tap opens the failure screen for a post whose
 * review failed, and the post itself for any other state.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.newGroup.adapter.HisQuickAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

/**
 * 发布记录: my posts with their review status, paged. A failed one opens its failure reason
 * (PublishFailActivity, where it can be resubmitted); others open the post.
 */
public class PublishHisActivity extends BaseListActivity {
    private HisQuickAdapter mAdapter = new HisQuickAdapter();
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    @Override
    public String getTitleStr() {
        return "发布记录";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The page is set before the request goes out. A refresh resets it to 1, while load-more
        // moves it ahead, for example from 2 to 3.
        mCurrentPage = isRefresh ? 1 : mCurrentPage + 1;
        APIManager.startRequest(mService.getReleaseRecords("posts/releaseRecords", null, mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<SearchCategoryDetails, User>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SearchCategoryDetails, User> result) {
                        super.onSuccess(result);
                        if (result == null) {
                            return;
                        }
                        // Page 1 replaces the rows so a refresh drops the old ones; later pages
                        // are appended below.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        // With totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                        // loadMoreEnd to stop further loads. A totalPage of 0 also ends at page 1.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchCategoryDetails item = mAdapter.getItem(position);
        // 0审核中 1审核成功 2审核失败
        if (item.auditStatus == 2) {
            // The failure screen receives the post's id under "key_library" and its textTpe value;
            // only status 2 leads here.
            Intent intent = new Intent(this, PublishFailActivity.class);
            intent.putExtra("key_library", item.postId);
            intent.putExtra("textTpe", item.textTpe);
            startActivity(intent);
        } else {
            // Posts under review (0) or approved (1) both open through GroupManage.goDetail.
            GroupManage.goDetail(this, item);
        }
    }
}
