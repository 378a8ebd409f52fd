/*
 * Lists every comment on one diary note and lets the user open, reply to, or add comments.
 * getIntentData reads the note ids and the detail model, and getData requests pages of 10 comments
 * for that note and passes each response to dealResult. One adapter instance is kept in a field so
 * that initView can attach the nested-reply listener to the same adapter that newAdapter hands to
 * the base class. An "add_comment_succeed" event reloads from page 1.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryCommentAdapter;
import com.valvitor.dolphins.module.diary.adapter.DiaryReplyCommentAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryCommentListActivity extends BaseListTActivity<DiaryComment> {
    private String mNoteMemberId;
    private String mNoteId;

    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    private DiaryDetailModel mDiaryDetailMode;

    /**
     * Created when the fields are initialized so that newAdapter and initView both act on this
     * same object.
     */
    private DiaryCommentAdapter adapter=new DiaryCommentAdapter(null);
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryComment diaryComment = (DiaryComment) mAdapter.getItem(position);
        // Dispatches on the id of the tapped child view; ids not listed here are ignored.
        switch (view.getId()){
            case R.id.recyclerView:
                // Both this case and the next open the detail screen for the tapped comment.
                DiaryRouterManager.diaryCommentDetail(this,diaryComment, mDiaryDetailMode);
                break;
            case R.id.tvCheckAllComment:
                DiaryRouterManager.diaryCommentDetail(this,diaryComment, mDiaryDetailMode);
                break;
            case R.id.tvContent:
                DiaryManage.showCommomDiaryDialog(this, mDiaryDetailMode, diaryComment);
                break;
        }

    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return adapter;
    }


    @Override
    public void getData(boolean isRefresh) {
        // Uses the ids read from the intent; if those extras are missing they are null.
        APIManager.startRequest(mService.getNoteCommentList(10,mCurrentPage,mNoteMemberId,mNoteId),
                new BaseRequestListener<PaginationEntity<DiaryComment, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<DiaryComment,Object> result) {
                        super.onSuccess(result);
                        // Paging and list updates are left to the inherited dealResult.
                        dealResult(result);
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundResource(R.color.bg_gray);
        // Taps on a nested reply reach mOnByCommentListener, which opens the dialog for that
        // reply.
        adapter.setOnByCommentListener(mOnByCommentListener);
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // These extra keys must match the ones the launching code uses.
        mNoteId = getIntent().getStringExtra("noteId");
        mNoteMemberId = getIntent().getStringExtra("noteMemberId");
        mDiaryDetailMode= (DiaryDetailModel) getIntent().getSerializableExtra("DiaryDetailMode");
    }
    @OnClick(R.id.tvAddComment)
    public void addComment(){
        // Passing null gives the dialog no comment to reply to.
        DiaryManage.showCommomDiaryDialog(this, mDiaryDetailMode, null);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "add_comment_succeed")
    private void getMsg(DiaryEvent msg) {
        // Resets to page 1 before reloading so that the newly added comment is fetched from the
        // start.
        mCurrentPage = 1;
        getData(true);
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }
    /**
     * Field initializers run when the activity is constructed, before initView, so this listener
     * is not null when it is handed to the adapter.
     */
    private DiaryReplyCommentAdapter.OnByCommentListener mOnByCommentListener=new DiaryReplyCommentAdapter.OnByCommentListener() {
        @Override
        public void byComment(DiaryComment diaryComment) {
            DiaryManage.showCommomDiaryDialog(DiaryCommentListActivity.this, mDiaryDetailMode, diaryComment);

        }
    };

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_diary_comment_list;
    }

    @Override
    public String getTitleStr() {
        return "全部评论";
    }

}
