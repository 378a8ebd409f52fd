package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.Order;
import com.valvitor.dolphins.shared.bean.OrderCount;
import com.valvitor.dolphins.shared.bean.OrderResponse;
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
}
