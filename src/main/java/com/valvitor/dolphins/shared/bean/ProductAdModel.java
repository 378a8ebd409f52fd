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

    public static class AdvertisementEntity extends BaseModel {
        @SerializedName("pageStatus")
        public int pageStatus;
    }

    public static class RecommendEntity extends BaseModel {
        @SerializedName("pageStatus")
        public int pageStatus;
    }
}
