/*
 * Holds one page of member orders as Gson reads it. datas carries each payer with the date and
 * amount paid, and totalPage and totalRecord drive paging.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员订单: one page of orders paid by the members.
 */
public class FamilyOrder extends BaseModel {
    /**
     * Starts empty, so a page without a datas key still yields a list to iterate.
     */
    @SerializedName("datas")
    public List<DatasEntity> datas = new ArrayList<>();
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("totalRecord")
    public int totalRecord;

    public static class DatasEntity extends BaseModel {
        @SerializedName("headImage")
        public String headImage;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("payDate")
        public String payDate;
        /**
         * 分
         */
        @SerializedName("payMoney")
        public long payMoney;
    }
}
