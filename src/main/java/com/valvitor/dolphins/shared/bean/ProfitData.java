/*
 * Gson model of the wallet figures, read from the JSON keys named below; a key missing from the
 * JSON leaves its long at 0.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 钱包: 可用海屯币, 可用余额 and 本月收益, all in cents.
 */
public class ProfitData extends BaseModel {
    @SerializedName("htbAvailable")
    public long htbAvailable;
    @SerializedName("availableMoney")
    public long availableMoney;
    @SerializedName("monthProfitSumMoney")
    public long monthProfitSumMoney;
}
