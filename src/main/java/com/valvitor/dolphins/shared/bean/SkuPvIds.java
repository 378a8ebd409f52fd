package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * A SKU of a product and the ids of its property values, comma-joined.
 */
public class SkuPvIds extends BaseModel {
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("pvIds")
    public String pvIds;
}
