/*
 * Binds comments shown under a circle post. It registers the text, name and avatar as child
 * clicks, which GroupAdapter's touch listener turns into a dialog. The name follows the same
 * type-1 rule as the post, and a reply is prefixed with the styled name of the person replied to.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.component.ExpandTextView;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

/**
 * 圈子里的评论
 */

public class GroupCommentAdapter
    extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {

  public GroupCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
    super(R.layout.item_group_comment, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, GroupItem.CommentBeansEntity item) {
    // These three ids are the ones GroupAdapter's listener checks before opening the comment
    // dialog.
    holder.addOnClickListener(R.id.contentText);
    holder.addOnClickListener(R.id.tvName);
    holder.addOnClickListener(R.id.ivAvatar);
    FrescoUtil.loadRvItemImg(holder, R.id.ivAvatar, item.headImage);
    holder.setText(R.id.tvName,
        item.type == 1 ? item.nickName : TextViewUtil.getNickNameStart(item.nickName))
        .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));

    ExpandTextView tvContent = holder.getView(R.id.tvContent);

    // A non-empty byMemberId marks the comment as a reply; StringUtils.isEmpty also treats null as
    // empty, so null falls to the plain branch.
    if (!StringUtils.isEmpty(item.byMemberId)) {
      //黑色名字
      TextAppearanceSpan textSpan =
          new TextAppearanceSpan(mContext, R.style.groupBlackText);
      //被回复人的名字
      String userName = item.type == 1 ? item.byNickName : TextViewUtil.getNickNameStart(item.byNickName);
      // The replied-to name uses the same type-1 rule as the author name.
      String at = String.format("回复 %s：", userName);
      SpannableString spanned = new SpannableString(at + item.content);
      // Only the prefix is styled: for the name "ab" the prefix "回复 ab：" has 6 characters, so the
      // span covers indexes 0 to 6 and the content after it stays unstyled.
      spanned.setSpan(textSpan, 0, at.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      tvContent.setText(spanned);
    } else {
      tvContent.setText(item.content);
    }
  }
}
