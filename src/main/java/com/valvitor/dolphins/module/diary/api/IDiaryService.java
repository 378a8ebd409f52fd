/*
 * Declares the Retrofit endpoints for the diary feature: notebooks, notes, the material library,
 * articles, product and store note lists, likes, comments and member follows. Each method returns
 * an RxJava Observable that wraps a RequestResult, so no request is sent until a caller
 * subscribes. DiaryCommentDialog does this through APIManager.startRequest, using an instance from
 * ServiceManager. List endpoints page with pageSize and pageOffset and wrap items in
 * PaginationEntity. Methods with a @Url parameter take their path from the caller, and the
 * form-encoded posts send @Field values instead of a JSON body.
 */
package com.valvitor.dolphins.module.diary.api;

import com.valvitor.dolphins.module.diary.model.Article;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.diary.model.DiaryModel;
import com.valvitor.dolphins.module.diary.model.GroupCategoryModel;
import com.valvitor.dolphins.module.diary.model.MaterialVideoModule;
import com.valvitor.dolphins.module.diary.model.ServerCategoryModel;
import com.valvitor.dolphins.module.diary.model.body.AddDiaryBody;
import com.valvitor.dolphins.module.diary.model.body.AddDiaryBookBody;
import com.valvitor.dolphins.module.diary.model.body.CommentDiaryBody;
import com.valvitor.dolphins.module.diary.model.body.EditDiaryBody;
import com.valvitor.dolphins.module.diary.model.body.EditDiaryBookBody;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths in the annotations are relative and resolve against the base URL of the Retrofit instance
 * that builds this service.
 */
public interface IDiaryService {

    /**
     * memberId is sent as a query parameter, and the payload is read as a User.
     */
    @GET("memberNote/getMemberNoteIndex")
    Observable<RequestResult<User>> getMemberNoteIndex(@Query("memberId") String memberId);

    /**
     * The body object is serialized as the request body. The payload is typed as Object, so
     * callers can rely only on the RequestResult wrapper.
     */
    @POST("memberNote/addNoteBook")
    Observable<RequestResult<Object>> addDiaryBook(@Body AddDiaryBookBody addDiaryBookBody);

    @POST("memberNote/editNoteBook")
    Observable<RequestResult<Object>> editDiaryBook(@Body EditDiaryBookBody editDiaryBookBody);

