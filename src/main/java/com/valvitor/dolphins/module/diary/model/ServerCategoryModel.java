/*
 * Holds a category id and name that Gson maps from JSON.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

public class ServerCategoryModel extends BaseModel {
    @SerializedName("categoryId")
    public String categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    /**
     * Sets both fields directly and applies no null or empty check.
     */
    public ServerCategoryModel(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}
