/*
 * Gson-mapped category record with identifier, name, numeric type plus its text form, creation
 * date and status, where status is read as a string.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;

public class GanhuoCategoryModel {
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("typeStr")
    public String typeStr;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("status")
    public String status;
}
