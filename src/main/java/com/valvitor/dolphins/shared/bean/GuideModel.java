/*
 * Gson model of the server-driven guide: one image URL per guide page.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideModel {

    @SerializedName("images")
    public List<String> images;
}
