/*
 * Gson model pairing total retail sales with profit, once for the month and once for the season
 * (quarter); all four stay strings.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 月度/季度奖励, as display texts.
 */
public class RewardMonth extends BaseModel {
    @SerializedName("monthTotalRetailMoney")
    public String monthTotalRetailMoney;
    @SerializedName("monthProfit")
    public String monthProfit;
    @SerializedName("seasonTotalRetailMoney")
    public String seasonTotalRetailMoney;
    @SerializedName("seasonProfit")
    public String seasonProfit;
}
