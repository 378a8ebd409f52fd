package com.valvitor.dolphins.shared.page.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 自定义页面的一个元素: its type tells PageElementFactory which view to build, and data is that
 * view's content, kept as JSON for the factory to read by type.
 */
public class Element {
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public JsonElement data;
}
