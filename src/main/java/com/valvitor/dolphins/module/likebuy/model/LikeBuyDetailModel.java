/*
 * Gson target for one like-buy record's full detail: the SKU and its counts, collection status and
 * money, the linked activity and activity relation, a delivery contact and address, and the
 * member's display data. Gson fills the public fields by their @SerializedName keys and builds
 * SkuInfo, ActivityRelationEntity and ActivityEntity from nested JSON objects. Keys absent from
 * the JSON leave ints at 0 and references at null, so readers must check for null. Nothing here
 * parses or validates values.
 */
package com.valvitor.dolphins.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.bean.SkuInfo;

public class LikeBuyDetailModel {

    @SerializedName("hasHelpCollectStatus")
    public int hasHelpCollectStatus;
    @SerializedName("skuTitle")
    public String skuTitle;
    /**
     * Filled on its own key; nothing keeps this text in step with the numeric collectStatus below.
     */
    @SerializedName("collectStatusStr")
    public String collectStatusStr;
    @SerializedName("collectStatus")
    public int collectStatus;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("productId")
    public String productId;
    /**
     * costPrice, collectMoney and marketPrice are plain ints, so the JSON must send whole numbers
     * within int range; a value like 12.5 makes Gson fail the whole parse rather than round.
     */
    @SerializedName("costPrice")
    public int costPrice;
    /**
     * Kept as the raw string sent; no date parsing happens, so comparing or formatting needs a
     * parse where it is used.
     */
    @SerializedName("expiresDate")
    public String expiresDate;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("skuName")
    public String skuName;
    /**
     * Built from the nested sku object; null when that key is missing or JSON null.
     */
    @SerializedName("sku")
    public SkuInfo sku;
    @SerializedName("activityRelation")
    public ActivityRelationEntity activityRelation;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("activity")
    public ActivityEntity activity;
    /**
     * Filled from its own key, apart from activityRelation.activityRelationId; nothing checks that
     * the two agree.
     */
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("updateDate")
    public String updateDate;
    /**
     * likeMemberNum and hasLikeMemberNum are read independently; no check keeps one within the
     * other.
     */
    @SerializedName("likeMemberNum")
    public int likeMemberNum;
    @SerializedName("hasLikeMemberNum")
    public int hasLikeMemberNum;
    @SerializedName("collectId")
    public String collectId;
    @SerializedName("collectCode")
    public String collectCode;
    @SerializedName("collectMoney")
    public int collectMoney;
    @SerializedName("orderFrom")
    public int orderFrom;
    @SerializedName("phone")
    public String phone;
    @SerializedName("contact")
    public String contact;
    @SerializedName("detail")
    public String detail;
    @SerializedName("district")
    public String district;
    @SerializedName("identityCard")
    public String identityCard;
    @SerializedName("city")
    public String city;
    @SerializedName("province")
    public String province;
    @SerializedName("shareTitle")
    public String shareTitle;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("totalWeight")
    public int totalWeight;
    @SerializedName("marketPrice")
    public int marketPrice;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("productImage")
    public String productImage;
    @SerializedName("skuCode")
    public String skuCode;

    /**
     * Held as one unparsed string.
     */
    @SerializedName("properties")
    public String properties;

    /**
     * Static so Gson can create it without an enclosing LikeBuyDetailModel instance.
     */
    public static class ActivityRelationEntity {

        @SerializedName("sortIndex")
        public int sortIndex;
        @SerializedName("productId")
        public String productId;
        @SerializedName("deleteFlag")
        public int deleteFlag;
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("stock")
        public int stock;

        @SerializedName("createDate")
        public String createDate;
        @SerializedName("activityRelationId")
        public String activityRelationId;
        @SerializedName("updateDate")
        public String updateDate;
    }

    /**
     * Filled from the nested activity object; startDate and endDate stay strings, so deciding
     * whether the activity is running falls to callers.
     */
    public static class ActivityEntity {

        @SerializedName("startDate")
        public String startDate;
        @SerializedName("orderLifeCycle")
        public int orderLifeCycle;
        @SerializedName("remark")
        public String remark;
        @SerializedName("title")
        public String title;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
        @SerializedName("joinCount")
        public int joinCount;
        @SerializedName("updateDate")
        public String updateDate;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("rule")
        public String rule;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("status")
        public int status;
    }

    /**
     * Holds a SKU's price, stock and sale counts as ints; absent keys leave them at 0.
     */
    public static class SkuEntity {

        @SerializedName("weight")
        public int weight;
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("skuTitle")
        public String skuTitle;
        @SerializedName("buyScore")
        public int buyScore;
        @SerializedName("skuName")
        public String skuName;
        @SerializedName("retailPrice")
        public int retailPrice;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("gokoQuantity")
        public int gokoQuantity;
        @SerializedName("totalSaleCount")
        public int totalSaleCount;
        @SerializedName("saleCount")
        public int saleCount;
        @SerializedName("productId")
        public String productId;
        @SerializedName("intro")
        public String intro;
        @SerializedName("marketPrice")
        public int marketPrice;
        @SerializedName("hasPresent")
        public int hasPresent;
        @SerializedName("stock")
        public int stock;
        @SerializedName("discountStatus")
        public int discountStatus;
        @SerializedName("status")
        public int status;
    }
}
