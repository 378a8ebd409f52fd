/*
 * Binds top-level comments with the author's avatar, name, level badge, time and text, plus a
 * nested list of replies. Each bind builds a new DiaryReplyCommentAdapter for that comment's
 * replyComments and passes on the listener held here. Reply taps therefore reach
 * onByCommentListener only if it was set before the row was bound. Taps on the check-all link, the
 * content, the reply button and the reply list go to the outer adapter's child-click listener.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

public class DiaryCommentAdapter extends BaseQuickAdapter<DiaryComment, BaseViewHolder> {
    private boolean mNotOneself;
    private DiaryReplyCommentAdapter.OnByCommentListener onByCommentListener;

    public DiaryCommentAdapter(@Nullable List<DiaryComment> data) {
        super(R.layout.item_diary_comment, data);
    }

    /**
     * The listener is read at bind time, so rows bound before this call keep whatever listener
     * they were given.
     */
    public void setOnByCommentListener(DiaryReplyCommentAdapter.OnByCommentListener onByCommentListener) {
        this.onByCommentListener = onByCommentListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryComment item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvLevel, item.memberTypeStr)
                .setBackgroundRes(R.id.tvLevel, UiUtils.getMemberBackgroudRes(item.memberType))
                .setText(R.id.tvTime, DateUtils.getGuozhengTimeSpan(item.createDate))
                .setText(R.id.tvContent, item.content)
                .setText(R.id.tvCheckAllComment, String.format("查看全部%d条回复", item.replyCommentCount))
                .addOnClickListener(R.id.tvCheckAllComment)
                .addOnClickListener(R.id.tvContent)
                .addOnClickListener(R.id.tvReplyComment)
                .addOnClickListener(R.id.replyRecyclerView);
        // The reply area is hidden when replyComments is null or empty.
        helper.setVisible(R.id.rlReply, item.replyComments != null && item.replyComments.size() > 0);
        // The "see all" link appears only for more than 4 replies: 4 hides it and 5 shows it.
        helper.setVisible(R.id.tvCheckAllComment, item.replyCommentCount > 4);
        RecyclerView replyRecyclerView = helper.getView(R.id.replyRecyclerView);
        // replyComments may be null here, and the nested adapter accepts a null list.
        DiaryReplyCommentAdapter replyCommentAdapter = new DiaryReplyCommentAdapter(item.replyComments);
        replyCommentAdapter.setOnByCommentListener(onByCommentListener);
        replyRecyclerView.setAdapter(replyCommentAdapter);
        // Stops the nested list from taking focus on touch.
        replyRecyclerView.setFocusableInTouchMode(false);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
