package com.valvitor.dolphins.module.auth.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 用户银行卡: the account money is withdrawn to, and the review note when it was refused.
 */
public class CardDetailModel extends BaseModel {
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankAccount")
    public String bankAccount;
    @SerializedName("checkResult")
    public String checkResult;
}
