/*
 * Represents one comment on a diary note, as Gson reads it from JSON. It records who wrote it,
 * which note and book it belongs to, which comment it answers, and an embedded list of replies.
 * CommentDiaryBody reads commentId from an instance of this class to build a reply request.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.List;

public class DiaryComment extends BaseModel {

    @SerializedName("content")
    public String content;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("status")
    public int status;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("bookId")
    public String bookId;

    @SerializedName("commentId")
    public String commentId;

    @SerializedName("memberId")
    public String memberId;

    @SerializedName("noteId")
    public String noteId;

    @SerializedName("noteMemberId")
    public String noteMemberId;

    @SerializedName("memberType")
    public int memberType;

    @SerializedName("reply")
    public String reply;

    @SerializedName("replyDate")
    public String replyDate;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("replyStatus")
    public int replyStatus;

    /**
     * The fields prefixed with "by" describe the comment this one answers. CommentDiaryBody takes
     * a comment's commentId as the byCommentId of a new reply.
     */
    @SerializedName("byNickName")
    public String byNickName;

    @SerializedName("byMemberId")
    public String byMemberId;

    @SerializedName("headImage")
    public String headImage;

    @SerializedName("isComment")
    public int isComment;

    @SerializedName("byCommentId")
    public String byCommentId;

    @SerializedName("byMemberTypeStr")
    public String byMemberTypeStr;

    /**
     * This is a String here, while DiaryReplyComment types the same key as int. Gson's String
     * adapter also accepts a JSON number, so either form parses.
     */
    @SerializedName("byMemberType")
    public String byMemberType;

    @SerializedName("byHeadImage")
    public String byHeadImage;

    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    /**
     * This count arrives separately from replyComments, and nothing in the class ties it to that
     * list's size.
     */
    @SerializedName("replyCommentCount")
    public int replyCommentCount;

    /**
     * This holds the nested replies. DiaryReplyComment has no list of its own, so the tree stops
     * at one level below this comment. The field is null when the key is missing.
     */
    @SerializedName("replyComments")
    public List<DiaryReplyComment> replyComments;

}
