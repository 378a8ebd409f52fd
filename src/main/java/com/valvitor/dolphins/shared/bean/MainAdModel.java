/*
 * Gson model of the start-up advert shown on MainActivity; an empty backUrl means no advert.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

public class MainAdModel {

    @SerializedName("backUrl")
    public String backUrl;
}
