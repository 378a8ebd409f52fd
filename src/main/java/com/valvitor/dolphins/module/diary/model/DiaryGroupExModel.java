/*
 * Holds a lastEndDate string read from JSON.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;

public class DiaryGroupExModel {

    @SerializedName("lastEndDate")
    public String lastEndDate;
}
