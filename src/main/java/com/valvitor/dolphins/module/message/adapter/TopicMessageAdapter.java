/*
 * Binds one interaction notice from item_topic_message: who acted, what they did, when, and the
 * post it concerns. The post's content is passed through TextViewUtil.delHTMLTag so markup shows
 * as plain text. A notice without a post gets an empty string, so a reused row never keeps the
 * previous post's text.
 */
package com.valvitor.dolphins.module.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.TopicMessageModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

/**
 * 互动消息: who, what they did, when, and the post it was about.
 */
public class TopicMessageAdapter extends BaseQuickAdapter<TopicMessageModel, BaseViewHolder> {

    public TopicMessageAdapter(@Nullable List<TopicMessageModel> data) {
        super(R.layout.item_topic_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicMessageModel item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName);
        helper.setText(R.id.tvContent, item.content);
        helper.setText(R.id.tvTime, DateUtils.getPmTimeSpanByNow2(item.createDate));
        // An empty string is set rather than skipping the call, which clears text left by whatever
        // row this view showed before.
        helper.setText(R.id.tvPostContent, item.post == null ? "" : TextViewUtil.delHTMLTag(item.post.content));
    }
}
