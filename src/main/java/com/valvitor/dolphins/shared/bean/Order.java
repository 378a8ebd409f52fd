package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单: the buyer, the order header and its products.
 */
public class Order extends BaseModel {
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("orderMain")
    public OrderMain orderMain;
    @SerializedName("products")
    public List<OrderProduct> products = new ArrayList<>();

    public static class OrderMain extends BaseModel {
        @SerializedName("orderCode")
        public String orderCode;
        /**
         * 应收款 (分)
         */
        @SerializedName("totalMoney")
        public long totalMoney;
    }
}
