/*
 * Holds one order that counted towards an achievement, as Gson reads it from JSON: each field is
 * filled from its @SerializedName key, and an absent key leaves the field null or 0.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 业绩统计: one order that counted towards a member's achievement. Money is in cents.
 */
public class AchievementStat extends BaseModel {
    @SerializedName("orderMemberHeadImage")
    public String orderMemberHeadImage;
    @SerializedName("orderMemberNickName")
    public String orderMemberNickName;
    @SerializedName("orderMemberType")
    public int orderMemberType;
    @SerializedName("orderMemberTypeStr")
    public String orderMemberTypeStr;
    @SerializedName("achievementTypeStr")
    public String achievementTypeStr;
    @SerializedName("createDate")
    public String createDate;
    /**
     * A long count of cents, so 12345 stands for 123.45.
     */
    @SerializedName("retailMoney")
    public long retailMoney;
}
