package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 编辑中的商家: read by getEditMemberStore, edited in StoreSettingActivity and sent back whole as
 * the JSON body of addOrUpdateMemberStore. shipType 1 包邮, 2 按运费模板 (StoreFreight).
 */
public class MemberStore extends BaseModel {
    @SerializedName("storeId")
    public String storeId;
    @SerializedName("storeName")
    public String storeName;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("address")
    public String address;
    @SerializedName("contacts")
    public String contacts;
    @SerializedName("phone")
    public String phone;
    @SerializedName("expressName")
    public String expressName;
    @SerializedName("qrCode")
    public String qrCode;
    @SerializedName("shipAddress")
    public String shipAddress;
    @SerializedName("shipType")
    public int shipType;
}
