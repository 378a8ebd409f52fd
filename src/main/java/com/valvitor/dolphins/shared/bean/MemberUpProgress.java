package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 会员升级进度: sales so far against the sales goal (cents), and members so far against the
 * member goal.
 */
public class MemberUpProgress extends BaseModel {
    @SerializedName("totalSumMoney")
    public long totalSumMoney;
    @SerializedName("baseMoney")
    public long baseMoney;
    @SerializedName("lowerUpNum")
    public int lowerUpNum;
    @SerializedName("baseNum")
    public int baseNum;
}
