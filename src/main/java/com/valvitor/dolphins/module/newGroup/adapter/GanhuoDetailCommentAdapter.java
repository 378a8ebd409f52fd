/*
 * Binds comments on the detail page, showing avatar, nickname, simplified time and content. Each
 * comment also gets a delete icon and a reply label, and both are reported as child clicks for the
 * owner to handle.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.ExpandTextView;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;

import java.util.List;

/**
 * 干货/文章/视频 详情页的评论
 */

public class GanhuoDetailCommentAdapter
    extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {

  /**
   * Read once in the constructor, so a login or logout after the adapter is built is not reflected
   * until a new adapter is created.
   */
  private final User mLoginUser;

  public GanhuoDetailCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
    super(R.layout.item_ganhuo_detail_comment, data);
    mLoginUser = SessionUtil.getInstance().getLoginUser();
  }

  @Override
  protected void convert(BaseViewHolder holder, GroupItem.CommentBeansEntity item) {
    FrescoUtil.loadRvItemImg(holder, R.id.ivAvatar, item.headImage);
    holder.setText(R.id.tvName, item.nickName)
        .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));
    ExpandTextView tvContent = holder.getView(R.id.tvContent);
    tvContent.setText(item.content);

    // The delete icon shows only when someone is logged in and the comment's memberId equals their
    // id; with no login user every icon is hidden, and item.memberId is not dereferenced.
    holder.setVisible(R.id.ivDelete, mLoginUser != null && item.memberId.equals(mLoginUser.id));
    holder.addOnClickListener(R.id.ivDelete);
    // A zero count shows the plain label; a count of 3 formats to "回复3".
    holder.setText(R.id.tvComment,
        item.replyCommentNum == 0 ? "回复" : String.format("回复%d",item.replyCommentNum));
    holder.addOnClickListener(R.id.tvComment);
  }
}
