/*
 * Builds a yearly income list from two row kinds: view type 1 is a year header and view type 2 is
 * a month row. Each item must report one of these types so the base adapter picks the matching
 * layout, and convert then fills that layout. memberProfitType can be set from outside.
 */
package com.valvitor.dolphins.module.wallet.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.YearIncomeItem;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

/**
 * 年度收入
 */
public class YearIncomeAdapter extends BaseMultiItemQuickAdapter<YearIncomeItem, BaseViewHolder> {

  private int memberProfitType = 0;

  public YearIncomeAdapter(List<YearIncomeItem> data) {
    super(data);
    // The ids passed here must equal the item types that YearIncomeItem reports; a row of any
    // other type gets no layout and convert writes nothing for it.
    addItemType(1, R.layout.item_year_income_title);
    addItemType(2, R.layout.item_year_income_item);
  }

  public void setMemberProfitType(int memberProfitType) {
    this.memberProfitType = memberProfitType;
  }

  @Override
  protected void convert(BaseViewHolder helper, YearIncomeItem item) {
    switch (helper.getItemViewType()) {
      case 1:
        helper.setText(R.id.tvTitle, item.title + "年");
        break;
      case 2:
        // Month rows show the month via TextViewUtil.monthNoZero, an optional divider, a status
        // label shown only for status 0, and the profit money converted by MoneyUtil.
        helper.setText(R.id.tvTitle, TextViewUtil.monthNoZero(item.mItem.month) + "月");
        helper.setVisible(R.id.viewLine,  item.isShowLine);
        helper.setVisible(R.id.tvStautStr,  item.mItem.status == 0);
        helper.setText(R.id.tvStautStr, item.mItem.statusStr);
        helper.setText(R.id.tvStatus, MoneyUtil.centToYuanStrNoZero(item.mItem.profitMoney));
        break;
    }
  }
}
