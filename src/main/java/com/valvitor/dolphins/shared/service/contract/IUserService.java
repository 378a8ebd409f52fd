/*
 * Declares the HTTP contract for user, member, channel, account, store and push-binding calls as a
 * Retrofit interface, so it has no body of its own and is turned into a working client by Retrofit
 * at runtime. Each method maps to one request whose relative path is resolved against the client's
 * base URL, and wraps the decoded payload in RequestResult inside an RxJava Observable. Arguments
 * travel as query strings on GET, form fields on @FormUrlEncoded POST, a prebuilt JSON RequestBody
 * or list on @Body POST, or a whole caller-supplied target through @Url. The methods keep no
 * shared state and need no call order among themselves. Three methods address family/getFamilyList
 * with different parameter sets and result types.
 */
package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.module.auth.model.AuthModel;
import com.valvitor.dolphins.module.auth.model.CardDetailModel;
import com.valvitor.dolphins.module.auth.model.CardItemModel;
import com.valvitor.dolphins.module.qrcode.model.GetSubscribe;
import com.valvitor.dolphins.module.store.model.NearStoreListModel;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.user.model.MyMemberDetail;
import com.valvitor.dolphins.module.user.model.MyMemberItem;
import com.valvitor.dolphins.module.user.model.SignModel;
import com.valvitor.dolphins.module.user.model.UpMemberModel;
import com.valvitor.dolphins.shared.bean.Achievement;
import com.valvitor.dolphins.shared.bean.AchievementStat;
import com.valvitor.dolphins.shared.bean.BindPhoneMsgModel;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.CheckNumber;
import com.valvitor.dolphins.shared.bean.Family;
import com.valvitor.dolphins.shared.bean.FamilyOrder;
import com.valvitor.dolphins.shared.bean.HasPasswordModel;
import com.valvitor.dolphins.shared.bean.Member;
import com.valvitor.dolphins.shared.bean.MemberAchievement;
import com.valvitor.dolphins.shared.bean.MemberRatio;
import com.valvitor.dolphins.shared.bean.MemberStore;
import com.valvitor.dolphins.shared.bean.MemberUpProgress;
import com.valvitor.dolphins.shared.bean.MyMemberListCountModel;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.PayTypeModel;
import com.valvitor.dolphins.shared.bean.RewardMonth;
import com.valvitor.dolphins.shared.bean.RuleIntro;
import com.valvitor.dolphins.shared.bean.ScoreStat;
import com.valvitor.dolphins.shared.bean.ServiceTel;
import com.valvitor.dolphins.shared.bean.StoreFreight;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.UserToken;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;
import com.valvitor.dolphins.shared.bean.WeChatLoginModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户接口
 */
