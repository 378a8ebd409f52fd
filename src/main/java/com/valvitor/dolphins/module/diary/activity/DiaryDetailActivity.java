/*
 * Shows one diary entry. It loads the entry's details and its first comments from the server, then
 * fills in the author header, the text, the images, the product strip and the like icon. Taps open
 * comment dialogs, comment detail, the full comment list, the product page or the diary editor, or
 * toggle the like. onCreate binds the views, reads the intent extras, builds the list and then
 * starts both requests, whose responses arrive independently. mDiaryDetailMode stays null until
 * the detail request succeeds, and every click handler and dialog reads it. Event bus messages
 * reload the screen after a new comment and close it after an edit.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryCommentAdapter;
import com.valvitor.dolphins.module.diary.adapter.DiaryReplyCommentAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.model.DiaryReplyComment;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryDetailActivity extends BaseActivity {
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvDiaryNum)
    TextView mTvDiaryNum;
    @BindView(R.id.layoutImages)
    LinearLayout mLayoutImages;
    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;
    @BindView(R.id.tvAddComment)
    TextView mTvAddComment;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvCheckAllComment)
    TextView mTvCheckAllComment;
    @BindView(R.id.tvBottomAddComment)
    TextView mTvBottomAddComment;
    @BindView(R.id.tvLike)
    TextView mTvLike;
    @BindView(R.id.tvDiaryConent)
    TextView mTvDiaryConent;
    @BindView(R.id.tvDiaryTitle)
    TextView mTvDiaryTitle;
    @BindView(R.id.tvReadCount)
    TextView mTvReadCount;
    @BindView(R.id.tvCheckResult)
    TextView mTvCheckResult;
    @BindView(R.id.rlErrorTip)
    RelativeLayout mRlErrorTip;
    @BindView(R.id.tvRewrite)
    TextView mTvRewrite;
    @BindView(R.id.ivLike)
    ImageView mIvLike;
    @BindView(R.id.ivSkuThumb)
    SimpleDraweeView mIvSkuThumb;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvSkuName)
    TextView mTvSkuName;
    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.layoutTopSku)
    RelativeLayout mLayoutTopSku;

    /**
     * Note id from the intent; it is sent with the detail, comment and like requests and passed on
     * to the full comment list screen.
     */
    public String mNoteId;
    private String mNoteMemberId;
    private String mMemberId;
    /**
     * True when the intent marks the diary as someone else's. It picks the open detail endpoint
     * and shows the product strip, and it defaults to false when the extra is absent.
     */
    private boolean mNotOneself;
    /**
     * Current like state: set from the detail response and flipped by like() before its request is
     * sent.
     */
    private boolean mIsLike;

    private DiaryCommentAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it starts empty, so the list shows nothing until the
     * comment request returns.
     */
    private List<DiaryComment> mDatas = new ArrayList<>();
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    /**
     * Last detail response; read by the click handlers, the image preview, the comment dialogs and
     * the editor route.
     */
    private DiaryDetailModel mDiaryDetailMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_detail);
        // Views must be bound before initView and the response handlers touch any of the annotated
        // fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two @Subscriber methods get events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        // Extras come first, because initView reads mNotOneself and initData sends the ids.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        mNoteId = getIntent().getStringExtra("noteId");
        mNoteMemberId = getIntent().getStringExtra("noteMemberId");
        mNotOneself = getIntent().getBooleanExtra("notOneself",false);
        mMemberId = getIntent().getStringExtra("memberId");
    }

    private void initData() {
        // Someone else's diary goes through the open endpoint and one's own through the member
        // endpoint; both results are handled as a DiaryDetailModel.
        String url = mNotOneself?"memberNote/open/getNoteDetail" :"memberNote/getMyNoteDetail";
        APIManager.startRequest(mService.getMyNoteDetail(url,mNoteId, mMemberId), new BaseRequestListener<DiaryDetailModel>() {
            @Override
            public void onSuccess(DiaryDetailModel result) {
                super.onSuccess(result);
                mDiaryDetailMode = result;
                setDiaryData(mDiaryDetailMode);
            }
        });

        // Runs in parallel with the detail request, so the comments may be shown before or after
        // the diary itself.
        APIManager.startRequest(mService.getNoteCommentList(2, 1, mNoteMemberId, mNoteId), new BaseRequestListener<PaginationEntity<DiaryComment,Object>>() {
            @Override
            public void onSuccess(PaginationEntity<DiaryComment, Object> result) {
                super.onSuccess(result);
                setDiaryComment(result);
            }
        });
    }

    private void setDiaryComment(PaginationEntity<DiaryComment,Object> paginationEntity) {
        mAdapter.setNewData(paginationEntity.list);
        // Example: with total 5 the link reads 查看全部5条评论 and is visible; with total 2 or fewer it
        // is hidden.
        mTvCheckAllComment.setText(String.format("查看全部%d条评论", paginationEntity.total));
        mTvCheckAllComment.setVisibility(paginationEntity.total <= 2 ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        showHeader();
        setLeftBlack();
        setTitle("日记详情");
        // The product strip is shown only for someone else's diary.
        mLayoutTopSku.setVisibility(mNotOneself?View.VISIBLE:View.GONE);
        UiUtils.configRecycleView(mRecyclerView, new LinearLayoutManager(this), false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mAdapter = new DiaryCommentAdapter(mDatas);
        mAdapter.setOnByCommentListener(mOnByCommentListener);
        mRecyclerView.setAdapter(mAdapter);

        // Tapping a comment row opens that comment's detail together with the current detail
        // model.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiaryRouterManager.diaryCommentDetail(DiaryDetailActivity.this, mAdapter.getItem(position),mDiaryDetailMode);
            }
        });

        // Child-view taps are told apart by view id.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvContent:
                        DiaryManage.showCommomDiaryDialog(DiaryDetailActivity.this, mDiaryDetailMode, mAdapter.getItem(position));
                        break;
                    case R.id.tvReplyComment:
                        // The reply row carries its reply in the view tag; if the tag holds
                        // another type, this cast throws ClassCastException.
                        DiaryReplyComment replyComment = (DiaryReplyComment) view.getTag();
                        // Builds a comment holding only the id and nickname of the comment the
                        // reply answered, so the dialog addresses that comment.
                        DiaryComment comment = new DiaryComment();
                        comment.commentId = replyComment.byCommentId;
                        comment.nickName = replyComment.byNickName;
                        DiaryManage.showCommomDiaryDialog(DiaryDetailActivity.this, mDiaryDetailMode, comment);
                        break;
                    case R.id.tvCheckAllComment:
                        DiaryRouterManager.diaryCommentDetail(DiaryDetailActivity.this, mAdapter.getItem(position),mDiaryDetailMode);
                        break;
                }
            }
        });
    }




    /**
     * Given to the adapter, which passes a comment back to it; opens the same dialog as the other
     * reply paths.
     */
    private DiaryReplyCommentAdapter.OnByCommentListener mOnByCommentListener = new DiaryReplyCommentAdapter.OnByCommentListener() {
        @Override
        public void byComment(DiaryComment comment) {
            DiaryManage.showCommomDiaryDialog(DiaryDetailActivity.this, mDiaryDetailMode, comment);
        }
    };

    private void setDiaryData(DiaryDetailModel modeModel) {
        // Only isPraise equal to 1 counts as liked; any other value shows the default icon.
        mIsLike = modeModel.note.isPraise == 1;
        mIvLike.setImageDrawable(getResources().getDrawable(mIsLike ? R.drawable.ic_like_click : R.drawable.ic_like_default));

        FrescoUtil.setImage(mIvAvatar, modeModel.noteBook.avatar);
        mTvName.setText(modeModel.noteBook.nickname);
        mTvLevel.setBackground(UiUtils.getMemberBackgroud(modeModel.noteBook.memberType, DiaryDetailActivity.this));
        mTvLevel.setText(modeModel.noteBook.memberTypeStr);
        // The creation date is shown as year-month-day followed by the 创建 suffix.
        mTvDate.setText(String.format("%s创建", DateUtils.getYearMonthDay(modeModel.noteBook.createDate)));
        mTvDiaryNum.setText(String.format("共%s篇日记", modeModel.noteBook.noteQuantity));

        mTvDiaryTitle.setText(modeModel.note.noteTitle);
        mTvDiaryConent.setText(modeModel.note.note);
        setImages(modeModel.note.images);

        mTvReadCount.setText(modeModel.note.browseNum);
        mTvCommentCount.setText(String.format("评论(%s)", modeModel.note.commentNum));

        // Status 2 shows the error tip with the server's check result text; any other status
        // leaves the tip's visibility unchanged.
        if (modeModel.note.status == 2) {
            mRlErrorTip.setVisibility(View.VISIBLE);
            mTvCheckResult.setText(modeModel.note.checkResult);
        }

        FrescoUtil.setImage(mIvSkuThumb, modeModel.noteBook.thumbUrl);
        mTvTitle.setText(modeModel.noteBook.skuTitle);
        mTvSkuName.setText(modeModel.noteBook.storeName);
        mTvMoney.setText(MoneyUtil.centToYuan¥StrNoZero(modeModel.noteBook.price));
    }

    private void setImages(ArrayList<String> imgs) {
        // Clears earlier images so that a reload after a new comment does not add a second copy of
        // every picture.
        mLayoutImages.removeAllViews();
        for (String img : imgs) {
            addImageView(img);
        }
    }

    private void addImageView(final String image) {
        SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(this, R.layout.view_diary_image, null);
        mLayoutImages.addView(imageView);
        // Each image is sized to the screen width minus 30dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 90 = 990 px.
        FrescoUtil.setControllerListener(imageView, image, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30));
        // The preview opens the full image list at this image's position. indexOf returns the
        // first match, so a URL that appears twice always opens at its first copy.
        imageView.setOnClickListener(view -> ImageUtil.previewImage(DiaryDetailActivity.this, mDiaryDetailMode.note.images, mDiaryDetailMode.note.images.indexOf(image), true));
    }

    @OnClick(R.id.tvRewrite)
    public void onViewClicked() {
        // Opens the editor with the note and the server time taken from the detail response.
        DiaryRouterManager.editDiary(this, mDiaryDetailMode.note, mDiaryDetailMode.noteBook.serverTime);
    }

    @OnClick({R.id.ivBottomAddComment, R.id.tvAddComment, R.id.tvBottomAddComment})
    public void addComment() {
        // Passes null where the reply paths pass the comment being answered.
        DiaryManage.showCommomDiaryDialog(this, mDiaryDetailMode, null);
    }

    @OnClick(R.id.tvCheckAllComment)
    public void checkAllComment() {
        // The full list screen gets both ids and the whole detail model, so it can load comments
        // and open dialogs without another detail request.
        Intent intent = new Intent(DiaryDetailActivity.this, DiaryCommentListActivity.class);
        intent.putExtra("noteId", mNoteId);
        intent.putExtra("noteMemberId", mNoteMemberId);
        intent.putExtra("DiaryDetailMode",mDiaryDetailMode);

        startActivity(intent);
    }

    @OnClick(R.id.layoutTopSku)
    public void gotoProduct() {
        // Does nothing until the detail response has arrived.
        if (mDiaryDetailMode != null) {
            Intent intent = new Intent(DiaryDetailActivity.this, ServiceProductDetailActivity.class);
            intent.putExtra("skuId", mDiaryDetailMode.noteBook.skuId);
            intent.putExtra("storeId", mDiaryDetailMode.noteBook.storeId);
            startActivity(intent);
        }
    }

    @OnClick({R.id.ivLike, R.id.tvLike})
    public void clickLike() {
        // like() runs only when the login check passes.
        if (UiUtils.checkUserLogin(this))
            like();
    }

    private void like() {
        ToastUtil.showLoading(this);
        // Flipped before the request so the URL matches the wanted state. For example, if the
        // entry was not liked, mIsLike becomes true and addNotePraise is sent.
        mIsLike = !mIsLike;
        String url = mIsLike ? "memberNote/addNotePraise" : "memberNote/cancelNotePraise";
        APIManager.startRequest(mService.notePraise(url, mNoteId, mMemberId), new BaseRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                ToastUtil.hideLoading();
                // The icon changes only after the server confirms, reading the already-flipped
                // mIsLike.
                mIvLike.setImageDrawable(getResources().getDrawable(mIsLike ? R.drawable.ic_like_click : R.drawable.ic_like_default));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
                // the request failed, so the like state stays as it was
                mIsLike = !mIsLike;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "add_comment_succeed")
    private void getMsg(DiaryEvent event) {
        // Reloads both the detail (which carries the comment count) and the first page of
        // comments.
        initData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "edit_diary_succeed")
    private void getMsg2(DiaryEvent event) {
        // After an edit, this screen closes instead of reloading its content.
        finish();
    }
}
