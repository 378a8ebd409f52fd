/*
 * Binds one private-chat conversation row from item_private_message. The sender's avatar, name and
 * member-type tag are set only when fromMember is present. The time, the last message and the
 * unread badge are set for every row. TextViewUtil.setMsgCount takes care of how newMessages
 * appears in the badge.
 */
package com.valvitor.dolphins.module.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.PrivateMessageItemModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

/**
 * 私信会话列表: the other member, the last message, its time and the unread count.
 */
public class PrivateMessageAdapter extends BaseQuickAdapter<PrivateMessageItemModel, BaseViewHolder> {

    public PrivateMessageAdapter(@Nullable List<PrivateMessageItemModel> data) {
        super(R.layout.item_private_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMessageItemModel item) {
        // With no fromMember, the avatar, name and tag are not set at all, and the rest of the row
        // is still bound.
        if (item.fromMember != null) {
            FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.fromMember.headImage);
            helper.setText(R.id.tvName, item.fromMember.nickName);
            helper.setText(R.id.tvTag, item.fromMember.memberTypeStr);
        }
        // The time goes through the same DateUtils call as the message and interaction lists, so
        // all three show time alike.
        helper.setText(R.id.tvTime, DateUtils.getPmTimeSpanByNow2(item.createDate));
        helper.setText(R.id.tvContent, item.content);
        TextViewUtil.setMsgCount(helper.getView(R.id.tvMsgCount), item.newMessages);
    }
}
