package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 首次绑定手机的结果: a non-empty msg means the phone already belongs to an account, and the
 * binding waits for the user's confirmation (user/bingPhone).
 */
public class BindPhoneMsgModel extends BaseModel {
    @SerializedName("msg")
    public String msg;
}
