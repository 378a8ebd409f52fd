package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.module.groupBuy.model.MyGroupBuyModel;
import com.valvitor.dolphins.module.likebuy.model.AddLikeBuyModel;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.dolphins.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.dolphins.module.newGroup.model.GroupBannerModel;
import com.valvitor.dolphins.shared.bean.Keyword;
import com.valvitor.dolphins.shared.bean.PopupOrderList;
import com.valvitor.dolphins.shared.bean.PopupTimeLag;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.ProductAdModel;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.ViewHistory;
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
 * 商品接口
 */
public interface IProductService {
    /**
     * 商品详情
     */
    @GET("product/getDetailById")
    Observable<RequestResult<Product>> getDetailById(@Query("productId") String productId);

    /**
     * 规格详情
     */
    @GET("product/getSkuById")
    Observable<RequestResult<SkuInfo>> getSkuById(@Query("skuId") String skuId);

    /**
     * 按所选属性值找规格; propertyValueIds joined with ","
     */
    @GET("product/getSkuByPropertyValueIds")
    Observable<RequestResult<SkuInfo>> getSkuByPropertyValueIds(@Query("productId") String productId,
                                                                @Query("propertyValueIds") String propertyValueIds);

    /**
     * 商品详情页的广告和推荐
     */
    @GET("product/getAdData")
    Observable<RequestResult<ProductAdModel>> getAdData(@Query("productId") String productId);

    /**
     * 商品评价
     */
    @GET("product/getProductComment")
    Observable<RequestResult<PaginationEntity<ProductComment, Object>>> getProductComment(
            @Query("productId") String productId,
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize);

    /**
     * 门店评价
     */
    @GET("product/getStoreComment")
    Observable<RequestResult<PaginationEntity<ProductComment, Object>>> getStoreComment(
            @Query("storeId") String storeId,
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize);

    /**
     * 门店的服务商品
     */
    @GET("product/searchServiceProduct")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> searchServiceProduct(
            @Query("storeId") String storeId,
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);

    /**
     * 搜索商品
     */
    @GET("product/search")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> search(@Query("keyword") String keyword,
                                                                         @Query("pageOffset") int pageOffset);

    /**
     * 热门搜索词
     */
    @GET("product/getHotKeywords")
    Observable<RequestResult<List<Keyword>>> getHotKeywords();

    /**
     * 浏览记录
     */
    @GET("product/getViewHistory")
    Observable<RequestResult<ViewHistory>> getViewHistory();

    /**
     * 集赞 banner
     */
    @GET("likeBuy/getBanner")
    Observable<RequestResult<GroupBannerModel>> getBanner();

    /**
     * 集赞详情
     */
    @GET("likeBuy/getLikeBuyDetail")
    Observable<RequestResult<LikeBuyDetailModel>> getLikeBuyDetail(@Query("collectCode") String collectCode);

    /**
     * 集赞商品
     */
    @GET("likeBuy/getLikeBuyProduct")
    Observable<RequestResult<PaginationEntity<LikeBuyProductModel, Object>>> getLikeBuyProduct(
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);

    /**
     * 我的集赞
     */
    @GET("likeBuy/getMyLikeBuy")
    Observable<RequestResult<PaginationEntity<MyLikeBuyModel, Object>>> getMyLikeBuy(
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);

    /**
     * 帮忙集赞的人
     */
    @GET("likeBuy/getLikeBuyUser")
    Observable<RequestResult<PaginationEntity<LikeBuyUserModel, Object>>> getLikeBuyUser(
            @Query("memberId") String memberId,
            @Query("collectId") String collectId,
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);

    /**
     * 同一活动的其他商品
     */
    @GET("likeBuy/getProductListExcludeSku")
    Observable<RequestResult<PaginationEntity<LikeBuyProductModel, Object>>> getProductListExcludeSku(
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset,
            @Query("activityRelationId") String activityRelationId);

    /**
     * 发起集赞: the campaign (activityRelationId) and the address the product goes to when it is
     * collected (SelectAddressDialog). The answer carries the new campaign's collectCode.
     */
    @POST("likeBuy/addLikeBuy")
    @FormUrlEncoded
    Observable<RequestResult<AddLikeBuyModel>> addLikeBuy(@Field("activityRelationId") String activityRelationId,
                                                          @Field("contact") String contact,
                                                          @Field("phone") String phone,
                                                          @Field("province") String province,
                                                          @Field("city") String city,
                                                          @Field("district") String district,
                                                          @Field("detail") String detail);

    /**
     * 订单轮播的间隔
     */
    @GET("product/getPopupTimeLag")
    Observable<RequestResult<List<PopupTimeLag>>> getPopupTimeLag();

    /**
     * 轮播的最新订单
     */
    @GET("product/getPopupOrderList")
    Observable<RequestResult<PopupOrderList>> getPopupOrderList(@Query("pageOffset") int pageOffset,
                                                                @Query("pageSize") int pageSize);

    /**
     * 记录浏览
     */
    @POST("product/addViewRecord")
    @FormUrlEncoded
    Observable<RequestResult<Object>> addViewRecord(@Field("memberId") String memberId,
                                                    @Field("skuId") String skuId);

    /**
     * 特卖商品
     */
    @GET("product/getSaleProductList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getSaleProductList(@Query("pageOffset") int pageOffset);

    /**
     * 我的团购
     */
    @GET("groupBuy/getMyGroupBuy")
    Observable<RequestResult<PaginationEntity<MyGroupBuyModel, Object>>> getMyGroupBuy(
            @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);
}
