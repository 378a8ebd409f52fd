/*
 * Maps one entry of a member list from JSON through Gson. It carries profile data, sales totals,
 * level and member type, and pairs each numeric code with a display string.
 */
package com.valvitor.dolphins.module.user.model;

import com.google.gson.annotations.SerializedName;

public class MyMemberItem {
    /**
     * 会员ID
     */
    @SerializedName("memberId")
    public String memberId;
    /**
     * 头像
     */
    @SerializedName("headImage")
    public String headImage;
    /**
     * 昵称
     */
    @SerializedName("nickName")
    public String nickName;
    /**
     * 电话
     */
    @SerializedName("phone")
    public String phone;
    /**
     * 当月销售额
     */
    @SerializedName("currMonthSaleMoney")
    public long currMonthSaleMoney;
    /**
     * 总销售额
     */
    @SerializedName("totalSaleMoney")
    public long totalSaleMoney;
    /**
     * 等级
     */
    @SerializedName("level")
    public int level;
    /**
     * 等级名称
     */
    @SerializedName("levelStr")
    public String levelStr;
    /**
     * 会员类型
     */
    @SerializedName("memberType")
    public int memberType;
    /**
     * 会员类型名称
     */
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
}
