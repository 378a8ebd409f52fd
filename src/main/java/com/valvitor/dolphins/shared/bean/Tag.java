package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 标签, drawn before a title by TextViewUtil.setTagTitle.
 */
public class Tag extends BaseModel {
    @SerializedName("name")
    public String name;
}
