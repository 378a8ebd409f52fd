package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.GuideModel;
import com.valvitor.dolphins.shared.bean.MainAdModel;
import com.valvitor.dolphins.shared.bean.RedDialog;
import com.valvitor.dolphins.shared.bean.RegsiterCoupon;
import com.valvitor.dolphins.shared.bean.Splash;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 广告接口: the start's adverts, guide pages and pop-ups.
 */
public interface IAdService {
    /**
     * 开屏广告
     */
    @GET("ad/getSplashAd")
    Observable<RequestResult<Splash>> getSplashAd();

    /**
     * 引导页
     */
    @GET("ad/getGuide")
    Observable<RequestResult<GuideModel>> getGuide();

    /**
     * 首页弹窗广告
     */
    @GET("ad/getMainAd")
    Observable<RequestResult<MainAdModel>> getMainAd();

    /**
     * 注册送券
     */
    @GET("ad/getRegisterSendCoupon")
    Observable<RequestResult<RegsiterCoupon>> getRegisterSendCoupon();

    /**
     * 红包弹窗
     */
    @GET("ad/getRedDialog")
    Observable<RequestResult<RedDialog>> getRedDialog();
}
