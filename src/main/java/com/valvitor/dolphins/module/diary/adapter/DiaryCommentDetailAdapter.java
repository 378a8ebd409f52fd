/*
 * Binds comments for the detail view with the avatar, level badge, name and time. When byMemberId
 * is non-empty, the plain content is replaced by an HTML line of the form "回复 name : content",
 * with the name in blue.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

public class DiaryCommentDetailAdapter extends BaseQuickAdapter<DiaryComment, BaseViewHolder> {

    public DiaryCommentDetailAdapter(@Nullable List<DiaryComment> data) {
        super(R.layout.item_diary_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryComment item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setBackgroundRes(R.id.tvLevel, UiUtils.getMemberBackgroudRes(item.memberType))
                .setText(R.id.tvLevel, item.memberTypeStr)
                .setText(R.id.tvTime, DateUtils.getGuozhengTimeSpan(item.createDate));

        // The plain content is set first. It stays only when the comment is not a reply to
        // someone.
        helper.setText(R.id.tvContent, item.content);
        TextView textView = helper.getView(R.id.tvContent);
        if (!StringUtils.isEmpty(item.byMemberId)) {
            // Both values are HTML-escaped, so markup typed by users is shown as literal text.
            // String.valueOf turns a null nickname or null content into the text "null".
            textView.setText(Html.fromHtml(String.format("回复  <font color=\"#3377ff\">%s</font> : %s",
                    TextUtils.htmlEncode(String.valueOf(item.byNickName)), TextUtils.htmlEncode(String.valueOf(item.content)))));
        }
    }
}
