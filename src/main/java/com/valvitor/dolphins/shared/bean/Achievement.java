package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.List;

/**
 * 业绩历史记录: one year and its months' sales figures (ChannelInfo month fields, in cents).
 */
public class Achievement extends BaseModel {
    @SerializedName("year")
    public String year;
    @SerializedName("monthList")
    public List<ChannelInfo> monthList;
}
