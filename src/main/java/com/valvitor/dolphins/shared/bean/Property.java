/*
 * Gson model of one product spec with its choosable values.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格 (e.g. 颜色) with its values.
 */
public class Property extends BaseModel {
    @SerializedName("name")
    public String name;
    /**
     * Starts empty, so a response lacking the key gives an empty list.
     */
    @SerializedName("values")
    public List<PropertyValue> values = new ArrayList<>();
}
