/*
 * Gson model of the coupons given to a newly registered user, with the rule text of the activity
 * that gave them.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegsiterCoupon {

    @SerializedName("activity")
    public ActivityEntity activity;
    @SerializedName("couponList")
    public List<CouponListEntity> couponList;

    public static class ActivityEntity {
        @SerializedName("rule")
        public String rule;
    }

    public static class CouponListEntity {
        @SerializedName("title")
        public String title;
    }
}
