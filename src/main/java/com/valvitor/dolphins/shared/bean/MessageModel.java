package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 消息 (a system message of the message list)
 */
public class MessageModel extends BaseModel {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("createDate")
    public String createDate;
}
