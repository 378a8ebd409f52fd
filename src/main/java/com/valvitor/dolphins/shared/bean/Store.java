/*
 * Gson model of a product's store: identity and picture, products on sale, and the courier and
 * origin it ships with.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 商品所属的店铺
 */
public class Store extends BaseModel {
    @SerializedName("storeId")
    public String storeId;
    @SerializedName("storeName")
    public String storeName;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    /**
     * An int, so 0 when the key is absent.
     */
    @SerializedName("saleProductCount")
    public int saleProductCount;
    @SerializedName("expressName")
    public String expressName;
    @SerializedName("shipAddress")
    public String shipAddress;
}
