/*
 * Gson-mapped record of one member's praise on a post, with display name, avatar, member type as
 * number and text, and a creation date string.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;

public class Like {
    @SerializedName("postId")
    public String postId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
}
