package com.valvitor.dolphins.shared.bean.body;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.bean.SkuInfo;

/**
 * 服务商品下单的请求体 (JSON): the sku, the store that serves it, the amount, and whether the
 * member's 海屯币 pays part of the price.
 */
public class AddServiceOrderBody {
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("storeId")
    public String storeId;
    @SerializedName("amount")
    public int amount;
    @SerializedName("useHtb")
    public boolean useHtb;

    public AddServiceOrderBody(SkuInfo skuInfo, String storeId, int amount, boolean useHtb) {
        this.skuId = skuInfo.skuId;
        this.storeId = storeId;
        this.amount = amount;
        this.useHtb = useHtb;
    }
}
