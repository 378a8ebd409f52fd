/*
 * Holds one order as Gson reads it. It has the buyer's nick name, an OrderMain header with money,
 * status, delivery and remarks, the list of OrderProduct lines, and a Refund. Money fields are
 * long cents, and each status int comes with a server-made text ready to show.
 */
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
    /**
     * Starts empty, so an order without a products key still yields a list to iterate.
     */
    @SerializedName("products")
    public List<OrderProduct> products = new ArrayList<>();

    /**
     * The order header. Its money fields are separate cent amounts read as given, and nothing here
     * computes payMoney from the others.
     */
    public static class OrderMain extends BaseModel {
        @SerializedName("orderCode")
        public String orderCode;
        /**
         * 应收款 (分)
         */
        @SerializedName("totalMoney")
        public long totalMoney;
        /**
         * 0 已关闭, 1 待付款, 2 待发货, 3 已发货, 4 已收货
         */
        @SerializedName("status")
        public int status;
        @SerializedName("statusStr")
        public String statusStr;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("payTypeStr")
        public String payTypeStr;
        /**
         * 商品总额, 运费, 优惠券, 积分抵扣, 会员折扣, 海屯币抵扣, 实付款 (分)
         */
        @SerializedName("productMoney")
        public long productMoney;
        @SerializedName("freight")
        public long freight;
        @SerializedName("couponMoney")
        public long couponMoney;
        @SerializedName("scoreMoney")
        public long scoreMoney;
        /**
         * The discount rate is kept as the text the server sends, while ratioMoney holds the
         * discount it produced, in cents.
         */
        @SerializedName("ratio")
        public String ratio;
        @SerializedName("ratioMoney")
        public long ratioMoney;
        @SerializedName("htbMoney")
        public long htbMoney;
        @SerializedName("payMoney")
        public long payMoney;
        @SerializedName("contacts")
        public String contacts;
        @SerializedName("phone")
        public String phone;
        @SerializedName("address")
        public String address;
        @SerializedName("storeName")
        public String storeName;
        @SerializedName("buyerRemark")
        public String buyerRemark;
        @SerializedName("sellerRemark")
        public String sellerRemark;
        /**
         * Courier and tracking number of the shipment; Refund has its own pair for goods sent
         * back.
         */
        @SerializedName("expressName")
        public String expressName;
        @SerializedName("expressCode")
        public String expressCode;
        /**
         * 到店自提/核销说明; empty for none
         */
        @SerializedName("pickUpStr")
        public String pickUpStr;
        /**
         * 拼团单的团号; empty for an ordinary order
         */
        @SerializedName("groupCode")
        public String groupCode;
    }

    /**
     * 退款/退货申请; null when the order has none.
     */
    @SerializedName("refund")
    public Refund refund;

    /**
     * A refund or return request. type and status are ints whose meanings the field comments give,
     * and the money is in cents.
     */
    public static class Refund extends BaseModel {
        /**
         * 1 退款, 2 退货
         */
        @SerializedName("type")
        public int type;
        /**
         * 0 待卖家处理, 1 卖家已同意 (退货: 待寄回), 2 买家已寄回, 3 已完成
         */
        @SerializedName("status")
        public int status;
        @SerializedName("reason")
        public String reason;
        /**
         * applyMoney is the amount asked for and refundMoney the amount refunded. They are
         * separate fields, so the two can differ.
         */
        @SerializedName("applyMoney")
        public long applyMoney;
        @SerializedName("refundMoney")
        public long refundMoney;
        @SerializedName("remark")
        public String remark;
        /**
         * Starts empty, so a refund without images still gives a list.
         */
        @SerializedName("images")
        public List<String> images = new ArrayList<>();
        @SerializedName("expressName")
        public String expressName;
        @SerializedName("expressCode")
        public String expressCode;
    }
}
