/*
 * Member profile model that can be filled either from JSON by Gson or directly from a User through
 * the constructor.
 */
package com.valvitor.dolphins.module.user.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.User;

public class UpMemberModel extends BaseModel {

    @SerializedName("headImage")
    public String headImage;
    @SerializedName("phone")
    public String phone;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    /**
     * Copies six profile fields from the given User, renaming avatar to headImage and nickname to
     * nickName; a null user throws NullPointerException.
     */
    public UpMemberModel(User user) {
        this.headImage = user.avatar;
        this.phone = user.phone;
        this.nickName = user.nickname;
        this.createDate= user.createDate;
        this.memberType = user.memberType;
        this.memberTypeStr = user.memberTypeStr;
    }
}
