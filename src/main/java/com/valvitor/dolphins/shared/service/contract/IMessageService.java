package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.shared.bean.MessageModel;
import com.valvitor.dolphins.shared.bean.PrivateMessageDetailItemModel;
import com.valvitor.dolphins.shared.bean.PrivateMessageItemModel;
import com.valvitor.dolphins.shared.bean.TopicMessageModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息接口: private chats and interaction notices.
 */
public interface IMessageService {
    /**
     * 私信会话列表; a null searchName lists every chat.
     */
    @GET("chat/getChatMsgList")
    Observable<RequestResult<PaginationEntity<PrivateMessageItemModel, Object>>> getChatMsgList(
            @Query("searchName") String searchName,
            @Query("pageOffset") int pageOffset);

    /**
     * 与上级的会话
     */
    @GET("chat/getSuperiorMessages")
    Observable<RequestResult<PrivateMessageItemModel>> getSuperiorMessages();

    /**
     * 与某人的聊天记录; incId is the cursor of the oldest message shown (null: the latest page).
     */
    @GET("chat/getChatMesageList")
    Observable<RequestResult<PaginationEntity<PrivateMessageDetailItemModel, Object>>> getChatMesageList(
            @Query("memberId") String memberId,
            @Query("incId") String incId);

    /**
     * 发送私信
     */
    @POST("chat/sendChatMsg")
    @FormUrlEncoded
    Observable<RequestResult<PrivateMessageDetailItemModel>> sendChatMsg(@Field("memberId") String memberId,
                                                                         @Field("content") String content);

    /**
     * 互动消息列表
     */
    @GET("hd/getHdList")
    Observable<RequestResult<PaginationEntity<TopicMessageModel, Object>>> getHdList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize);

    /**
     * 标记互动消息已读
     */
    @POST("hd/lookPostHd")
    @FormUrlEncoded
    Observable<RequestResult<Object>> lookPostHd(@Field("postId") String postId,
                                                 @Field("memberId") String memberId,
                                                 @Field("hdId") String hdId);

    /**
     * 消息列表 (system messages)
     */
    @GET("message/getMessageList")
    Observable<RequestResult<PaginationEntity<MessageModel, Object>>> getMessageList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize);
}
