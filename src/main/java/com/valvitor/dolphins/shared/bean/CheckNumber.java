package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 注册结果: the check number to log in with right after registering.
 */
public class CheckNumber extends BaseModel {
    @SerializedName("checkNumber")
    public String checkNumber;
}
