package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.ShareElmentInfoModel;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.page.bean.Element;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * 页面配置接口
 */
public interface IPageService {
    /**
     * 日记首页头部的元素
     */
    @GET("page/getDiaryHomeElement")
    Observable<RequestResult<List<Element>>> getDiaryHomeElement();

    /**
     * 分享信息
     */
    @GET("page/getShareInfo")
    Observable<RequestResult<ShareElmentInfoModel>> getShareInfo();
}
