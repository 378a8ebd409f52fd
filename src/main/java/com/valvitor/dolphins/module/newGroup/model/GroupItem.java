/*
 * Gson-mapped post with its author data, extension payload, comment list and praise list, plus
 * local logic that toggles the logged-in user's praise. likeChange reads the current user from
 * SessionUtil, flips isPraise, and keeps praisePersions and praiseNum in step in memory.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.module.newGroup.model.body.Exts;
import com.valvitor.dolphins.shared.basic.BaseModel;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.util.SessionUtil;

import java.util.List;

public class GroupItem extends BaseModel {

    @SerializedName("categoryId")
    public String                      categoryId;
    @SerializedName("postId")
    public String                      postId;
    @SerializedName("content")
    public String                      content;
    @SerializedName("type")
    public int                         type;
    @SerializedName("status")
    public int                         status;
    @SerializedName("deleteFlag")
    public int                         deleteFlag;
    @SerializedName("auditStatus")
    public int                         auditStatus;
    @SerializedName("reason")
    public String                      reason;
    @SerializedName("praiseNum")
    public int                         praiseNum;
    @SerializedName("commentNum")
    public int                         commentNum;
    @SerializedName("browseNum")
    public int                         browseNum;
    @SerializedName("memberId")
    public String                      memberId;
    @SerializedName("memberType")
    public int                         memberType;
    @SerializedName("memberTypeStr")
    public String                      memberTypeStr;
    @SerializedName("nickName")
    public String                      nickName;
    @SerializedName("createDate")
    public String                      createDate;
    @SerializedName("updateDate")
    public String                      updateDate;
    @SerializedName("headImage")
    public String                      headImage;
    /**
     * Image or video payload; GanhuoMultiItemModel and GroupMultiItemModel read exts.type for the
     * view type, so a post without exts cannot go through those wrappers.
     */
    @SerializedName("exts")
    public Exts                        exts;
    @SerializedName("title")
    public String                      title;
    @SerializedName("commentBeans")
    public List<CommentBeansEntity>    commentBeans;
    /**
     * likeChange edits this list in place, so it must be non-null and mutable; Gson fills a List
     * field with an ArrayList.
     */
    @SerializedName("praisePersions")
    public List<PraisePersionsEntity>  praisePersions;
    /**
     * isLike treats only 1 as praised; any other value, including 0 for a missing key, counts as
     * not praised.
     */
    @SerializedName("isPraise")
    public int                         isPraise;
    @SerializedName("inviteCode")
    public int                         inviteCode;

    public boolean isLike(){
        return isPraise==1;
    }

    /**
     * Toggles praise for the session user. Example: isPraise 0, praiseNum 5, user absent from the
     * list gives isPraise 1, the user appended and praiseNum 6. If the user is already listed,
     * isPraise becomes 1 and nothing else changes. Unpraising sets isPraise 0, removes the first
     * matching entry and decrements praiseNum; with no match only isPraise changes.
     */
    public void likeChange() {
        // The session user must be non-null, because its id is compared with each entry's
        // memberId.
        User loginUser = SessionUtil.getInstance().getLoginUser();
        if (!isLike()) {
            isPraise = 1;
            for(PraisePersionsEntity entity : praisePersions){
                // Each entry's memberId must be non-null, since equals is called on it.
                if(entity.memberId.equals(loginUser.id)){
                    return;
                }
            }
            praisePersions.add(new PraisePersionsEntity(loginUser));
            praiseNum++;
        } else {
            isPraise = 0;
            for(PraisePersionsEntity entity : praisePersions){
                if(entity.memberId.equals(loginUser.id)){
                    // Removing inside a for-each is only sound because the method returns at once;
                    // continuing the loop could throw ConcurrentModificationException.
                    praisePersions.remove(entity);
                    praiseNum--;
                    return;
                }
            }
        }
    }

    /**
     * One comment on the post; the by* fields describe the comment and member being replied to,
     * the same pair CommentGroupBody fills from a target comment.
     */
    public static class CommentBeansEntity extends BaseModel {

        @SerializedName("commentId")
        public String  commentId;
        @SerializedName("postId")
        public String  postId;
        @SerializedName("content")
        public String  content;
        @SerializedName("isComment")
        public int     isComment;
        @SerializedName("byCommentId")
        public String  byCommentId;
        @SerializedName("byMemberId")
        public String  byMemberId;
        @SerializedName("type")
        public int     type;
        @SerializedName("status")
        public int     status;
        @SerializedName("memberId")
        public String  memberId;
        @SerializedName("memberType")
        public int     memberType;
        @SerializedName("memberTypeStr")
        public String  memberTypeStr;
        @SerializedName("nickName")
        public String  nickName;
        @SerializedName("createDate")
        public String  createDate;
        @SerializedName("updateDate")
        public String  updateDate;
        @SerializedName("headImage")
        public String  headImage;
        @SerializedName("replyCommentNum")
        public int     replyCommentNum;
        @SerializedName("byHeadImage")
        public String  byHeadImage;
        @SerializedName("byMemberType")
        public int     byMemberType;
        @SerializedName("byMemberTypeStr")
        public String  byMemberTypeStr;
        @SerializedName("byNickName")
        public String  byNickName;
        /**
         * Has no SerializedName, so Gson maps it by its own field name and leaves it false when
         * that key is absent.
         */
        public boolean showAllText;

    }

    /**
     * One praising member; likeChange creates these from the session user and matches them by
     * memberId.
     */
    public static class PraisePersionsEntity extends BaseModel {

        @SerializedName("postId")
        public String postId;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headImage")
        public String headImage;
        @SerializedName("memberType")
        public int    memberType;
        @SerializedName("memberTypeStr")
        public String memberTypeStr;

        /**
         * Copies only id, nickname and avatar from the user; postId, memberType and memberTypeStr
         * stay null, 0 and null.
         */
        public PraisePersionsEntity(User user) {
            memberId = user.id;
            nickName = user.nickname;
            headImage = user.avatar;
        }
    }
}
