package com.valvitor.dolphins.shared.constant;

/**
 * 订单状态: a buyer order tab id to its status code, the codes the seller tabs use as well
 * (2 待发货, 3 已发货, ...).
 */
public class OrderStatus {

    /**
     * "wait-pay" 1 (待付款), "paid" 2 (待发货), "dispatched" 3 (已发货), "wait-comment" 4 (已收货,
     * 待评价), "refund" 17 (退款/售后); any other key 0.
     */
    public static int getCodeByKey(String key) {
        if ("wait-pay".equals(key)) {
            return 1;
        } else if ("paid".equals(key)) {
            return 2;
        } else if ("dispatched".equals(key)) {
            return 3;
        } else if ("wait-comment".equals(key)) {
            return 4;
        } else if ("refund".equals(key)) {
            return 17;
        }
        return 0;
    }
}
