/*
 * Binds store comment rows showing the avatar, nickname, a time span from the comment date, the
 * text and an image grid that opens a preview on tap. Each row then shows either the store's reply
 * or, when there is none, a reply button.
 */
package com.valvitor.dolphins.module.store.adapter;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

public class StoreCommentAdapter extends BaseQuickAdapter<ProductComment,BaseViewHolder> {
    public StoreCommentAdapter() {
        super(R.layout.item_store_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductComment item) {
        FrescoUtil.loadRvItemImg(helper,R.id.ivAvatar,item.headImage);
        helper.setText(R.id.tvName,item.nickName);
        helper.setText(R.id.tvDate, DateUtils.getGuozhengTimeSpan(item.commentDate));
        helper.setText(R.id.tvContent,item.content);

        BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.layoutNineImages);
        // images is cast to ArrayList, so the list a comment holds must be an ArrayList or binding
        // throws.
        ninePhotoLayout.setData((ArrayList<String>) item.images);
        // The delegate is set again on every bind and captures this item, so a recycled grid
        // previews the current comment's images, starting at the tapped position.
        ninePhotoLayout.setDelegate((layout, view, position, model, models) ->
                ImageUtil.previewImage(layout.getContext(),(ArrayList<String>)item.images,position,false));

        // A null or empty reply shows the reply button and hides the reply text, and any other
        // reply does the reverse, so exactly one of the two is visible.
        if(StringUtils.isEmpty(item.reply)){
            helper.setVisible(R.id.tvReplyBtn,true);
            helper.setVisible(R.id.tvReply,false);
        }else{
            helper.setVisible(R.id.tvReplyBtn,false);
            helper.setVisible(R.id.tvReply,true);
            // The shown text comes from reply.
            helper.setText(R.id.tvReply,item.reply);
        }
    }
}
