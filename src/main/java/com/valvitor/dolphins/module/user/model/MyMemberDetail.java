/*
 * Holds one member's detail record as parsed by Gson, with each public field filled from the JSON
 * key named in its SerializedName annotation. Besides the basic profile fields, it carries
 * referrer and share data, downline and share counts, monthly figures and the invite code.
 */
package com.valvitor.dolphins.module.user.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

public class MyMemberDetail extends BaseModel {
    /**
     * 上级会员id
     */
    @SerializedName("referrerMemberId")
    public String referrerMemberId;

    /**
     * 分享人名字
     */
    @SerializedName("shareMemberName")
    public String shareMemberName;
    /**
     * 下级会员数
     */
    @SerializedName("lowerNum")
    public int lowerNum;

    /**
     * 分享数
     */
    @SerializedName("shareNum")
    public  int shareNum;

    /**
     * 会员id
     */
    @SerializedName("memberId")
    public String memberId;
    /**
     * 会员头像
     */
    @SerializedName("headImage")
    public String headImage;
    /**
     * 昵称
     */
    @SerializedName("nickName")
    public String nickName;


    /**
     * Keys absent from the JSON leave these fields at their Java defaults: null for strings and 0
     * for numbers.
     */
    @SerializedName("memberType")
    public String memberType;
    /**
     * The three monthly amounts are plain ints, so a JSON value with a fraction or beyond the int
     * range fails to parse into them.
     */
    @SerializedName("monthSaleMoney")
    public int monthSaleMoney;

    @SerializedName("monthConsumeMoney")
    public int monthConsumeMoney;

    @SerializedName("monthIncome")
    public int monthIncome;


    @SerializedName("inviteCode")
    public String inviteCode;

    @SerializedName("phone")
    public String phone;
    /**
     * 会员创建时间
     */
    @SerializedName("createDate")
    public String createDate;
    /**
     * vip头衔
     */
    @SerializedName("vipType")
    public String vipType;
}
