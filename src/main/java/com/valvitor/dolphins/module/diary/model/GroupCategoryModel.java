/*
 * Gson fills the three private fields from the keys named in @SerializedName. Callers read them
 * only through the getters, which return null for any key missing from the response.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 素材库分类 (a chip above the material list)
 */
public class GroupCategoryModel extends BaseModel {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("iconUrl")
    private String iconUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
