package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.ProfitData;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 余额接口
 */
public interface IBalanceService {
    /**
     * 我的余额、海屯币等资产
     */
    @GET("balance/get")
    Observable<RequestResult<ProfitData>> get();

    /**
     * 提现申请, with the identity check's MD5 password and SMS code, as a transfer sends them
     */
    @POST("balance/addDeal")
    @FormUrlEncoded
    Observable<RequestResult<Object>> addDeal(@Field("money") long money,
                                              @Field("applyAccountId") String applyAccountId,
                                              @Field("password") String password,
                                              @Field("checkNumber") String checkNumber);
}
