/*
 * Binds a member row: avatar, nickname with the member type drawn as a tag, and two money figures,
 * one for this month and one in total.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.model.MyMemberItem;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

public class MyMemberAdapter extends BaseQuickAdapter<MyMemberItem, BaseViewHolder> {
    public MyMemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMemberItem item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        // The member type is passed as the tag beside the nickname and drawn in STROKE style, so
        // it appears outlined rather than filled.
        TextViewUtil.setSingleTagLeftTitle((TextView) helper.getView(R.id.tvName), item.nickName, item.memberTypeStr, Paint.Style.STROKE);
        // Both money fields go through the same MoneyUtil formatter, so the month and total
        // figures appear in one format.
        helper.setText(R.id.tvMonthMoney, MoneyUtil.centToYuan¥StrNoZero(item.currMonthSaleMoney));
        helper.setText(R.id.tvTotalMoney, MoneyUtil.centToYuan¥StrNoZero(item.totalSaleMoney));
    }
}
