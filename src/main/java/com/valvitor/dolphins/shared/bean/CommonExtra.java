package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 钱包记录列表的合计 (the "ex" of the record pages), in cents.
 */
public class CommonExtra extends BaseModel {
    @SerializedName("sumHtb")
    public long sumHtb;
    @SerializedName("sumMoney")
    public long sumMoney;
    @SerializedName("sumProfitMoney")
    public long sumProfitMoney;
}
