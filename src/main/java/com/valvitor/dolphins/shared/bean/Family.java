/*
 * Holds one page of a paged member list as Gson reads it. datas carries the rows, while totalPage
 * and totalRecord let the caller tell whether more pages remain.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员: one page of members.
 */
public class Family extends BaseModel {
    /**
     * Starts as an empty list, so a page whose JSON lacks datas can still be iterated without a
     * null check.
     */
    @SerializedName("datas")
    public List<DatasEntity> datas = new ArrayList<>();
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("totalRecord")
    public int totalRecord;

    /**
     * One member row: identity, level badge and texts, and this month's spending in cents.
     */
    public static class DatasEntity extends BaseModel {
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("headImage")
        public String headImage;
        @SerializedName("nickName")
        public String nickName;
        /**
         * 1, 2, 3: the level badge
         */
        @SerializedName("level")
        public int level;
        @SerializedName("levelStr")
        public String levelStr;
        @SerializedName("memberStr")
        public String memberStr;
        /**
         * 本月消费 (分)
         */
        @SerializedName("currMonthSaleMoney")
        public long currMonthSaleMoney;
    }
}
