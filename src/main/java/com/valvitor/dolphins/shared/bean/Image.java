package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 上传的图片: the address the server keeps an uploaded file at.
 */
public class Image extends BaseModel {
    @SerializedName("url")
    public String url;
}
