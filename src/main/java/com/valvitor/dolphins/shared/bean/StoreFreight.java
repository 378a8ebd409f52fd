package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 门店运费 for one province: first-piece and each-further-piece freight, in cents. The list is
 * read with getStoreFreight and sent back as it is by saveStoreFreight.
 */
public class StoreFreight extends BaseModel {
    @SerializedName("provinceId")
    public String provinceId;
    @SerializedName("provinceName")
    public String provinceName;
    @SerializedName("initFreight")
    public int initFreight;
    @SerializedName("addFreight")
    public int addFreight;
}
