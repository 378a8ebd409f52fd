/*
 * Gson target for one entry in the current member's like-buy list. It carries the same keys as
 * LikeBuyDetailModel except that it lacks hasHelpCollectStatus, shareTitle, headImage and
 * nickName, and it extends BaseModel. Its nested ActivityRelationEntity and ActivityEntity repeat
 * the detail model's nested classes field for field but are separate types, so objects of one
 * cannot be assigned to the other and changes to one are not reflected in the other.
 */
package com.valvitor.dolphins.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.SkuInfo;

/**
 * 我的集货商品
 */
public class MyLikeBuyModel extends BaseModel{

    @SerializedName("skuTitle")
    public String skuTitle;
    @SerializedName("collectStatusStr")
    public String collectStatusStr;
    /**
     * Filled from a separate key than collectStatusStr; nothing ties the two together.
     */
    @SerializedName("collectStatus")
    public int collectStatus;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("productId")
    public String productId;
    /**
     * costPrice, collectMoney, totalWeight and marketPrice are ints, so each JSON value must be a
     * whole number in int range or Gson rejects the record.
     */
    @SerializedName("costPrice")
    public int costPrice;
    @SerializedName("expiresDate")
    public String expiresDate;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("skuName")
    public String skuName;
    /**
     * Built by Gson from the nested sku object; null if the key is missing.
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
     * A separate copy from activityRelation.activityRelationId; no code here checks they match.
     */
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("updateDate")
    public String updateDate;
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
    /**
     * Contact and address parts stay separate strings; nothing joins or validates them here.
     */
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
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("totalWeight")
    public int totalWeight;
    @SerializedName("marketPrice")
    public int marketPrice;
    @SerializedName("productImage")
    public String productImage;
    @SerializedName("skuCode")
    public String skuCode;

    /**
     * One unparsed string.
     */
    @SerializedName("properties")
    public String properties;

    /**
     * Static, so Gson can build it from the nested activityRelation object without an outer
     * instance.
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
     * Filled from the nested activity object; its dates remain raw strings.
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

}
