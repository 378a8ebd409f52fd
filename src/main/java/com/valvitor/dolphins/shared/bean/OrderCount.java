/*
 * Gson fills one int per order state from JSON; each count stays 0 when its key is absent.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 我的订单各状态的数量 (badges of the user center)
 */
public class OrderCount extends BaseModel {
    @SerializedName("waitPay")
    public int waitPay;
    @SerializedName("waitShip")
    public int waitShip;
    @SerializedName("hasShip")
    public int hasShip;
    @SerializedName("waitComment")
    public int waitComment;
    @SerializedName("afterSales")
    public int afterSales;
}
