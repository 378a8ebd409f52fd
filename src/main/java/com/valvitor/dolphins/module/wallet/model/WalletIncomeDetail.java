package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 收益记录详情: the (frozen) income record and the order it came from.
 */
public class WalletIncomeDetail extends BaseModel {
    @SerializedName("freeze")
    public WalletIncomeModel freeze;
    @SerializedName("info")
    public BalanceDetail.InfoEntity info;
}
