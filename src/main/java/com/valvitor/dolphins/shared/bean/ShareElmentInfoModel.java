package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享数据: shares made and shares used; the difference is what the member may still spend.
 */
public class ShareElmentInfoModel implements Serializable {
    @SerializedName("shareQuantity")
    public int shareQuantity;
    @SerializedName("useQuantity")
    public int useQuantity;
}
