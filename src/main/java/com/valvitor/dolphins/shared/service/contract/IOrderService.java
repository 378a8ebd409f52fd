package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.OrderCount;
import com.valvitor.dolphins.shared.bean.OrderResponse;
import com.valvitor.dolphins.shared.bean.StoreOrder;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.bean.body.AddServiceOrderBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订单接口
 */
public interface IOrderService {
    /**
     * 全部订单
     */
    @GET("order/getAllOrderList")
    Observable<RequestResult<PaginationEntity<Order, Object>>> getAllOrderList(@Query("pageOffset") int pageOffset);

    /**
     * 门店订单, by status code (2 to ship, 3 shipped, 4 completed, 0 closed, 17 refund)
     */
    @GET("order/getOrderList")
    Observable<RequestResult<PaginationEntity<Order, Object>>> getOrderList(@Query("status") int status,
                                                                          @Query("pageOffset") int pageOffset);

    /**
     * 我的订单, by the code OrderStatus.getCodeByKey gives for a tab
     */
    @GET("order/getOrderListByStatus")
    Observable<RequestResult<PaginationEntity<Order, Object>>> getOrderListByStatus(@Query("status") int status,
                                                                                  @Query("pageOffset") int pageOffset);

    /**
     * 各状态订单数
     */
    @GET("order/getOrderCount")
    Observable<RequestResult<OrderCount>> getOrderCount();

    /**
     * 服务商品下单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("order/addServerOrder")
    Observable<RequestResult<OrderResponse>> addServerOrder(@Body AddServiceOrderBody body);

    /**
     * 门店收到的订单 (我的门店)
     */
    @GET("order/getStoreOrderList")
    Observable<RequestResult<PaginationEntity<StoreOrder, Object>>> getStoreOrderList(@Query("pageOffset") int pageOffset);

    /**
     * 门店绑定订单
     */
    @POST("order/bindOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> bindOrder(@Field("orderNo") String orderNo);

    /**
     * 门店核销订单; imageUrls joined with ","
     */
    @POST("order/useOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> useOrder(@Field("orderNo") String orderNo,
                                               @Field("storeId") String storeId,
                                               @Field("imageUrls") String imageUrls);

    /**
     * 订单详情
     */
    @GET("order/getOrderDetail")
    Observable<RequestResult<Order>> getOrderDetail(@Query("orderCode") String orderCode);

    /**
     * 取消订单
     */
    @POST("order/cancelOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> cancelOrder(@Field("orderCode") String orderCode);

    /**
     * 支付订单
     */
    @POST("order/payOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> payOrder(@Field("orderCode") String orderCode);

    /**
     * 确认收货
     */
    @POST("order/finishOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> finishOrder(@Field("orderCode") String orderCode);

    /**
     * 申请退款 (type 1) 或退货 (type 2)
     */
    @POST("order/applyRefund")
    @FormUrlEncoded
    Observable<RequestResult<Object>> applyRefund(@Field("orderCode") String orderCode,
                                                  @Field("type") int type,
                                                  @Field("reason") String reason);

    /**
     * 取消退款/退货申请
     */
    @POST("order/cancelRefund")
    @FormUrlEncoded
    Observable<RequestResult<Object>> cancelRefund(@Field("orderCode") String orderCode);

    /**
     * 填写退货物流
     */
    @POST("order/addRefundExpress")
    @FormUrlEncoded
    Observable<RequestResult<Object>> addRefundExpress(@Field("orderCode") String orderCode,
                                                       @Field("expressName") String expressName,
                                                       @Field("expressCode") String expressCode);

    /**
     * 卖家发货
     */
    @POST("order/shipOrder")
    @FormUrlEncoded
    Observable<RequestResult<Object>> shipOrder(@Field("orderCode") String orderCode,
                                                @Field("expressName") String expressName,
                                                @Field("expressCode") String expressCode);

    /**
     * 卖家同意退款/退货
     */
    @POST("order/agreeRefund")
    @FormUrlEncoded
    Observable<RequestResult<Object>> agreeRefund(@Field("orderCode") String orderCode);

    /**
     * 卖家确认收到退货
     */
    @POST("order/receiveRefundGoods")
    @FormUrlEncoded
    Observable<RequestResult<Object>> receiveRefundGoods(@Field("orderCode") String orderCode);
}
