/*
 * Gson reads the new order's code into this model, and being Serializable it can be passed whole.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 下单结果: the new order's code.
 */
public class OrderResponse implements Serializable {
    @SerializedName("orderCode")
    public String orderCode;
}
