/*
 * Gson-mapped search result for one category: the category header, a batch of its posts and two
 * integer flags.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCategory {
    @SerializedName("category")
    public CategoryEntity category;
    @SerializedName("postList")
    public List<SearchCategoryDetails> postList;
    /**
     * An integer flag rather than a boolean; Gson leaves it 0 when the key is missing.
     */
    @SerializedName("hasMore")
    public int hasMore;
    @SerializedName("isReferrer")
    public int isReferrer;

    /**
     * Category header, where status is an int, unlike the string status in GanhuoCategoryModel.
     */
    public static class CategoryEntity {
        @SerializedName("categoryId")
        public String categoryId;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("typeStr")
        public String typeStr;
        @SerializedName("status")
        public int status;
    }
}
