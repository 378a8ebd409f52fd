/*
 * Gson maps the JSON key collectCode onto its single public string field.
 */
package com.valvitor.dolphins.module.likebuy.model;

import com.google.gson.annotations.SerializedName;

public class AddLikeBuyModel {

    @SerializedName("collectCode")
    public String collectCode;
}
