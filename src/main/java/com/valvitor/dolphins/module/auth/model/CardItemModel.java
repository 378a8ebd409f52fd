package com.valvitor.dolphins.module.auth.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 银行 (bank/list): one bank a card can be bound to.
 */
public class CardItemModel extends BaseModel {
    @SerializedName("bankId")
    public String bankId;
    @SerializedName("bankName")
    public String bankName;
}
