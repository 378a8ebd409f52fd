/*
 * Lists lower-level channels with avatar, name, a member type label, and the directChannelCount
 * and directMemberCount values. The counts are built as HTML text by UiUtils.getformHtml, and the
 * level label gets a background chosen from memberType.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class NextChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    public NextChannelAdapter() {
        super(R.layout.item_next_channe);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        // BaseViewHolder setters return the holder, which is why the four setText calls chain; the
        // last getformHtml argument is false here, unlike the true that SaleAmountAdapter passes
        // for its money figures.
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvLevel, item.memberTypeStr)
                .setText(R.id.tvDirectChannelCount, UiUtils.getformHtml("直属代理", item.directChannelCount, false))
                .setText(R.id.tvDirectMemberCount, UiUtils.getformHtml("直属会员", item.directMemberCount, false));
        helper.setBackgroundRes(R.id.tvLevel, UiUtils.getMemberBackgroudRes(item.memberType));
    }
}
