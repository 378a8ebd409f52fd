package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 一条私信: incId is the paging cursor; fromMember is who sent it.
 */
public class PrivateMessageDetailItemModel extends BaseModel {
    @SerializedName("incId")
    public String incId;
    @SerializedName("fromMember")
    public PrivateMessageUserModel fromMember;
    @SerializedName("content")
    public String content;
    @SerializedName("createDate")
    public String createDate;
}