public interface IUserService {
    @POST("login")
    @FormUrlEncoded
    Observable<RequestResult<UserToken>> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("deviceType") int deviceType
    );

    /**
     * 获取下级渠道信息列表
     *
     * @param pageOffset 当前页码
     * @param pageSize   分页大小
     * @param month      查询某月的信息
     * @return 渠道列表
     */
    @GET("channel/getNextChannelInfoList")
    Observable<RequestResult<PaginationEntity<ChannelInfo, ChannelInfo>>> getNextChannelInfoList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("month") String month,
            @Query("memberId") String memberId
    );

    /**
     * 获取下级渠道成员列表
     *
     * @param pageOffset 当前页码
     * @param pageSize   分页大小
     * @return 列表
     */
    @GET("channel/getNextMemberList")
    Observable<RequestResult<PaginationEntity<ChannelInfo, Object>>> getNextMemberList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("nickName") String nickName,
            @Query("memberType") Integer memberType
    );


    /**
     * 获取下级渠道信息列表
     *
     * @param pageOffset 当前页码
     * @param pageSize   分页大小
     * @return 渠道列表
     */
    @GET("channel/getNextChannelList")
    Observable<RequestResult<PaginationEntity<ChannelInfo, Object>>> getNextChannelList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("memberId") String memberId
    );

    /**
     * 获取业绩统计
     *
     * @param pageOffset 当前页码
     * @param pageSize   分页大小
     * @param month:     查询某月的信息
     * @return 业绩统计列表
     */
    @GET("channel/getAchievementStat")
    Observable<RequestResult<PaginationEntity<AchievementStat, ChannelInfo>>> getAchievementStat(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("month") String month);


    /**
     * 获取修改成员类型权限
     *
     * @return
     */
    @GET("channel/getChangeMemberTypePower")
    Observable<RequestResult<List<Member>>> getChangeMemberTypePower();


    /**
     * 修改成员类型
     *
     * @return
     */
    @FormUrlEncoded
    @POST("channel/changeMemberType")
    Observable<RequestResult<Object>> changeMemberType(
            @Field("memberId") String memberId,
            @Field("memberType") int memberType);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("user/getUserInfo")
    Observable<RequestResult<User>> getUserInfo();


    /**
     * 获取积分统计
     *
     * @return
     */
    @GET("sysConfig/getScoreStat")
    Observable<RequestResult<ScoreStat>> getScoreStat();

    /**
     * 获取邀请码对应的用户信息
     *
     * @return
     */
    @GET("user/getMemberInfoByInviteCode")
    Observable<RequestResult<User>> getUserInfoByCode(@Query("inviteCode") String inviteCode);


    /**
     * 获取指定电话用户信息
     *
     * @return
     */
    @GET("user/getMemberInfoByPhone")
    Observable<RequestResult<User>> getUserInfoByPhone(@Query("phone") String phone);


    /**
     * 获取指定用户信息
     *
     * @return
     */
    @GET("user/getMemberInfoByMemberId")
    Observable<RequestResult<User>> getMemberInfoByMemberId(@Query("memberId") String memberId);

    /**
     * 获取我的会员详情
     *
     * @param memberId
     * @return
     */
    @GET("family/getMemberDetail")
    Observable<RequestResult<MyMemberDetail>> getMemberDetail(@Query("memberId") String memberId);


    /**
     * 签到
     *
     * @return
     */
    @POST("score/signin")
    Observable<RequestResult<SignModel>> sign();


    /**
     * 获取vip类型信息
     *
     * @return
     */
    @GET("user/getVipTypeInfo")
    Observable<RequestResult<List<VipTypeInfo>>> getVipTypeInfo();


    /**
     * 第一次绑定手机
     *
     * @param phone
     * @param checkCode
     * @param password
     * @return
     */
    @POST("user/firstBindPhone")
    @FormUrlEncoded
    Observable<RequestResult<BindPhoneMsgModel>> firstBindPhone(@Field("phone") String phone, @Field("checkNumber") String checkCode,
                                                                @Field("password") String password);


    @GET("user/getUpMember")
    Observable<RequestResult<UpMemberModel>> getUpMember();

    /**
     * 添加银行卡
     *
     * @param url
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> addCard(@Url String url, @FieldMap Map<String, String> param);


    /**
     * 获取渠道信息
     *
     * @param memberId
     * @return
     */
    @GET("channel/getMeChannelInfo")
    Observable<RequestResult<ChannelInfo>> getMeChannelInfo(
            @Query("memberId") String memberId
    );

    /**
     * 获取我的统计信息
     *
     * @return
     */
    @GET("stat/myStat")
    Observable<RequestResult<MyStatus>> getMyStatus();

    /**
     * 获取成员数量统计
     *
     * @return
     */
    @GET("family/countFamilyList")
    Observable<RequestResult<MyMemberListCountModel>> getcountFamilyList();

    /**
     * 获取业绩历史记录
     *
     * @param memberId
     * @return
     */
    @GET("channel/getAchievementHistoryList")
    Observable<RequestResult<List<Achievement>>> getAchievementHistoryList(@Query("memberId") String memberId);

    /**
     * 获取是否有支付密码
     *
     * @return
     */
    @GET("user/hasPassword")
    Observable<RequestResult<HasPasswordModel>> hasPassowrd();

    /**
     * 提交实名认证信息
     *
     * @param url
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> submitAuth(@Url String url, @FieldMap Map<String, String> param);

    /**
     * 设置支付密码
     *
     * @param hashMap
     * @return
     */
    @POST("user/putPassword")
    @FormUrlEncoded
    Observable<RequestResult<Object>> putPassword(@FieldMap HashMap<String, String> hashMap);


    /**
     * 绑定手机号
     *
     * @param phone
     * @param checkCode
     * @param password
     * @return
     */
    @POST("user/bingPhone")
    @FormUrlEncoded
    Observable<RequestResult<Object>> bindPhone(@Field("phone") String phone, @Field("checkNumber") String checkCode,
                                                @Field("password") String password);

    /**
     * 校验用户信息
     *
     * @param phone
     * @param checkCode
     * @param password
     * @return
     */
    @POST("user/checkUserInfo")
    @FormUrlEncoded
    Observable<RequestResult<Object>> checkUserInfo(@Field("phone") String phone, @Field("checkNumber") String checkCode,
                                                    @Field("password") String password);

    /**
     * 获取实名认证信息
     *
     * @return
     */
    @GET("auth/get")
    Observable<RequestResult<AuthModel>> getAuth();

    /**
     * 修改绑定手机号
     *
     * @param phone       电话号码
     * @param checkNumber 验证码
     * @param password    密码
     * @return
     */
    @POST("user/changBindPhone")
    @FormUrlEncoded
    Observable<RequestResult<Object>> editPhone(@Field("phone") String phone, @Field("checkNumber") String checkNumber,
                                                @Field("password") String password);

    /**
     * 修改昵称
     *
     * @param nickName 昵称
     * @return
     */
    @POST("user/edit")
    @FormUrlEncoded
    Observable<RequestResult<Object>> editNickname(@Field("nickName") String nickName);


    /**
     * 修改登录密码
     * password  原密码
     * newPass  新密码
     *
     * @return
     */
    @POST("user/chagesUserPassowrd")
    @FormUrlEncoded
    Observable<RequestResult<Object>> editPassword(@Field("password") String password,
                                                   @Field("newPass") String newPass);

    /**
     * 获取VIP用户列表
     *
     * @param pageOffset
     * @param pageSize
     * @param level
     * @param memberType
     * @param keys
     * @return
     */
    @GET("family/getFamilyList")
    Observable<RequestResult<Family>> getFamilyList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("level") int level,
            @Query("memberType") int memberType,
            @Query("keys") String keys);


    /**
     * 获取VIP用户列表
     *
     * @param pageOffset
     * @param pageSize
     * @param sharingType
     * @param memberType
     * @return
     */
    @GET("family/getFamilyList")
    Observable<RequestResult<Family>> getFamilyList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("sharingType") boolean sharingType,
            @Query("memberType") int memberType);


    /**
     * 获取成员订单列表
     *
     * @param pageOffset
     * @param pageSize
     * @param level
     * @return
     */
    @GET("family/getFamilyOrderList")
    Observable<RequestResult<FamilyOrder>> getFamilyOrderList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("level") int level);


    @GET("family/getFamilyList")
    Observable<RequestResult<PaginationEntity<MyMemberItem, Object>>> getMemberList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("level") int level,
            @Query("memberType") int memberType,
            @Query("memberCategory") String memberCategory);


    /**
     * 获取会员规则介绍
     *
     * @return
     */
    @GET("memberRuleIntro/getRuleIntro")
    Observable<RequestResult<List<RuleIntro>>> getRuleIntro();


    /**
     * 注册接口
     *
     * @param hashMap
     * @return
     */
    @POST("user/add")
    @FormUrlEncoded
    Observable<RequestResult<Object>> register(@FieldMap HashMap<String, String> hashMap);


    /**
     * 注册接口2
     *
     * @param hashMap
     * @return
     */
    @POST("user/addWithNoPass")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<RequestResult<CheckNumber>> registerNoPassword(@FieldMap HashMap<String, String> hashMap);


    /**
     * 获取会员升级进度
     *
     * @return
     */
    @GET("stat/getUpProgress")
    Observable<RequestResult<MemberUpProgress>> getUpMemberProgress();


    /**
     * 转让积分
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("score/transferScore")
    Observable<RequestResult<Object>> transferScore(@Body RequestBody body);


    /**
     * 获取用户银行卡信息
     *
     * @return
     */
    @GET("account/get")
    Observable<RequestResult<CardDetailModel>> getCard();


    /**
     * 获取推荐人信息
     *
     * @return
     */
    @GET("user/getDefaultInviter")
    Observable<RequestResult<User>> getDefaultInviterModel();


    /**
     * 微信授权登录
     *
     * @param code 授权码
     * @return
     */
    @GET("wechat/oauth")
    Observable<RequestResult<WeChatLoginModel>> getAccessToken(@Query("code") String code);


    /**
     * 获取用户会员奖励信息
     *
     * @return
     */
    @GET("achievement/getMemberProfitByMonth")
    Observable<RequestResult<RewardMonth>> getMemberProfitByMonth(
            @Query("month") String month
    );


    /**
     * 获取会员比例
     *
     * @return
     */
    @GET("sysConfig/getMemberRatio")
    Observable<RequestResult<List<MemberRatio>>> getMemberRatio();


    /**
     * 获取会员分润
     *
     * @return
     */
    @GET("achievement/getMemberAchievement")
    Observable<RequestResult<MemberAchievement>> getMemberAchievement();


    /**
     * 获取会员VIP信息
     *
     * @return
     */
    @GET("family/getMemberLevel")
    Observable<RequestResult<List<VipTypeInfo>>> getMemberLevel();


    /**
     * 获取银行列表
     *
     * @return
     */
    @GET("bank/list")
    Observable<RequestResult<List<CardItemModel>>> getBankList();


    /**
     * 获取支付方式列表
     *
     * @return
     */
    @GET("payConfig/getPayTypeList?appType=1")
    Observable<RequestResult<List<PayTypeModel>>> getPayTypes();

    /**
     * Plain GET with no parameters, decoded as a ServiceTel. Unlike getPayTypes above, whose fixed
     * appType=1 query is written into the path string and is therefore sent on every call, this
     * path carries no query at all.
     */
    @GET("agreement/getServiceTel")
    Observable<RequestResult<ServiceTel>> getServiceTel();


    /**
     * 获取附近商家
     *
     * @return
     */
    @GET("store/getNearStore")
    Observable<RequestResult<StoreItemModel>> getNearStore(
            @Query("lag") double lag,
            @Query("lat") double lat,
            @Query("province") String province,
            @Query("city") String city,
            @Query("productId") String productId
    );

    /**
     * 获取指定附近商家详情
     *
     * @return
     */
    @GET("store/getNearByStoreDetail")
    Observable<RequestResult<StoreItemModel>> getNearByStoreDetail(
            @Query("lag") double lag,
            @Query("lat") double lat,
            @Query("productId") String productId,
            @Query("memberId") String memberId
    );

    /**
     * 获取附近商家列表
     *
     * @return
     */
    @GET("store/getNearByStoreList")
    Observable<RequestResult<NearStoreListModel>> getNearStoreModelList(
            @Query("productId") String productId,
            @Query("storeName") String storeName,
            @Query("lag") double lag,
            @Query("lat") double lat,
            @Query("province") String province,
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize
    );


    /**
     * 获取订阅信息
     *
     * @return
     */
    @GET("user/getSubscribe")
    Observable<RequestResult<GetSubscribe>> getSubscribe();


    /**
     * 商家管理
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("store/addOrUpdateMemberStore")
    Observable<RequestResult<Object>> addOrUpdateMemberStore(@Body RequestBody body);


    /**
     * 添加特惠金转账
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("htb/doTransfer")
    Observable<RequestResult<Object>> doTransferHtb(@Body RequestBody body);


    /**
     * 获取运费模板
     *
     * @return
     */
    @GET("store/getStoreFreight")
    Observable<RequestResult<List<StoreFreight>>> getStoreFreight();


    /**
     * 获取编辑的商家
     *
     * @return
     */
    @GET("store/getEditMemberStore")
    Observable<RequestResult<MemberStore>> getEditMemberStore();

    /**
     * 获取自己编辑的商家
     *
     * @return
     */
    @GET("store/getMemberStore")
    Observable<RequestResult<StoreItemModel>> getMemberStore();


    /**
     * 获取我的关注
     *
     * @return
     */
    @GET("memberNote/getMyAttentionList")
    Observable<RequestResult<PaginationEntity<User, Object>>> getMyAttentionList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize
    );


    /**
     * 修改商家手机号
     *
     * @return
     */
    @POST("store/updateStorePhone")
    @FormUrlEncoded
    Observable<RequestResult<Object>> updatePhone(
            @Field("areaCode") String areaCode,
            @Field("phone") String phone
    );


    /**
     * 修改头像
     *
     * @return
     */
    @POST("user/changeHead")
    @FormUrlEncoded
    Observable<RequestResult<Object>> updateAvatar(@Field("headImage") String headImage);


    /**
     * 保存运费模板
     *
     * @return
     */
    @POST("store/saveStoreFreight")
    Observable<RequestResult<Object>> saveStoreFreight(@Body List<StoreFreight> body);

    /**
     * 转账
     *
     * @return
     */
    @POST("transfer/doTransfer")
    @FormUrlEncoded
    Observable<RequestResult<Object>> doTransfer(@Field("payeePhone") String payeePhone,
                                                 @Field("transferMoney") long transferMoney,
                                                 @Field("trsMemo") String trsMemo,
                                                 @Field("password") String password,
                                                 @Field("checkNumber") String checkNumber);


    /**
     * 修改营业时间
     *
     * @return
     */
    @POST("store/updateStoreTime")
    @FormUrlEncoded
    Observable<RequestResult<Object>> updateStoreTime(@Field("businessDays") String businessDays, @Field("dateStart") String dateStart,
                                                      @Field("dateEnd") String dateEnd);

    /**
     * 提交地址
     *
     * @return
     */
    @POST("store/updateStoreAddress")
    @FormUrlEncoded
    Observable<RequestResult<Object>> updateStoreAddress(@Field("province") String province, @Field("city") String city,
                                                         @Field("district") String district, @Field("address") String address);


    /**
     * 修改商家信息
     *
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<RequestResult<Object>> updateStore(
            @Url String url,
            @Field("updateValue") String updateValue
    );


    /**
     * 小程序注册
     *
     * @param hashMap
     * @return
     */
    @POST("user/xcxAdd")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<RequestResult<CheckNumber>> xcxAdd(@FieldMap HashMap<String, String> hashMap);


    /**
     * 登出
     *
     * @return
     */
    @POST("logout")
    Observable<RequestResult<Object>> logout();


    // 消息和极光绑定的时候
    @POST("jpush/addRelation")
    @FormUrlEncoded
    Observable<RequestResult<Object>> addRelation(@Field("jpushId") String id, @Field("deviceType") int deviceType);


    // 消息和极光解除绑定的时候
    @POST("jpush/deleteRelation")
    @FormUrlEncoded
    Observable<RequestResult<Object>> deleteRelation(@Field("memberId") String memberId, @Field("deviceType") int deviceType);
}
