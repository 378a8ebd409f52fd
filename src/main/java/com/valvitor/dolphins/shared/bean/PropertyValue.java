package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 规格值. isSelected is the SKU dialog's own state, not sent by the server.
 */
public class PropertyValue extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("value")
    public String value;
    public boolean isSelected;
}
