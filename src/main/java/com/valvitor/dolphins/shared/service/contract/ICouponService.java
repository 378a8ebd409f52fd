package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.Coupon;
import com.valvitor.dolphins.shared.bean.RedPacketModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 优惠券接口
 */
public interface ICouponService {
    /**
     * 商品可领的优惠券
     */
    @GET("coupon/getProductCouponList")
    Observable<RequestResult<List<Coupon>>> getProductCouponList(@Query("productId") String productId);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("coupon/receiveCoupon")
    Observable<RequestResult<Object>> receiveCoupon(@Field("couponId") String couponId);

    /**
     * 我的卡券包
     */
    @GET("coupon/getMyCouponList")
    Observable<RequestResult<PaginationEntity<Coupon, Object>>> getMyCouponList(@Query("pageOffset") int pageOffset,
                                                                                @Query("pageSize") int pageSize);

    /**
     * 我的红包
     */
    @GET("redEnvelope/getList")
    Observable<RequestResult<PaginationEntity<RedPacketModel, Object>>> getRedPacketList(@Query("pageOffset") int pageOffset,
                                                                                         @Query("pageSize") int pageSize);
}
