package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 用户信息 (登录用户, 会员主页, 关注列表...). The server names the avatar and the nick name
 * headImage and nickName, like the other beans; avatar and nickname are taken too.
 */
public class User extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName(value = "headImage", alternate = {"avatar"})
    public String avatar;
    @SerializedName(value = "nickName", alternate = {"nickname"})
    public String nickname;
    @SerializedName("phone")
    public String phone;
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("invitationCode")
    public String invitationCode;
    /**
     * 0 未关注, 1 已关注, 2 相互关注
     */
    @SerializedName("attentionStatus")
    public int attentionStatus;
    @SerializedName("attentionNum")
    public int attentionNum;
    @SerializedName("channelStatus")
    public int channelStatus;
    @SerializedName("serverType")
    public int serverType;
}
