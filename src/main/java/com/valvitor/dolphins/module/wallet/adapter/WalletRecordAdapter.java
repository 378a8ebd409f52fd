/*
 * Renders one wallet record per row: title, date, signed amount from MoneyUtil, and a status
 * label. The amount view's selected state and two status tags are driven by the record's money,
 * status and type fields.
 */
package com.valvitor.dolphins.module.wallet.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.model.WalletRecordViewModel;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.List;

public class WalletRecordAdapter extends BaseQuickAdapter<WalletRecordViewModel, BaseViewHolder> {
    public WalletRecordAdapter(@Nullable List<WalletRecordViewModel> data) {
        super(R.layout.item_wallet_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletRecordViewModel item) {
        helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvDate, item.date)
                .setText(R.id.tvMoney, MoneyUtil.centToPlusMinusYuanNoZearStr(item.money))
                .setText(R.id.tvTagUnderReview, item.statusStr);
        View moneyView = helper.getView(R.id.tvMoney);
        // Selected only for positive amounts, so the layout can style credits apart from zero and
        // negative amounts.
        moneyView.setSelected(item.money > 0);
        // The uncleared tag shows only for status 0, and the under-review tag only for status 1
        // with type 1; e.g. status 1 with type 2 shows neither tag.
        helper.setVisible(R.id.tvTagUncleared, item.status == 0)
                .setVisible(R.id.tvTagUnderReview, (item.status == 1) && (item.type == 1));
    }
}
