package com.valvitor.dolphins.module.auth.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 实名认证信息: null or an empty realName means not yet verified.
 */
public class AuthModel extends BaseModel {
    @SerializedName("realName")
    public String realName;
    @SerializedName("identityCard")
    public String identityCard;
}
