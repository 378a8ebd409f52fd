/*
 * Gson fills the two member counts from JSON; each int stays 0 when its key is absent.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 我的会员人数: direct members and shared (助力) members.
 */
public class MyMemberListCountModel extends BaseModel {
    @SerializedName("directlyCount")
    public int directlyCount;
    @SerializedName("sharingCount")
    public int sharingCount;
}
