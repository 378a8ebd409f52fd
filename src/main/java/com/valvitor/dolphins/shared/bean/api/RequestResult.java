package com.valvitor.dolphins.shared.bean.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的统一外壳: {"code":0,"message":"","success":true,"data":...}
 * code 0 means success; any other code, or success false, is a failure whose reason is message.
 */
public class RequestResult<T> implements Serializable {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public T data;

    public boolean isFail() {
        return code != 0 || Boolean.FALSE.equals(success);
    }

    public boolean isSuccess() {
        return !isFail();
    }
}
