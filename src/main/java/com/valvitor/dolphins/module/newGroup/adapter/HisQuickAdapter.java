/*
 * Renders one of the user's published posts: an audit-status label, the post text, a date line,
 * and either up to four preview images or one video cover in a BlockView. memberId picks the mode.
 * When it is empty, the status label is shown and content is used; when set, the label is hidden
 * and the title is used.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.module.newGroup.view.BlockView;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.ArrayList;

/**
 * 新分享-我的发布
 */
public class HisQuickAdapter extends BaseQuickAdapter<SearchCategoryDetails, BaseViewHolder> {


    public HisQuickAdapter() {
        super(R.layout.item_history_publish);
    }


    /**
     * Call this before rows are bound; rows already on screen keep the old mode until they are
     * rebound.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String memberId;

    @Override
    protected void convert(BaseViewHolder holder, SearchCategoryDetails item) {
       TextView tvStatus = holder.getView(R.id.item_order_status_tv);

        tvStatus.setVisibility(TextUtils.isEmpty(memberId) ? View.VISIBLE : View.GONE);

        // Any auditStatus other than 0 or 1 falls into the failed branch, which is the only one
        // that enables retry commit on the BlockView.
        BlockView iv = (BlockView) holder.getView(R.id.item_image_gv);
        //0审核中 1审核成功 2审核失败
        if (item.auditStatus == 0) {
            tvStatus.setText("审核中");
            iv.setRetryCommit(false);
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
        } else if (item.auditStatus == 1) {
            tvStatus.setText("审核成功");
            iv.setRetryCommit(false);
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ac87_90));
        } else {
            tvStatus.setText("审核失败");
            iv.setRetryCommit(true);
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }

        holder.setText(R.id.item_content_iv, TextUtils.isEmpty(memberId) ? TextViewUtil.delHTMLTag(item.content) : TextViewUtil.delHTMLTag(item.title));
        ArrayList<String> imageList = new ArrayList<>();
        // textTpe 1 is an image post. The count text comes from imageTotal, but only the first
        // four URLs are passed on; for example, imageTotal 7 passes iocUrl entries 0 to 3. Any
        // other textTpe shows updateDate and the single video cover.
        if (item.textTpe == 1) {
            holder.setText(R.id.item_hour_num_tv, item.createDate + "    共" + item.imageTotal + "张");
            if (item.imageTotal > 4) {
                imageList.addAll(item.exts.iocUrl.subList(0, 4));
            } else {
                imageList.addAll(item.exts.iocUrl);
            }
        } else {
            holder.setText(R.id.item_hour_num_tv, item.updateDate);
            imageList.add(item.exts.videoImage);
        }
        // isVideo is true only for textTpe 0, so a value other than 0 or 1 shows one cover image
        // with isVideo false.
        iv.setIsVideo(item.textTpe == 0 ? true : false);
        iv.setImages(imageList);
    }
}
