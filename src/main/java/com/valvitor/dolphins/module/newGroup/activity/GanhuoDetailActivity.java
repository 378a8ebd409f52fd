/*
 * Shows one post with its comments. initData loads the post by mPostId and mMemberId, builds or
 * refreshes a header above the list, and then calls getData for the first comment page. getData
 * fetches 20 comments per page using the base class's mCurrentPage. dealResult then replaces or
 * appends the adapter data and stops load-more on the last page. Submitting text posts a comment,
 * refreshes the header from the returned post and posts a changeComment event, which this activity
 * also receives to reload page one. EventBus registration and the video player are tied to the
 * activity lifecycle.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.adapter.GanhuoDetailCommentAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.WebViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GanhuoDetailActivity extends BaseListActivity {
    /**
     * The post last returned by the server. It is set by initData, replaced after a successful
     * comment, and read by the header, deleteComment and the reply screen.
     */
    private GroupItem mGroupItem;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    /**
     * Created on the first setHeadView call; later calls only refresh its data. The web or video
     * header layout is therefore fixed by the first post loaded.
     */
    private HeadViewHolder headViewHolder;
    private String mPostId;
    private String mMemberId;
    private int mType;
    /**
     * Starts with no data; the header and comment pages are added once the requests succeed.
     */
    private GanhuoDetailCommentAdapter mAdapter = new GanhuoDetailCommentAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so getMsg only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Child clicks are dispatched by view id. Delete removes the comment, the comment text
        // opens the reply screen with the comment and post, and clicks on the nested list do
        // nothing.
        switch (view.getId()) {
            case R.id.ivDelete:
                deleteComment(position);
                break;
            case R.id.recyclerView:
                break;
            case R.id.tvComment:
                // position indexes the adapter's data list directly, and the item is cast to the
                // comment entity.
                GroupItem.CommentBeansEntity commentBean = (GroupItem.CommentBeansEntity) mAdapter.getData().get(position);
                Intent intent = new Intent(this, ReplyCommentActivity.class);
                intent.putExtra("commentNum", commentBean.replyCommentNum);
                intent.putExtra("comment", commentBean);
                intent.putExtra("group", mGroupItem);
                intent.putExtra("commentId", commentBean.commentId);
                intent.putExtra("postId", commentBean.postId);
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
        // Requests page mCurrentPage with a page size of 20 and the type from the intent. The
        // refresh layout is passed to the listener along with the request.
        APIManager.startRequest(mService.commentList(mPostId, 20, mCurrentPage, mType), new BaseRequestListener<PaginationEntity<GroupItem.CommentBeansEntity, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }
        });
    }

    @Override
    public void getIntentData() {
        mPostId = getIntent().getStringExtra("postId");
        mMemberId = getIntent().getStringExtra("memberId");
        // Falls back to 0 when the extra is absent. The value is sent with every comment list
        // request.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // The count check keeps the spacing decoration from stacking if initView runs more than
        // once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(20)));
        }
        mRecyclerView.setFocusableInTouchMode(false);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 140; for example, 12 typed characters display
                // "12/140". The text itself is not cut here.
                mTvCount.setText(String.format("%d/140", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        APIManager.startRequest(mService.getGroupDetail(mPostId, mMemberId), new BaseRequestListener<GroupItem>(mRefreshLayout) {
            @Override
            public void onSuccess(GroupItem result) {
                super.onSuccess(result);
                mGroupItem = result;
                // Order matters here. The header is built from the post first, the list scrolls to
                // the top, and only then is the first comment page requested.
                setHeadView();
                mRecyclerView.scrollToPosition(0);
                getData(true);
            }
        });
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_ganhuo_detail;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video player with the activity, and onResume below resumes it.
        GSYVideoManager.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters from EventBus and releases every video, so neither outlives the activity.
        GSYVideoManager.releaseAllVideos();
    }

    private void deleteComment(final int position) {
        // Deletes on the server using the loaded post's id and the comment's id. The row at the
        // same index is removed only on success, and errors appear as a toast.
        GroupItem.CommentBeansEntity commentBean = mAdapter.getData().get(position);
        GroupManage.deleteComment(this, mGroupItem.postId, commentBean.commentId, new GroupManage.deleteCommentListener() {
            @Override
            public void onSucceed() {
                mAdapter.remove(position);
            }

            @Override
            public void onError(String error) {
                ToastUtil.error(error);
            }
        });
    }

    private void setHeadView() {
        // Reuses the existing holder when there is one. Otherwise it picks the video or web header
        // layout from exts.type, and any type other than video gets the web layout.
        if (headViewHolder != null) {
            headViewHolder.setData(mGroupItem);
        } else {
            if (mGroupItem.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO) {
                setVideoHeadView(mGroupItem);
            } else {
                setWebHeadVie(mGroupItem);
            }
        }
    }

    private void setWebHeadVie(GroupItem result) {
        View view = View.inflate(this, R.layout.view_ganhuo_detail_head_web, null);
        headViewHolder = new HeadViewHolder(view);
        headViewHolder.setData(result);
        mAdapter.setHeaderView(view);
    }

    private void setVideoHeadView(GroupItem result) {
        View view = View.inflate(this, R.layout.view_ganhuo_detail_head_video, null);
        headViewHolder = new HeadViewHolder(view);
        headViewHolder.setData(result);
        mAdapter.setHeaderView(view);
    }

    private void dealResult(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
        // Page 1 replaces the list and later pages append to it. For example, with totalPage 3,
        // pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd. A totalPage of 0 also
        // ends on page 1.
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


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Sends the typed text as a comment on the loaded post. On success it clears the input,
        // hides the keyboard and swaps in the returned post so the header counts update. It also
        // posts changeComment, which getMsg turns into a reload of page one. The error callback
        // does nothing.
        GroupManage.commomGroup(this, mGroupItem, null, mEtContent.getText().toString(), new GroupManage.GroupListener<GroupItem>() {
            @Override
            public void onSucceed(GroupItem item) {
                mEtContent.setText("");
                KeyboardUtils.hideSoftInput(GanhuoDetailActivity.this);
                mGroupItem = item;
                setHeadView();
                EventBus.getDefault().post(new EventMessage(Event.changeComment));
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Runs on the main thread. Resetting mCurrentPage to 1 before reloading makes dealResult
     * replace the comments instead of appending them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsg(EventMessage event) {
        switch (event.getEvent()) {
            case changeComment:
                mCurrentPage = 1;
                getData(true);
                break;
        }
    }


    /**
     * Holds the header views bound by ButterKnife. mWebView and mVideoView may be null depending
     * on which header layout was inflated.
     */
    class HeadViewHolder {
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @Nullable
        @BindView(R.id.webView)
        WebView mWebView;
        @Nullable
        @BindView(R.id.videoView)
        VideoView mVideoView;
        @BindView(R.id.tvCommentCount)
        TextView mTvCommentCount;
        @BindView(R.id.tvReadCount)
        TextView mTvReadCount;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Fills the header from a post and can be called again to refresh it. createDate is parsed
         * to a Date before being simplified for display. Tapping the avatar opens the author's
         * home page by memberId.
         */
        public void setData(final GroupItem result) {
            mTvTitle.setText(result.title);
            FrescoUtil.setImageSmall(mIvAvatar, result.headImage);
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.toUserHome(GanhuoDetailActivity.this, result.memberId);
                }
            });
            mTvName.setText(result.nickName);
            mTvTime.setText(DateUtils.simplifyTime(TimeUtils.string2Date(result.createDate)));
            mTvCommentCount.setText("评论" + result.commentNum);
            mTvReadCount.setText("阅读" + result.browseNum);

            // Only the view matching the post type is used, which matches the optional binding of
            // mWebView and mVideoView.
            if (result.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO) {
                VideoUtils.setDetailData(GanhuoDetailActivity.this, mVideoView, result);
            } else {
                WebViewUtil.loadDataToWebView(mWebView, result.content);
            }
        }
    }
}
