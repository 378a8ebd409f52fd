/*
 * Lists followed users with avatar, nickname and member type; the member type label gets a
 * background chosen by UiUtils from the numeric memberType.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class MyAttentionAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public MyAttentionAdapter() {
        super(R.layout.item_my_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.avatar);
        helper.setText(R.id.tvNickName, item.nickname)
                .setText(R.id.tvMemberType, item.memberTypeStr);
        helper.setBackgroundRes(R.id.tvMemberType,
                UiUtils.getMemberBackgroudRes(item.memberType));
        // Registers tvAttention as a child click target, so taps on it reach the adapter's
        // item-child click listener rather than the row click; the screen using this adapter
        // decides what that tap does.
        helper.addOnClickListener(R.id.tvAttention);
    }
}
