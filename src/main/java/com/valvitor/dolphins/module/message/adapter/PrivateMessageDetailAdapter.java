/*
 * Renders a chat history as three kinds of rows. The constructor ties each item type to its
 * layout, and BaseMultiItemQuickAdapter picks the layout from each item's getItemType. Time rows
 * bind only mTime. The other member's rows and mine share the same binding code, and their layouts
 * alone put them on the left or the right.
 */
package com.valvitor.dolphins.module.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.PrivateMessageDetailMultiItemModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

/**
 * 聊天记录: the other member's messages on the left, mine on the right, time separators between.
 */
public class PrivateMessageDetailAdapter extends BaseMultiItemQuickAdapter<PrivateMessageDetailMultiItemModel, BaseViewHolder> {

    public PrivateMessageDetailAdapter(@Nullable List<PrivateMessageDetailMultiItemModel> data) {
        super(data);
        // Every item type in the data needs a registered layout, so a new row kind needs its own
        // addItemType here.
        addItemType(PrivateMessageDetailMultiItemModel.TYPE_OTHER, R.layout.item_pm_detail_other);
        addItemType(PrivateMessageDetailMultiItemModel.TYPE_MINE, R.layout.item_pm_detail_mine);
        addItemType(PrivateMessageDetailMultiItemModel.TYPE_TIME, R.layout.item_pm_detail_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateMessageDetailMultiItemModel item) {
        if (item.getItemType() == PrivateMessageDetailMultiItemModel.TYPE_TIME) {
            // Time rows use only mTime and return before any code reads mItem.
            helper.setText(R.id.tvTime, DateUtils.getPmTimeSpanByNow2(item.mTime));
            return;
        }
        helper.setText(R.id.tvContent, item.mItem.content);
        // A missing fromMember gives a null image address instead of a failure, so the row still
        // shows its text.
        String avatar = item.mItem.fromMember == null ? null : item.mItem.fromMember.headImage;
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), avatar);
    }
}
