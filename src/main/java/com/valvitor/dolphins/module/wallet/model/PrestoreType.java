package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 记录类型 (a choice of the record filter)
 */
public class PrestoreType extends BaseModel {
    @SerializedName("name")
    public String name;
    /**
     * The value sent as bigType or type.
     */
    @SerializedName("type")
    public String type;
}
