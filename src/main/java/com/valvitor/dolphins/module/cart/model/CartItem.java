/*
 * Gson fills each field from the key named in @SerializedName. CartActivity shows thumb, skuName,
 * properties, amount and price, and opens the product by skuId.
 */
package com.valvitor.dolphins.module.cart.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 购物车中的商品. Price in cents.
 */
public class CartItem extends BaseModel {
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
    @SerializedName("amount")
    public int amount;
}
