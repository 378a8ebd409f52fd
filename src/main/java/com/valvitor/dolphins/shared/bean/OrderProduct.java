/*
 * Holds one product line of an order as Gson reads it: the SKU, its picture and chosen properties,
 * its prices in cents, the quantity and a refund state text.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 订单中的商品. Prices in cents.
 */
public class OrderProduct extends BaseModel {
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("properties")
    public String properties;
    @SerializedName("price")
    public long price;
    @SerializedName("marketPrice")
    public long marketPrice;
    @SerializedName("amount")
    public int amount;
    @SerializedName("refundStatusStr")
    public String refundStatusStr;

    /**
     * 数量, e.g. "x2"
     */
    public String getAmountString() {
        // Builds the label by string concatenation, so an amount of 2 gives "x2" and 0 gives "x0";
        // nothing checks that amount is positive.
        return "x" + amount;
    }
}
