package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 收藏接口
 */
public interface ICollectService {
    /**
     * The caller passes the path: "collect/addCollect" or "collect/delCollect".
     */
    @POST
    @FormUrlEncoded
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> changeCollect(@Url String url,
                                                                               @Field("skuId") String skuId);

    /**
     * 我的收藏
     */
    @GET("collect/getCollectList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCollectList(@Query("pageOffset") int pageOffset,
                                                                                @Query("pageSize") int pageSize);
}
