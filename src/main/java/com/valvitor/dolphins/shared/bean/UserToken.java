package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 登录结果: the token sent with every later request (see ServiceManager).
 */
public class UserToken extends BaseModel {
    @SerializedName("token")
    public String token;
}
