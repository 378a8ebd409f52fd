package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 门店订单: an order and whether the store has confirmed it (completeStatus 0 not yet).
 */
public class StoreOrder extends BaseModel {
    @SerializedName("order")
    public Order order;
    @SerializedName("completeStatus")
    public int completeStatus;
    @SerializedName("completeStatusStr")
    public String completeStatusStr;
}
