/*
 * Binds each reply as one colored HTML line, either "name 回复 target : content" when byMemberId is
 * non-empty or "name : content" otherwise. A tap on the line builds a minimal DiaryComment and
 * passes it to OnByCommentListener, which DiaryCommentAdapter supplies for every nested list.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryReplyComment;

import java.util.List;

public class DiaryReplyCommentAdapter extends BaseQuickAdapter<DiaryReplyComment, BaseViewHolder> {
    private OnByCommentListener onByCommentListener;

    public DiaryReplyCommentAdapter(@Nullable List<DiaryReplyComment> data) {
        super(R.layout.item_diary_reply_comment, data);
    }

    public void setOnByCommentListener(OnByCommentListener onByCommentListener) {
        this.onByCommentListener = onByCommentListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryReplyComment item) {
        TextView textView = helper.getView(R.id.tvReplyComment);
        if (!StringUtils.isEmpty(item.byMemberId)) {
            // Each value is escaped, so markup in names or content shows as literal text. A null
            // value stays null, and String.format prints it as "null".
            textView.setText(Html.fromHtml(String.format("" +
                    "<font color=\"#3377ff\">%s</font> " +
                    "<font color=\"#999999\"> 回复 </font> " +
                    "<font color=\"#3377ff\">%s</font> " +
                    "<font color=\"#999999\"> : %s</font>", escape(item.nickName), escape(item.byNickName), escape(item.content))));
        } else {
            textView.setText(Html.fromHtml(String.format("" +
                    "<font color=\"#3377ff\">%s</font> " +
                    "<font color=\"#999999\"> : %s</font>", escape(item.nickName), escape(item.content))));
        }

        helper.addOnClickListener(R.id.tvReplyComment);
        textView.setTag(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping a reply does nothing.
                if (onByCommentListener != null) {
                    // Only commentId and nickName are copied. Every other field of this
                    // DiaryComment keeps its default value.
                    DiaryComment comment = new DiaryComment();
                    comment.commentId = item.commentId;
                    comment.nickName = item.nickName;
                    onByCommentListener.byComment(comment);
                }
            }
        });
    }

    /**
     * Null passes through unchanged. Any other text has its HTML special characters encoded.
     */
    private static String escape(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    public interface OnByCommentListener {
        void byComment(DiaryComment comment);
    }
}
