package com.valvitor.dolphins.shared.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 余额变动记录 (the balance record list, and the "balance" of a balance detail). Money in cents,
 * negative for money going out.
 */
public class Balance extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("typeStr")
    public String typeStr;
    @SerializedName("money")
    public long money;
    @SerializedName("status")
    public int status;
    @SerializedName("statusStr")
    public String statusStr;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("remark")
    public String remark;
    /**
     * 关联订单号, empty when the record does not come from an order
     */
    @SerializedName("orderCode")
    public String orderCode;

    /**
     * 是否订单产生的记录
     */
    public boolean isOrder() {
        return !TextUtils.isEmpty(orderCode);
    }
}
