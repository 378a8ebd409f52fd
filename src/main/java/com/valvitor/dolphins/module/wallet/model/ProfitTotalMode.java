package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.YearIncomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 累计收益 (cents) and the income of each year by month. The key starts with a capital P.
 */
public class ProfitTotalMode extends BaseModel {
    @SerializedName("ProfitSumMoney")
    public long ProfitSumMoney;
    @SerializedName("yearMonthList")
    public List<YearIncomeItem> yearMonthList = new ArrayList<>();
}
