package com.valvitor.dolphins.module.qrcode.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 订阅信息: the official account's QR code image, and whether I follow it (subscribe 1).
 */
public class GetSubscribe extends BaseModel {
    @SerializedName("qrCodeUrl")
    public String qrCodeUrl;
    @SerializedName("subscribe")
    public int subscribe;
}
