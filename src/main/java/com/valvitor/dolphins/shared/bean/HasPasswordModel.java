/*
 * Gson fills status from a JSON boolean; a missing key leaves it false, which reads the same as no
 * password set.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 是否已设置支付密码
 */
public class HasPasswordModel extends BaseModel {
    @SerializedName("status")
    public boolean status;
}
