/*
 * Gson model of the customer-service phone number.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

public class ServiceTel {

    @SerializedName("tel")
    public String tel;
}
