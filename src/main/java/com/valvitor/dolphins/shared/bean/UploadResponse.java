/*
 * Gson model of an image upload's reply; the only key read is url.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片上传结果: the uploaded image's address.
 */
public class UploadResponse implements Serializable {
    @SerializedName("url")
    public String url;
}
