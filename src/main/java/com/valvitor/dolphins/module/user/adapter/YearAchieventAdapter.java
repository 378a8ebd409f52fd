/*
 * Renders a yearly achievement list that mixes two row kinds: view type 1 is a year heading and
 * view type 2 holds one month's figures. The constructor registers one layout per type, and
 * convert fills the views of whichever layout the row's type selected.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.YearAchievementItem;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

public class YearAchieventAdapter extends BaseMultiItemQuickAdapter<YearAchievementItem, BaseViewHolder> {

    public YearAchieventAdapter(List<YearAchievementItem> data) {
        super(data);
        addItemType(1, R.layout.item_year_income_title);
        addItemType(2, R.layout.item_year_achievent_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearAchievementItem item) {
        switch (helper.getItemViewType()) {
            case 1: {
                // The heading appends 年 to the supplied title, so a title of 2020 shows as 2020年.
                helper.setText(R.id.tvTitle, item.title + "年");
                break;
            }
            case 2: {
                // The spacer is shown or hidden per item, so the data list, not the adapter,
                // decides where separators appear.
                helper.setVisible(R.id.spacer, item.isShowLine);
                // Month 3 shows as 3月; each following line pairs a fixed label with one monthly
                // field through UiUtils.getformHtml.
                helper.setText(R.id.tvMonth, String.format("%s月", item.mItem.month))
                        .setText(R.id.tvMonthTotalSumMoney, UiUtils.getformHtml("月消费额", item.mItem.monthTotalSumMoney, true))
                        .setText(R.id.tvMonthQymRetailMoney, UiUtils.getformHtml("轻医美", item.mItem.monthQymRetailMoney, true))
                        .setText(R.id.tvMonthDjkRetailMoney, UiUtils.getformHtml("大健康", item.mItem.monthDjkRetailMoney, true))
                        .setText(R.id.tvMonthTotalRetailMoney, UiUtils.getformHtml("全球购", item.mItem.monthTotalRetailMoney, true));
                break;
            }
        }

    }
}
