package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 私信会话: the other member, the last message and the number of unread messages.
 */
public class PrivateMessageItemModel extends BaseModel {
    @SerializedName("fromMember")
    public PrivateMessageUserModel fromMember;
    @SerializedName("content")
    public String content;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("newMessages")
    public int newMessages;
}
