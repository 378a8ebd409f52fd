package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 私信的对方 (passed to the chat screen as the "data" extra)
 */
public class PrivateMessageUserModel extends BaseModel {
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
}
