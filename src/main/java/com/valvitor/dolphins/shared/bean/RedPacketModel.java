package com.valvitor.dolphins.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 红包. status is also the row type: 1 未领取, 2 已领取, 3 已过期. money in cents.
 */
public class RedPacketModel extends BaseModel implements MultiItemEntity {
    @SerializedName("title")
    public String title;
    @SerializedName("money")
    public long money;
    @SerializedName("expireDate")
    public String expireDate;
    @SerializedName("status")
    public int status;

    @Override
    public int getItemType() {
        return status;
    }
}
