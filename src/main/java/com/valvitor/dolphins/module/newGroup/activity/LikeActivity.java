/*
 * Paged list of the users who liked one post, chosen by the "postId" extra. getData asks
 * IGroupService.getLike for 20 rows per page, and dealResult fills LikeAdapter, replacing rows on
 * page 1 and appending them after that. Each refresh also puts the total count in the title.
 * Tapping a row does nothing.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.newGroup.adapter.LikeAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.model.Like;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

public class LikeActivity extends BaseListActivity {



    /**
     * Post whose likes are listed; sent with every page request.
     */
    private String mPostId;

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private LikeAdapter mAdapter = new LikeAdapter();

    @Override
    public String getTitleStr() {
        return "点赞列表";
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mPostId = getIntent().getStringExtra("postId");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * A refresh resets the page to 1; otherwise the page is advanced before the request. getLike
     * takes the page size before the page number.
     */
    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        APIManager.startRequest(
                mService.getLike(mPostId, 20, mCurrentPage),
                new BaseRequestListener<PaginationEntity<Like, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Like, Object> result) {
                        super.onSuccess(result);
                        dealResult(result);
                        // Only a refresh rewrites the title, for example 点赞列表(12) for 12 likes;
                        // loading more pages leaves it unchanged.
                        if (isRefresh) {
                            setTitle("点赞列表(" + result.total + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            mCurrentPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }
        );

    }

    private void dealResult(PaginationEntity<Like, Object> result) {
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }
        // Load-more ends when the current page is at or past totalPage.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
