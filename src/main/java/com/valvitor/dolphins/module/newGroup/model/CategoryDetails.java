/*
 * Gson-mapped holder for one category and its posts; each JSON key named in an annotation fills
 * the public field below it.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDetails {
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("typeStr")
    public String typeStr;
    @SerializedName("details")
    public List<SearchCategoryDetails> details;
}
