/*
 * Shows one order row per family purchase: avatar, nickname, paid amount and pay date.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.FamilyOrder;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

public class FamilyOrderAdapter extends BaseQuickAdapter<FamilyOrder.DatasEntity, BaseViewHolder> {

    public FamilyOrderAdapter(@Nullable List<FamilyOrder.DatasEntity> data) {
        super(R.layout.item_family_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder.DatasEntity item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName);
        // payMoney goes through ConvertUtil.centToCurrency with the row's context, the same
        // formatter FamilyAdapter uses for sales money.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(), item.payMoney));
        // payDate is shown as received, with no formatting in this adapter.
        helper.setText(R.id.tvDate, item.payDate);
    }
}