    /**
     * Unlike getNoteBook and getNoteList, this sends no memberId or bookId, only the paging pair.
     */
    @GET("memberNote/getNoteBookList")
    Observable<RequestResult<PaginationEntity<DiaryBookModel, Object>>> getMyDiaryBookList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset);

    @GET
    Observable<RequestResult<DiaryBookModel>> getNoteBook(@Url String url, @Query("bookId") String bookId, @Query("memberId") String memberId);

    /**
     * Returns all categories at once with no paging. GroupHeadAdapter renders these as head cells.
     */
    @GET("materialLibrary/getMaterialLibraryCategoryList")
    Observable<RequestResult<List<GroupCategoryModel>>> getMaterialLibraryCategoryList();

    @GET("materialLibrary/getMaterialLibraryList")
    Observable<RequestResult<PaginationEntity<MaterialVideoModule, Object>>> getMaterialLibraryList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset, @Query("categoryId") String categoryId, @Query("keys") String keys);

    @GET
    Observable<RequestResult<PaginationEntity<DiaryModel, Object>>> getNoteList(@Url String url, @Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset, @Query("bookId") String bookId, @Query("orderBy") String orderBy, @Query("memberId") String memberId);

    @POST("memberNote/addNote")
    Observable<RequestResult<Object>> addDiary(@Body AddDiaryBody addDiaryBody);

    @POST("memberNote/editNote")
    Observable<RequestResult<Object>> editDiary(@Body EditDiaryBody addDiaryBody);

    /**
     * Note detail is also fetched through a caller-supplied URL, with noteId and memberId as query
     * parameters.
     */
    @GET
    Observable<RequestResult<DiaryDetailModel>> getMyNoteDetail(@Url String url, @Query("noteId") String noteId, @Query("memberId") String memberId);

    /**
     * Pages the member's articles. getMemberArticle below fetches a single one by articleId.
     */
    @GET("materialLibrary/getMemberArticleList")
    Observable<RequestResult<PaginationEntity<Article, Object>>> getMemberArticleList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset);

    @GET("materialLibrary/getMemberArticle")
    Observable<RequestResult<Article>> getMemberArticle(@Query("articleId") String articleId);


    /**
     * Feed query that pages with lastEndDate as well as pageOffset and filters by province, city,
     * categoryId and memberId. Its PaginationEntity takes DiaryGroupExModel as the second type
     * argument, where most lists here use Object.
     */
    @GET("memberNote/getFirstPageNoteList")
    Observable<RequestResult<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>> getFirstPageNoteList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset, @Query("lastEndDate") String lastEndDate, @Query("province") String province, @Query("city") String city, @Query("categoryId") String categoryId, @Query("memberId") String memberId);


    /**
     * 获取商品笔记字段
     *
     * @return
     */
    @GET("memberNote/getProductServerCategory")
    Observable<RequestResult<List<ServerCategoryModel>>> getProductServerCategory();

    /**
     * 获取商品笔记列表
     *
     * @param pageSize
     * @param pageOffset
     * @param productId
     * @param lastEndDate
     * @return
     */
    @GET("memberNote/getProductNoteList")
    Observable<RequestResult<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>> getProductNoteList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset, @Query("productId") String productId, @Query("lastEndDate") String lastEndDate);

    /**
     * Shares the memberNote/getProductNoteList path with getProductNoteList but sends storeId in
     * place of productId, so the same endpoint is queried by store.
     */
    @GET("memberNote/getProductNoteList")
    Observable<RequestResult<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>> getStoreNoteList(@Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset, @Query("storeId") String storeId, @Query("lastEndDate") String lastEndDate);

    /**
     * 点赞
     *
     * @param url
     * @param noteId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<JSONObject>> notePraise(@Url String url,
                                                     @Field("noteId") String noteId,
                                                     @Field("noteMemberId") String noteMemberId);


    /**
     * 取消点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("memberNote/cancelNotePraise")
    Observable<RequestResult<JSONObject>> cancelNotePraise(@Field("noteId") String noteId,
                                                           @Field("noteMemberId") String noteMemberId);

    /**
     * 笔记评论列表
     *
     * @param pageSize
     * @param pageOffset
     * @param noteId
     * @param memberId
     * @return
     */
    @GET("memberNote/getNoteCommentList")
    Observable<RequestResult<PaginationEntity<DiaryComment, Object>>> getNoteCommentList(
            @Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset,
            @Query("noteMemberId") String memberId, @Query("noteId") String noteId);

    /**
     * 评论详情列表
     *
     * @param pageSize
     * @param pageOffset
     * @param memberId
     * @param noteId
     * @param commentId
     * @return
     */
    @GET("memberNote/getNoteCommentDetailList")
    Observable<RequestResult<PaginationEntity<DiaryComment, DiaryComment>>> getNoteCommentDetailList(
            @Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset,
            @Query("noteMemberId") String memberId, @Query("noteId") String noteId, @Query("commentId") String commentId);

    /**
     * 评论
     *
     * @param commentDiaryBody
     * @return
     */
    @POST("memberNote/addNoteComment")
    Observable<RequestResult<DiaryComment>> addNoteComment(@Body CommentDiaryBody commentDiaryBody);

    /**
     * 关注
     *
     * @param attentionMemberId
     * @return
     */
    @FormUrlEncoded
    @POST("memberNote/attentionMember")
    Observable<RequestResult<Object>> attentionMember(@Field("attentionMemberId") String attentionMemberId);

    /**
     * 取消关注
     *
     * @param attentionMemberId
     * @return
     */
    @FormUrlEncoded
    @POST("memberNote/cancelAttentionMember")
    Observable<RequestResult<Object>> cancelAttentionMember(@Field("attentionMemberId") String attentionMemberId);
}
