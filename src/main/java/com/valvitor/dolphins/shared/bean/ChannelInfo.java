/*
 * Holds a member's profile, counts and sales as Gson reads them. Achievement keeps a list of these
 * per month, so one class serves both a member row and a month row. Fields the JSON lacks stay 0
 * or null.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 渠道/会员信息: a member with its counts and its sales. Money is in cents; month is "yyyyMM".
 */
public class ChannelInfo extends BaseModel {
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("month")
    public String month;

    /**
     * Counts of stores, of members by type, and of direct channels and members. Each int stays 0
     * when its key is absent, so a zero can't be told apart from a missing count.
     */
    @SerializedName("storeCount")
    public int storeCount;
    @SerializedName("memberCount")
    public int memberCount;
    @SerializedName("vipCount")
    public int vipCount;
    @SerializedName("goldCardCount")
    public int goldCardCount;
    @SerializedName("diamondCount")
    public int diamondCount;
    @SerializedName("kDiamondCount")
    public int kDiamondCount;
    @SerializedName("directChannelCount")
    public int directChannelCount;
    @SerializedName("directMemberCount")
    public int directMemberCount;

    /**
     * Two parallel groups of cent amounts, one month-prefixed and one me-prefixed. Each group has
     * a sum, two named retail parts and a retail total, and nothing here checks that the parts add
     * up to the total.
     */
    @SerializedName("monthTotalSumMoney")
    public long monthTotalSumMoney;
    @SerializedName("monthQymRetailMoney")
    public long monthQymRetailMoney;
    @SerializedName("monthDjkRetailMoney")
    public long monthDjkRetailMoney;
    @SerializedName("monthTotalRetailMoney")
    public long monthTotalRetailMoney;
    @SerializedName("meSumMoney")
    public long meSumMoney;
    @SerializedName("qymMeRetailMoney")
    public long qymMeRetailMoney;
    @SerializedName("djkMeRetailMoney")
    public long djkMeRetailMoney;
    @SerializedName("meRetailMoney")
    public long meRetailMoney;
}
