package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 会员类型/等级. vipType is null for the "全部等级" entry that clears the filter.
 */
public class VipTypeInfo extends BaseModel {
    @SerializedName("vipType")
    public Integer vipType;
    @SerializedName("vipTypeStr")
    public String vipTypeStr;

    public VipTypeInfo(Integer vipType, String vipTypeStr) {
        this.vipType = vipType;
        this.vipTypeStr = vipTypeStr;
    }
}
