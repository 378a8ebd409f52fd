package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 浏览记录: the skus the member viewed.
 */
public class ViewHistory implements Serializable {
    @SerializedName("datas")
    public List<SkuInfo> datas;
}
