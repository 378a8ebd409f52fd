/*
 * Binds replies to a comment into item_reply_comment rows showing avatar, name, simplified time
 * and content. The logged-in user is read once in the constructor, and the delete icon is shown
 * only on replies whose memberId equals that user's id. Delete clicks go to the adapter's
 * child-click listener.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;

import java.util.List;

/**
 * Desc: 回复评论适配器
 */

public class ReplyCommentAdapter extends BaseQuickAdapter<GroupItem.CommentBeansEntity,BaseViewHolder> {

    private final User mLoginUser;

    public ReplyCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
        super(R.layout.item_reply_comment,data);
        // Read only once, so a login change after construction shows only in a newly created
        // adapter.
        mLoginUser = SessionUtil.getInstance().getLoginUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem.CommentBeansEntity item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));

        TextView mContent = helper.getView(R.id.tvContent);
        mContent.setText(item.content);
        // equals is called on item.memberId, so every reply needs a non-null memberId, and
        // mLoginUser must be non-null.
        helper.setVisible(R.id.ivDelete,item.memberId.equals(mLoginUser.id));
        // The listener is registered on every row; rows with a hidden icon just offer nothing to
        // tap.
        helper.addOnClickListener(R.id.ivDelete);//删除评论
    }
}
