/*
 * Binds red packet models to one of three row layouts chosen by item type. Types 1 and 3 show the
 * title and an expiry line. Type 2 shows the title and the amount, which MoneyUtil converts from
 * cents.
 */
package com.valvitor.dolphins.module.redPacket.adapter;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.RedPacketModel;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.Date;
import java.util.List;

public class RedPacketAdapter extends BaseMultiItemQuickAdapter<RedPacketModel, BaseViewHolder> {
    public RedPacketAdapter(List<RedPacketModel> data) {
        super(data);
        addItemType(1, R.layout.item_rp_normal);
        addItemType(2, R.layout.item_rp_received);
        addItemType(3, R.layout.item_rp_expire);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketModel item) {
        // The expiry date is parsed and reformatted for every row, including type 2 rows that
        // never show it. The result is a fixed first line, then the date in yyyy.MM.dd form.
        Date dateString = TimeUtils.string2Date(item.expireDate);
        String date = String.format("截止至\n%s", TimeUtils.date2String(dateString, "yyyy.MM.dd"));
        // Type values must match the addItemType registrations in the constructor; any other type
        // gets no text set.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tvTitle, item.title);
                helper.setText(R.id.tvDate, date);
                break;
            case 2:
                helper.setText(R.id.tvTitle, item.title);
                helper.setText(R.id.tvMoney, MoneyUtil.centToYuanStrNoZero(item.money));
                break;
            case 3:
                helper.setText(R.id.tvTitle, item.title);
                helper.setText(R.id.tvDate, date);
                break;
        }
    }

}
