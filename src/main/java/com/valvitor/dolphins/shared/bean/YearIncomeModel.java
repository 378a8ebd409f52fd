package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 年度收益; its months are MonthProfitEntity.
 */
public class YearIncomeModel extends BaseModel {

    /**
     * 一个月: month "1".."12", yearMont "yyyyMM", yearMontStr "yyyy年M月"; status 0 未结算;
     * profitMoney in cents.
     */
    public static class MonthProfitEntity extends BaseModel {
        @SerializedName("month")
        public String month;
        @SerializedName("yearMont")
        public String yearMont;
        @SerializedName("yearMontStr")
        public String yearMontStr;
        @SerializedName("status")
        public int status;
        @SerializedName("statusStr")
        public String statusStr;
        @SerializedName("profitMoney")
        public long profitMoney;
    }
}
