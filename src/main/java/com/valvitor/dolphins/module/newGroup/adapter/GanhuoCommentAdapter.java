/*
 * Binds the comments nested inside a feed row, one layout per comment, showing avatar, nickname,
 * simplified time and content. No child-click ids are registered, so taps on a comment are not
 * reported through this adapter's item-child listener.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.component.ExpandTextView;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

/**
 * 干货列表项里的评论
 */

public class GanhuoCommentAdapter
    extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {

  public GanhuoCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
    super(R.layout.item_ganhuo_comment, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, GroupItem.CommentBeansEntity item) {
    FrescoUtil.loadRvItemImg(holder, R.id.ivAvatar, item.headImage);
    holder.setText(R.id.tvName, item.nickName)
        .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));
    // The content goes into an ExpandTextView as plain text, with no reply prefix or styling.
    ExpandTextView tvContent = holder.getView(R.id.tvContent);
    tvContent.setText(item.content);
  }
}
