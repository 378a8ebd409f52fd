/*
 * Gson target for one product entry in a like-buy list, mapped field by field from its JSON keys;
 * missing keys leave ints and longs at 0 and strings and tags at null.
 */
package com.valvitor.dolphins.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.Tag;

import java.util.List;

/**
 * 帮我集货
 */

public class LikeBuyProductModel extends BaseModel {

    @SerializedName("status")
    public int status;
    @SerializedName("extType")
    public int extType;
    @SerializedName("productType")
    public int productType;
    /**
     * skuId and productId are what LikeBuyManage.startLikeBuyDialog passes on to fetch the SKU and
     * the product.
     */
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("skuName")
    public String skuName;
    /**
     * Prices here are long, unlike the int prices of the other like-buy models, so values copied
     * across may need a narrowing check.
     */
    @SerializedName("retailPrice")
    public long retailPrice;
    @SerializedName("totalSaleCount")
    public int totalSaleCount;
    @SerializedName("saleCount")
    public int saleCount;
    @SerializedName("intro")
    public String intro;
    @SerializedName("marketPrice")
    public long marketPrice;
    @SerializedName("stock")
    public int stock;
    @SerializedName("tags")
    public List<Tag> tags;
    @SerializedName("collectStatus")
    public int collectStatus;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("skuTitle")
    public String skuTitle;
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("collectCode")
    public String collectCode;
}
