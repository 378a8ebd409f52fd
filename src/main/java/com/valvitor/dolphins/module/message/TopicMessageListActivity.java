/*
 * Shows a paged list of interaction notifications from getHdList, 20 per request. A full load
 * replaces the list and a load-more appends; the inherited mCurrentPage tracks the page and is
 * stepped back when a load-more fails. Tapping an item first reports it through lookPostHd, then
 * opens the post's detail screen chosen by its type and reloads page one.
 */
package com.valvitor.dolphins.module.message;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.message.adapter.TopicMessageAdapter;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.TopicMessageModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IMessageService;
import com.valvitor.dolphins.shared.util.ToastUtil;

public class TopicMessageListActivity extends BaseListActivity {
    private TopicMessageAdapter mAdapter = new TopicMessageAdapter(null);

    private IMessageService mMessageService = ServiceManager.getInstance().createService(IMessageService.class);

    @Override
    public BaseQuickAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void initView()
    {
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    }

    @Override
    public void getData(boolean showLoading)
    {
        if (showLoading) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }

        // Requests page mCurrentPage with a page size of 20.
        APIManager.startRequest(mMessageService.getHdList(mCurrentPage, 20), new BaseRequestListener<PaginationEntity<TopicMessageModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<TopicMessageModel, Object> result)
            {
                super.onSuccess(result);
                // Branches on the page number rather than on showLoading; the two agree because a
                // full load sets the page to 1.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }

                // At or past the last page the adapter shows its end state; for example, page 3 of
                // 3 ends the list, while page 2 of 3 allows another load.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                // A failed load-more undoes the increment so a retry requests the same page again;
                // a failed full load leaves the page at 1.
                if (!showLoading) {
                    mCurrentPage -= 1;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public String getTitleStr()
    {
        return "互动";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        TopicMessageModel item = mAdapter.getItem(position);
        // The loading indicator covers the lookPostHd request and is hidden on both success and
        // error.
        ToastUtil.showLoading(this);
        APIManager.startRequest(mMessageService.lookPostHd(item.postId, item.memberId, item.hdId), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object o)
            {
                super.onSuccess(o);
                ToastUtil.hideLoading();

                // Navigation happens only after lookPostHd succeeds; on error the exception
                // message is shown and nothing opens.
                goDetail(item);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                ToastUtil.hideLoading();
                ToastUtil.error(e.getMessage());
            }
        });

    }

    private void goDetail(TopicMessageModel model)
    {
        // Types 0 to 2 open GroupDetailActivity and types 3 and 4 open GanhuoDetailActivity, both
        // with postId, memberId and type extras; any other type opens nothing but still reaches
        // the reload below.
        switch (model.post.type) {
            case 0:
            case 1:
            case 2: {
                Intent intent = new Intent(this, GroupDetailActivity.class);
                intent.putExtra("postId", model.postId);
                intent.putExtra("memberId", model.memberId);
                intent.putExtra("type", model.post.type);
                startActivity(intent);
                break;
            }
            case 3:
            case 4: {
                Intent intent = new Intent(this, GanhuoDetailActivity.class);
                intent.putExtra("postId", model.postId);
                intent.putExtra("memberId", model.memberId);
                intent.putExtra("type", model.post.type);
                startActivity(intent);
                break;
            }

        }

        //进入帖子后刷新消息列表
        getData(true);
    }
}
