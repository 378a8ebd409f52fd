package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 (SPU): what all its SKUs share. extType: 2 拼团, 8 集赞.
 */
public class Product extends BaseModel {
    @SerializedName("productId")
    public String productId;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("images")
    public List<String> images = new ArrayList<>();
    @SerializedName("mediaUrl")
    public String mediaUrl;
    /**
     * 详情 (HTML)
     */
    @SerializedName("content")
    public String content;
    @SerializedName("tags")
    public List<Tag> tags;
    @SerializedName("saleCount")
    public int saleCount;
    @SerializedName("extType")
    public int extType;
    @SerializedName("properties")
    public List<Property> properties = new ArrayList<>();
    @SerializedName("skus")
    public List<SkuPvIds> skus = new ArrayList<>();
    @SerializedName("store")
    public Store store;
    @SerializedName("country")
    public CountryEntity country;
    @SerializedName("auths")
    public List<AuthsEntity> auths;
    /**
     * 抢购时间 ("yyyy-MM-dd HH:mm:ss") and state; secondKillInfo is null when the product is no
     * flash sale
     */
    @SerializedName("sellBegin")
    public String sellBegin;
    @SerializedName("sellEnd")
    public String sellEnd;
    @SerializedName("secondKillInfo")
    public SecondKillInfoEntity secondKillInfo;
    /**
     * Both are read for every product, so an absent key leaves an empty entity (Gson keeps these
     * defaults through the no-argument constructor).
     */
    @SerializedName("groupExt")
    public GroupExtEntity groupExt = new GroupExtEntity();
    @SerializedName("collectLikeInfo")
    public CollectLikeInfoEntity collectLikeInfo = new CollectLikeInfoEntity();

    /**
     * 是否抢购商品
     */
    public boolean isInstant() {
        return secondKillInfo != null;
    }

    /**
     * 集赞活动中该SKU的 activityRelationId, null when the SKU takes no part
     */
    public String getLikeActivity(String skuId) {
        if (collectLikeInfo == null || collectLikeInfo.relation == null || skuId == null) {
            return null;
        }
        for (CollectLikeInfoEntity.RelationEntity relation : collectLikeInfo.relation) {
            if (skuId.equals(relation.skuId)) {
                return relation.activityRelationId;
            }
        }
        return null;
    }

    /**
     * 原产地
     */
    public static class CountryEntity extends BaseModel {
        @SerializedName("countryName")
        public String countryName;
        @SerializedName("flag")
        public String flag;
    }

    /**
     * 商品认证 (an icon and its title)
     */
    public static class AuthsEntity extends BaseModel {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
    }

    public static class SecondKillInfoEntity extends BaseModel {
        @SerializedName("status")
        public int status;
    }

    /**
     * 拼团: the groups now open for this product
     */
    public static class GroupExtEntity extends BaseModel {
        @SerializedName("activityInfoList")
        public List<ActivityInfoListEntity> activityInfoList;

        /**
         * 一个待成团: its leader, how many members it still lacks, and when it closes
         */
        public static class ActivityInfoListEntity extends BaseModel {
            @SerializedName("groupCode")
            public String groupCode;
            @SerializedName("headImage")
            public String headImage;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("lackNum")
            public int lackNum;
            @SerializedName("endDate")
            public String endDate;
        }
    }

    /**
     * 集赞: the activity, whether the member is collecting (memberCollectStatus 1) and until when,
     * and the activity's stock per SKU.
     */
    public static class CollectLikeInfoEntity extends BaseModel {
        @SerializedName("memberCollectStatus")
        public int memberCollectStatus;
        @SerializedName("collectCode")
        public String collectCode;
        @SerializedName("expiresDate")
        public String expiresDate;
        @SerializedName("activity")
        public ActivityEntity activity;
        @SerializedName("relation")
        public List<RelationEntity> relation = new ArrayList<>();

        public static class ActivityEntity extends BaseModel {
            /**
             * 0 已结束
             */
            @SerializedName("status")
            public int status;
            @SerializedName("startDate")
            public String startDate;
            @SerializedName("endDate")
            public String endDate;
        }

        public static class RelationEntity extends BaseModel {
            @SerializedName("skuId")
            public String skuId;
            @SerializedName("stock")
            public int stock;
            @SerializedName("activityRelationId")
            public String activityRelationId;
        }
    }
}
