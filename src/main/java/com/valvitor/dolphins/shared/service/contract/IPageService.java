package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.ShareElmentInfoModel;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.page.bean.Element;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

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

    /**
     * 自定义页面的元素 (pageId e.g. "to_be_shopkeeper")
     */
    @GET("page/getCustomPage")
    Observable<RequestResult<List<Element>>> getCustomPage(@Query("pageId") String pageId);
}
