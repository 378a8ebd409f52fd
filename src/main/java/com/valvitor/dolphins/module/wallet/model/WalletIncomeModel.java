package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 收益记录 (profit/getProfitList, and the "freeze" of an income detail). status 0 未结算;
 * freezeProfitMoney in cents.
 */
public class WalletIncomeModel extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("typeStr")
    public String typeStr;
    @SerializedName("freezeProfitMoney")
    public long freezeProfitMoney;
    @SerializedName("status")
    public int status;
    @SerializedName("statusStr")
    public String statusStr;
    @SerializedName("createDate")
    public String createDate;
}
