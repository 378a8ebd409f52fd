package com.valvitor.dolphins.module.groupBuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 我参与的团购: the group's product, its group price (分) and state, e.g. "拼团中".
 */
public class MyGroupBuyModel extends BaseModel {
    @SerializedName("groupCode")
    public String groupCode;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("groupPrice")
    public long groupPrice;
    @SerializedName("statusStr")
    public String statusStr;
}
