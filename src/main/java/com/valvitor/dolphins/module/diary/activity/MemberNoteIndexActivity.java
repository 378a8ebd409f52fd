/*
 * Shows one member's profile header above that member's paged diary list, and every request is
 * keyed by the memberId extra. A refresh starts a profile request through getMemberNoteIndex and
 * resets the list cursor. The profile fills the header through setDataHearder, whose follow button
 * calls either attentionMember or cancelAttentionMember and then reloads the profile. List pages
 * go through setData instead of the base dealResult, so this class handles replace, append and
 * end-of-paging itself. The default title bar is hidden, and the inflated header provides its own
 * back button.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryGroupAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

public class MemberNoteIndexActivity extends BaseListTActivity<DiaryGroupModel> {
    /**
     * Header views, bound in initHeaderViews; they must be bound before the profile request
     * returns and setDataHearder writes to them.
     */
    SimpleDraweeView mIvMeUserAvatar;
    TextView mTvName;
    TextView mTvLevel;
    TextView mTvAttention;
    TextView mTvAttentionNum;
    View mViewLine;

    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    /**
     * Date cursor from the last page's extra data; set to null on refresh so the first page is
     * requested without one.
     */
    private String mLastEndDate;
    private String mMemberId;

    @Override
    public void getIntentData() {
        super.getIntentData();
        mMemberId = getIntent().getStringExtra("memberId");
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the base title header, because the inflated member header supplies the back
        // button.
        getHeaderLayout().setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onListItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Any tap on a row opens the book detail with notOneself and index both set to true.
        DiaryGroupModel model = (DiaryGroupModel) mAdapter.getItem(i);
        Intent intent = new Intent(this, DiaryBookDetailActivity.class);
        intent.putExtra("bookId", model.bookId);
        intent.putExtra("memberId", model.memberId);
        intent.putExtra("notOneself", true);
        intent.putExtra("index", true);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new DiaryGroupAdapter();
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh){
            // The profile request runs alongside the list request, and the cursor is cleared
            // before the first page is requested.
            getMemberNoteIndex();
            mLastEndDate = null;
        }
        // Page size is 10, the three middle filters are null and memberId limits the list to this
        // member.
        APIManager.startRequest(mService.getFirstPageNoteList(10, mCurrentPage, mLastEndDate, null, null, null, mMemberId),
                new BaseRequestListener<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                super.onSuccess(result);
                for (DiaryGroupModel model : result.list){
                    model.showTime = DateUtils.getGuozhengTimeSpan(model.createDate);
                }

                // Uses setData rather than dealResult so the cursor update and paging end stay
                // under this class's control.
                setData(result);
            }
        });
    }

    /**
     * 填充头部信息
     */
    private void setDataHearder(User model){
        FrescoUtil.setImage(mIvMeUserAvatar, model.avatar);
        mTvName.setText(model.nickname);
        mTvLevel.setText(model.memberTypeStr);
        // The level badge background is picked from the numeric memberType.
        mTvLevel.setBackgroundResource(UiUtils.getMemberBackgroudRes(model.memberType));

        // The follow count is inserted into an HTML font tag so only the number is drawn in the
        // accent color.
        mTvAttentionNum.setText(Html.fromHtml(String.format("关注数 <font color=\"#F08300\">%s</font>", model.attentionNum)));
        // Status 0 means not following and selects the follow text, icon and red color; any other
        // status shows the followed state in gray.
        mTvAttention.setText(model.attentionStatus == 0 ? "加关注" : "已关注");
        Drawable image = getResources().getDrawable(model.attentionStatus == 0 ? R.drawable.ic_attrntion : R.drawable.ic_attrntioned);
        // Bounds must be set, because setCompoundDrawables draws the drawable at its own bounds
        // rather than sizing it.
        image.setBounds(0,0,image.getMinimumWidth(),image.getMinimumHeight());
        mTvAttention.setCompoundDrawables(image, null, null, null);
        mTvAttention.setTextColor(getResources().getColor(model.attentionStatus == 0 ? R.color.red : R.color.text_gray));

        if (model.attentionStatus == 2){//相互关注，不能取消
            mViewLine.setVisibility(View.GONE);
            mTvAttention.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvAttentionNum.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTvAttentionNum.setLayoutParams(params);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
            mTvAttention.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvAttentionNum.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            mTvAttentionNum.setLayoutParams(params);
        }

        // The click listener is replaced on each profile load and captures that load's model, so
        // the choice between following and unfollowing uses the latest status; a loading indicator
        // stays up until the request ends.
        mTvAttention.setOnClickListener(view -> {
            ToastUtil.showLoading(this);
            if (model.attentionStatus == 0) {
                attentionMember();
            } else {
                cancelAttentionMember();
            }
        });
    }

    private void getMemberNoteIndex(){
        APIManager.startRequest(mService.getMemberNoteIndex(mMemberId), new BaseRequestListener<User>() {
            @Override
            public void onSuccess(User result) {
                super.onSuccess(result);
                setDataHearder(result);
            }
        });
    }

    /**
     * 关注会员
     */
    private void attentionMember() {
        APIManager.startRequest(mService.attentionMember(mMemberId), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                ToastUtil.hideLoading();
                ToastUtil.success("关注成功");

                // Refetches the profile so the button, icon and count show the new follow status.
                getMemberNoteIndex();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hides the loading indicator on failure too, otherwise it would stay on screen.
                ToastUtil.hideLoading();
            }
        });
    }

    /**
     * 取消关注会员
     */
    private void cancelAttentionMember() {
        APIManager.startRequest(mService.cancelAttentionMember(mMemberId), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                ToastUtil.hideLoading();
                ToastUtil.success("取消关注成功");

                getMemberNoteIndex();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
            }
        });
    }

    private void setData(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
        // The cursor moves only when total > 0, so an empty result leaves the previous cursor in
        // place and ex is not read.
        if (result.total > 0) {
            mLastEndDate = result.ex.lastEndDate;
        }
        // Page 1 replaces the list and later pages append.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }

        // Example: on page 3 of 3, 3 >= 3 calls loadMoreEnd; on page 2 of 3 loading more stays
        // enabled.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void initHeaderViews(List<View> views) {
        super.initHeaderViews(views);
        // Inflates the member header and binds the fields setDataHearder fills; the header's back
        // button closes the activity.
        View view = View.inflate(this, R.layout.header_member_note_index_, null);
        mIvMeUserAvatar = (SimpleDraweeView) view.findViewById(R.id.ivMeUserAvatar);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvLevel = (TextView) view.findViewById(R.id.tvLevel);
        mTvAttention = (TextView) view.findViewById(R.id.tvAttention);
        mTvAttentionNum = (TextView) view.findViewById(R.id.tvAttentionNum);
        mViewLine = view.findViewById(R.id.viewLine);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        views.add(view);
    }

    @Override
    public String getTitleStr() {
        // Empty title, since the base title header is hidden in initView.
        return "";
    }
}
