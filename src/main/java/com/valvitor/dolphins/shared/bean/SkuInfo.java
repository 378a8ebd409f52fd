package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品SKU. Prices are in cents. extType: 2 拼团, 5 集海屯湾, 6 VIP限购, 8 集赞.
 */
public class SkuInfo extends BaseModel {
    /**
     * 服务商品 (bought and used in a store), see productType
     */
    public static final int PRODUCT_TYPE_SERVICE = 2;

    @SerializedName("skuId")
    public String skuId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("images")
    public List<String> images = new ArrayList<>();
    /**
     * 已选规格的文字, e.g. "红色 XL"
     */
    @SerializedName("properties")
    public String properties;
    @SerializedName("tags")
    public List<Tag> tags;

    @SerializedName("retailPrice")
    public long retailPrice;
    @SerializedName("marketPrice")
    public long marketPrice;
    /**
     * 海屯币可抵扣的金额, and the most it can ever cover
     */
    @SerializedName("htbRatePrice")
    public long htbRatePrice;
    @SerializedName("maxHtbRatePrice")
    public long maxHtbRatePrice;

    /**
     * 0 已下架, 1 在售
     */
    @SerializedName("status")
    public int status;
    @SerializedName("stock")
    public int stock;
    @SerializedName("sales")
    public int sales;
    /**
     * 抢购数量: a flash sale is sold out once sales reach it
     */
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("extType")
    public int extType;
    /**
     * 1 实物商品, 2 服务商品
     */
    @SerializedName("productType")
    public int productType;
    @SerializedName("isFav")
    public int isFav;
    /**
     * 1 when this month's purchases are used up (extType 6)
     */
    @SerializedName("isCanBuy")
    public int isCanBuy;
    /**
     * 每件消耗的海屯湾 (extType 5)
     */
    @SerializedName("gokoQuantity")
    public int gokoQuantity;

    @SerializedName("activityTag")
    public List<ActivityTagEntity> activityTag;
    @SerializedName("presents")
    public List<Presents> presents;
    @SerializedName("groupSkuInfo")
    public List<GroupSkuInfoEntity> groupSkuInfo;

    /**
     * 商品标题 (the SKU's name)
     */
    public String getSkuTitle() {
        return name;
    }

    public boolean isServiceProduct() {
        return productType == PRODUCT_TYPE_SERVICE;
    }

    /**
     * 开团价: the lowest group price among the group entries, the retail price when there are none
     */
    public long getGroupPrice() {
        long price = -1;
        if (groupSkuInfo != null) {
            for (GroupSkuInfoEntity entity : groupSkuInfo) {
                if (price < 0 || entity.groupPrice < price) {
                    price = entity.groupPrice;
                }
            }
        }
        return price < 0 ? retailPrice : price;
    }

    /**
     * 会员类型价: no per-type price is sent, so every member type pays the retail price
     */
    public long getTypePrice(int memberType) {
        return retailPrice;
    }

    /**
     * VIP price info shows only when the VIP price is below the retail price
     */
    public boolean isShowVipView() {
        return getTypePrice(1) < retailPrice;
    }

    public int getMinBuyNum() {
        return 1;
    }

    /**
     * 最多可买: the stock, and never below the minimum
     */
    public int getMaxBuyNum() {
        return Math.max(stock, getMinBuyNum());
    }

    /**
     * 促销活动标签; config.products are the activity's gifts
     */
    public static class ActivityTagEntity extends BaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("config")
        public ConfigEntity config = new ConfigEntity();

        public static class ConfigEntity extends BaseModel {
            @SerializedName("products")
            public List<Presents> products;
        }
    }

    /**
     * 拼团信息 (分)
     */
    public static class GroupSkuInfoEntity extends BaseModel {
        @SerializedName("groupPrice")
        public long groupPrice;
        @SerializedName("activityRelationId")
        public String activityRelationId;
        @SerializedName("leaderReturnStatus")
        public int leaderReturnStatus;
    }
}
