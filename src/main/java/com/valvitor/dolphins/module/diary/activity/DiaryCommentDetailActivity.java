/*
 * Shows one diary comment in a list header and pages its replies beneath it. getIntentData reads
 * the parent comment and the diary detail model; getData then asks the diary service for page
 * mCurrentPage of 10 replies, keyed by the comment's noteMemberId, noteId and commentId. On a
 * refresh, the response's ex object fills the header views that initHeaderViews inflated. Tapping
 * a reply or the reply button opens the shared DiaryManage dialog. An "add_comment_succeed" event
 * resets to page 1 and reloads.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryCommentDetailAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryCommentDetailActivity extends BaseListTActivity<DiaryComment> {

    /**
     * Each activity instance builds its own service proxy when its fields are initialized.
     */
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);

    private SimpleDraweeView mIvAvatar;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvCommentCout;

    /**
     * Parent comment taken from the intent; getData dereferences it, so it must be set before the
     * first request or that request throws a NullPointerException.
     */
    private DiaryComment mDiaryComment;
    /**
     * Never read here; it is only handed on to the reply dialog.
     */
    private DiaryDetailModel mDiaryDetailMode;


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryComment diaryComment = (DiaryComment) mAdapter.getItem(position);
        // Opens the dialog aimed at the tapped reply, not at the parent comment.
        DiaryManage.showCommomDiaryDialog(this, mDiaryDetailMode, diaryComment);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        // Starts empty; the first successful response supplies the data.
        return new DiaryCommentDetailAdapter(null);
    }


    @Override
    public void getData(final boolean isRefresh) {
        // Page size is fixed at 10, and the three ids scope the request to replies of this one
        // comment.
        APIManager.startRequest(mService.getNoteCommentDetailList(10, mCurrentPage, mDiaryComment.noteMemberId, mDiaryComment.noteId, mDiaryComment.commentId),
                new BaseRequestListener<PaginationEntity<DiaryComment, DiaryComment>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<DiaryComment, DiaryComment> result) {
                        super.onSuccess(result);

                        // Only a refresh rewrites the header, so loading later pages leaves it as
                        // it is.
                        if (isRefresh) {
                            setHeaderData(result.ex);

                        }
                        // Page 1 replaces the list and later pages append to it; for example, page
                        // 2 of a totalPage of 3 appends its rows and then calls loadMoreComplete.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        // Using >= also stops paging when the current page runs past the reported
                        // total, so page 3 of 3 calls loadMoreEnd.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void setHeaderData(DiaryComment comment) {
        // Writes into fields set by initHeaderViews, which stay null until that method has run.
        FrescoUtil.setImage(mIvAvatar, comment.headImage);
        mTvName.setText(comment.nickName);
        // The level badge's background is chosen from memberType, and its text comes from
        // memberTypeStr.
        mTvLevel.setBackground(UiUtils.getMemberBackgroud(comment.memberType, this));
        mTvLevel.setText(comment.memberTypeStr);
        mTvTime.setText(DateUtils.getGuozhengTimeSpan(comment.createDate));
        mTvContent.setText(comment.content);
        // The reply count fills the %d slot of the fixed reply-count text.
        mTvCommentCout.setText(String.format("共%d条回复", comment.replyCommentCount));
    }

    @Override
    public void initHeaderViews(List<View> views) {
        super.initHeaderViews(views);
        // Inflated with no parent; adding it to views hands it to the base class to place as the
        // list header.
        View headerView = View.inflate(this, R.layout.view_diary_comment_detail_header, null);
        mIvAvatar = headerView.findViewById(R.id.ivAvatar);
        mTvName = headerView.findViewById(R.id.tvName);
        mTvLevel = headerView.findViewById(R.id.tvLevel);
        mTvTime = headerView.findViewById(R.id.tvTime);
        mTvContent = headerView.findViewById(R.id.tvContent);
        mTvCommentCout = headerView.findViewById(R.id.tvCommentCount);
        views.add(headerView);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // These extra keys must match the ones the caller uses to start the activity, or the
        // fields stay null.
        mDiaryComment = (DiaryComment) getIntent().getSerializableExtra("diaryComment");
        mDiaryDetailMode = (DiaryDetailModel) getIntent().getSerializableExtra("DiaryDetailMode");
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundResource(R.color.bg_gray);
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @OnClick(R.id.tvReplyComment)
    public void replyComment() {
        // Replies to the parent comment itself.
        DiaryManage.showCommomDiaryDialog(this, mDiaryDetailMode, mDiaryComment);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "add_comment_succeed")
    private void getMsg(DiaryEvent msg) {
        // The page is reset first because onSuccess uses mCurrentPage == 1 to replace the list
        // rather than append to it.
        mCurrentPage = 1;
        getData(true);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_diary_comment_detail;
    }

    @Override
    public String getTitleStr() {
        return "评论详情";
    }
}
