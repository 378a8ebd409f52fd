/*
 * Gson reads a coupon's id and title into this model, and being Serializable it can be passed
 * whole.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
    @SerializedName("couponId")
    public String couponId;
    @SerializedName("title")
    public String title;
}
