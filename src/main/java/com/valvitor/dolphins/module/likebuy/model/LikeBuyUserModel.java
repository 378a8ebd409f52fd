/*
 * Gson target for one member shown on a like-buy record: avatar, nickname, ids, like status and
 * collect price, with dates kept as raw strings.
 */
package com.valvitor.dolphins.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 帮我集货用户信息
 */

public class LikeBuyUserModel extends BaseModel {

    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("likeStatus")
    public int likeStatus;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("index")
    public int index;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("unionId")
    public String unionId;
    /**
     * An int, so the JSON must carry a whole number in int range.
     */
    @SerializedName("collectPrice")
    public int collectPrice;
    @SerializedName("collectId")
    public String collectId;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("updateDate")
    public String updateDate;
}
