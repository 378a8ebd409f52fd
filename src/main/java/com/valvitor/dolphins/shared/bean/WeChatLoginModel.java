package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 微信授权得到的用户信息, used to register a new member.
 */
public class WeChatLoginModel extends BaseModel {
    @SerializedName("openid")
    public String openid;
    @SerializedName("unionid")
    public String unionid;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headImage")
    public String headImage;
    /**
     * The login token, when this WeChat user is already a member
     */
    @SerializedName("token")
    public String token;
}
