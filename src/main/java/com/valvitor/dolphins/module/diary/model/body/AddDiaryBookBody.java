/*
 * Holds the request body for creating a diary book from a SKU, store, service time and preview
 * images.
 */
package com.valvitor.dolphins.module.diary.model.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddDiaryBookBody  {

    @SerializedName("skuId")
    public String skuId;

    @SerializedName("serverTime")
    public String serverTime;

    @SerializedName("storeId")
    public String storeId;

    @SerializedName("preImages")
    public List<String> preImages;

    /**
     * The images argument is sent under the JSON key preImages. The list is stored by reference,
     * not copied.
     */
    public AddDiaryBookBody(String skuId, String serverTime, String storeId, List<String> images) {
        this.skuId = skuId;
        this.serverTime = serverTime;
        this.storeId = storeId;
        this.preImages = images;
        this.storeId = storeId;
    }
}
