/*
 * Holds the Gson-mapped detail of one balance record. The record itself comes under "balance", and
 * "info" holds the order's main part and its product list. WalletIncomeDetail reuses InfoEntity
 * for the same order block.
 */
package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.Balance;
import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.OrderProduct;

import java.util.List;

/**
 * 余额记录详情: the record, and for an order record the order and its products.
 */
public class BalanceDetail extends BaseModel {
    @SerializedName("balance")
    public Balance balance;
    @SerializedName("info")
    public InfoEntity info;

    public static class InfoEntity extends BaseModel {
        @SerializedName("orderMain")
        public Order.OrderMain orderMain;
        @SerializedName("orderProducts")
        public List<OrderProduct> orderProducts;
    }
}
