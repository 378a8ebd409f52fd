package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.module.cart.model.CartItem;
import com.valvitor.dolphins.shared.bean.OrderResponse;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 购物车与直接下单 (CartManager's calls)
 */
public interface ICartService {
    /**
     * 购物车商品数
     */
    @GET("cart/getAmount")
    Observable<RequestResult<Integer>> getAmount();

    /**
     * 购物车商品列表
     */
    @GET("cart/getCartList")
    Observable<RequestResult<PaginationEntity<CartItem, Object>>> getCartList(@Query("pageOffset") int pageOffset);

    /**
     * 加入购物车
     */
    @POST("cart/add")
    @FormUrlEncoded
    Observable<RequestResult<Object>> addToCart(@Field("skuId") String skuId,
                                                @Field("amount") int amount);

    /**
     * 直接下单: orderType 1 立即购买, 2 开团, 3 入团 (with the group's code, activity relation and
     * leader status)
     */
    @POST("order/addOrder")
    @FormUrlEncoded
    Observable<RequestResult<OrderResponse>> addOrder(@Field("skuId") String skuId,
                                                      @Field("amount") int amount,
                                                      @Field("orderType") int orderType,
                                                      @Field("groupCode") String groupCode,
                                                      @Field("activityRelationId") String activityRelationId,
                                                      @Field("leaderReturnStatus") Integer leaderReturnStatus);
}
