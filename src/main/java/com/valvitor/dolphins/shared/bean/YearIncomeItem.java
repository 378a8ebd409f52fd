package com.valvitor.dolphins.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.List;

/**
 * 年度收益列表. As sent by the server (ProfitTotalMode.yearMonthList) it is a year with its
 * months; as a list row it is a year heading (type 1, title) or a month (type 2, mItem).
 */
public class YearIncomeItem extends BaseModel implements MultiItemEntity {
    @SerializedName("year")
    public String year;
    @SerializedName("monthProfit")
    public List<YearIncomeModel.MonthProfitEntity> monthProfit;

    public int mItemType;
    public String title;
    public YearIncomeModel.MonthProfitEntity mItem;
    public boolean isShowLine = true;

    public YearIncomeItem(String title) {
        mItemType = 1;
        this.title = title;
    }

    public YearIncomeItem(YearIncomeModel.MonthProfitEntity item) {
        mItemType = 2;
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
