package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的广告: image ads and recommendation carousels. pageStatus 0 puts one at the top of
 * the page, 1 at the bottom.
 */
public class ProductAdModel extends BaseModel {
    @SerializedName("advertisement")
    public List<AdvertisementEntity> advertisement = new ArrayList<>();
    @SerializedName("recommend")
    public List<RecommendEntity> recommend = new ArrayList<>();

    /**
     * 图片广告: a tap runs its event and target (EventUtil.compileEvent)
     */
    public static class AdvertisementEntity extends BaseModel {
        @SerializedName("pageStatus")
        public int pageStatus;
        @SerializedName("image")
        public String image;
        @SerializedName("event")
        public String event;
        @SerializedName("target")
        public String target;
    }

    /**
     * 推荐商品: a titled carousel of SKUs
     */
    public static class RecommendEntity extends BaseModel {
        @SerializedName("pageStatus")
        public int pageStatus;
        @SerializedName("title")
        public String title;
        @SerializedName("products")
        public List<SkuInfo> products = new ArrayList<>();
    }
}
