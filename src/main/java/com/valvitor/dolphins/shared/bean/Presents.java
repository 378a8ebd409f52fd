package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 赠品: a gift SKU and how many come with the purchase.
 */
public class Presents extends BaseModel {
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("quantity")
    public int quantity;
}
