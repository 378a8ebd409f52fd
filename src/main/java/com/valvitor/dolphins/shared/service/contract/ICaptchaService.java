package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 验证码接口: each call sends an SMS code to the phone; the key or sign is the client's check
 * value for that phone.
 */
public interface ICaptchaService {
    /**
     * 绑定手机的验证码
     */
    @GET("captcha/getBoundMsg")
    Observable<RequestResult<Object>> getBoundMsg(@Query("phone") String phone, @Query("key") String key);

    /**
     * 身份验证的验证码
     */
    @GET("captcha/getCaptchaForCheck")
    Observable<RequestResult<Object>> getCaptchaForCheck(@Query("sign") String sign, @Query("phone") String phone);
}
