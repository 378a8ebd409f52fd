/*
 * Declares the Retrofit endpoints for the post circle: categories, paged post lists, post detail,
 * search, hot keywords, likes, comments and replies, banner, image upload and publishing. Each
 * method returns an RxJava Observable wrapping the server reply in RequestResult, so a call can
 * emit a reply whose isFail() is true, and callers such as the comment dialog check that
 * themselves. likeClick, getMyGroup, getReleaseRecords and publishInfo take their path from the
 * caller through @Url, so one signature can serve several server paths. Bodies go out three ways:
 * JSON objects for commentGroup and publishInfo, multipart for uploadImageNew and form fields for
 * deleteComment.
 */
package com.valvitor.dolphins.module.newGroup.api;

import com.valvitor.dolphins.module.newGroup.model.GanhuoCategoryModel;
import com.valvitor.dolphins.module.newGroup.model.GroupBannerModel;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.Like;
import com.valvitor.dolphins.module.newGroup.model.SearchCategory;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.dolphins.module.newGroup.model.body.PublishInfoBody;
import com.valvitor.dolphins.shared.bean.Image;
import com.valvitor.dolphins.shared.bean.Keyword;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IGroupService {
    String TYPE_JSON = "Content-Type:application/json";



    /**
     * 查询所有分类
     */
    @GET("posts/postCategory")
    Observable<RequestResult<List<GanhuoCategoryModel>>> getGanhuoCategoryModel(
            @Query("type") int type );

    /**
     * 查询所有发干货
     */
    @GET("posts/beautyCircle")
    Observable<RequestResult<PaginationEntity <GroupItem, Object>>> getGanhuoList(
            @Query("type") int type,@Query("categoryId") String categoryId,@Query("keyword")String keyword,
            @Query("pageSize") int pageSize, @Query("pageOffset") int pageOffset);


    /**
     * 查询所有发干货详情
     */
    @GET("posts/postsDetail")
    Observable<RequestResult<GroupItem>> getGroupDetail(
         @Query("postsId") String postsId,@Query("formMemberId")String formMemberId);

    /**
     * 搜索分类
     */
    @GET("posts/searchPost")
    Observable<RequestResult<List<SearchCategory>>> getGroupAllSearch(
            @Query("keys") String keys);

    /**
     * 热门搜索关键字
     */
    @GET("posts/keyWords")
    Observable<RequestResult<List<Keyword>>> getHotKeyWords(
    );

    /**
     * 搜索结果
     */
    @GET("posts/lookMore")
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails,SearchCategory.CategoryEntity>>> getGroupSearch(
            @Query("keys") String keys, @Query("type") Integer type,
            @Query("pageOffset") int pageOffset,  @Query("pageSize") int pageSize);
    /**
     * 点赞列表
     */
    @GET("posts/praiseList")
    Observable<RequestResult<PaginationEntity<Like,Object>>> getLike(
            @Query("postsId") String postsId, @Query("pageSize") int pageSize,
            @Query("pageOffset") int pageOffset);



    /**
     * 点赞/取消点赞
     */
    @GET
    Observable<RequestResult<JSONObject>> likeClick(@Url String url,@Query("postsId") String postsId
            , @Query("forMemberId") String forMemberId);


    /**
     * 我的我赚/我的抢单
     */
    @GET
    Observable<RequestResult<PaginationEntity<GroupItem,Object> >> getMyGroup(@Url String url,@Query("type")int type,@Query("categoryId")int categoryId,
                                                                          @Query("keyword")String keyword,@Query("pageSize")int pageSize,
                                                                          @Query("pageOffset")int pageOffset);

    /**
     * 发布记录
     */
    @GET
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails, User>>> getReleaseRecords(@Url String url,
                                                                                                   @Query("memberId")String memberId,
                                                                                                   @Query("pageOffset")int pageOffset,
                                                                                                   @Query("pageSize")int pageSize);

    /**
     * 获取banner
     */
    @GET("posts/bannerJumps")
    Observable<RequestResult<GroupBannerModel>> getBanner(
    );

    /**
     *评论
     * {"content":"5","forMemberId":"1","postsId":"1","recId":"1"}
     */
    @POST("posts/publishComment")
    Observable<RequestResult<GroupItem.CommentBeansEntity>> commentGroup(@Body  CommentGroupBody body );
    /**
     * 图片上传
     *
     * @return
     * {"data":[{"url":""}],"message":"","success":true}
     */
    @Multipart
    @POST("upload/uploadImage")
    Observable<RequestResult<Image>> uploadImageNew(@Part("version") RequestBody version, @Part MultipartBody.Part image);

    /**
     * 查看评论列表
     */
    @GET("posts/commentDetail")
    Observable<RequestResult<PaginationEntity<GroupItem.CommentBeansEntity,Object>>> commentList(@Query("postsId")String postsId,
                                                                                                       @Query("pageSize")int pageSize,
                                                                                                       @Query("pageOffset")int pageOffset,
                                                                                                       @Query("type")int type
    );
    /**
     * 查看评论的评论列表
     */
    @GET("posts/getCommentReplyList")
    Observable<RequestResult<PaginationEntity<GroupItem.CommentBeansEntity,GroupItem.CommentBeansEntity>>> getCommentReplyList(@Query("postId")String postId,
                                                                                                       @Query("commentId")String commentId,
                                                                                                       @Query("pageSize")int pageSize,
                                                                                                       @Query("pageOffset")int pageOffset
    );


    /**
     * 获取未通过的笑声
     */
    @GET("posts/notThrough")
    Observable<RequestResult<SearchCategoryDetails>> getOldPublishData(@Query("postsId")String postsId
    );
    /**
     * 发布笑赚 寻人
     *
     * @param
     * {"categoryId":1,"payWay":1,"photoVideoList":[{"type":1,"url":""}],"price":1,"postsContent":"5","type":1}
     * @return
     * {"data":{},"message":"","success":true}
     */
    @Headers({IGroupService.TYPE_JSON})
    @POST
    Observable<RequestResult<JSONObject>> publishInfo(@Url String url,@Body PublishInfoBody companyInfoBody);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("posts/deleteComment")
    Observable<RequestResult<JSONObject>> deleteComment(@Field("postsId")String postsId, @Field("commentId")String commentId);

    /**
     * 查看搜索分类详情
     */
    @GET("posts/searchPostByTypes")
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails,SearchCategory.CategoryEntity>>> getSearchPostByTypes(@Query("keys")String keys, @Query("types")String type,@Query("pageOffset")int pageOffset,
                                                                                   @Query("pageSize")int pageSize);

}
