package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 可修改成的会员类型 (channel/getChangeMemberTypePower): a type the current user may give a
 * member, sent back as the memberType of channel/changeMemberType.
 */
public class Member extends BaseModel {
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
}
