/*
 * Renders a yearly income list made of heading rows (type 1) and month rows (type 2), each kind
 * with its own layout registered in the constructor. Both layouts put their text in tvTitle.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.YearIncomeItem;

import java.util.List;

public class YearIncomeAdapter extends BaseMultiItemQuickAdapter<YearIncomeItem, BaseViewHolder> {

    private int memberProfitType = 0;

    public YearIncomeAdapter(List<YearIncomeItem> data) {
        super(data);
        addItemType(1, R.layout.item_year_income_title);
        addItemType(2, R.layout.item_year_income_item);
    }

    public void setMemberProfitType(int type){
        memberProfitType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, YearIncomeItem item) {
        switch (helper.getItemViewType()) {
            case 1: {
                // Unlike month rows, the heading text is shown exactly as supplied, with no suffix
                // added.
                helper.setText(R.id.tvTitle, item.title);
                break;
            }
            case 2: {
                // A month value of 11 shows as 11月, and the divider line follows the item's
                // isShowLine flag.
                helper.setText(R.id.tvTitle,item.mItem.month+"月");
                helper.setVisible(R.id.viewLine, item.isShowLine);
                break;
            }
        }
    }
}
