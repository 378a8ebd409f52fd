/*
 * Represents one nested reply inside DiaryComment.replyComments. It repeats most comment fields:
 * author, the comment it answers through the by-prefixed fields, note and book ids, and status
 * values. It has no list of further replies, so the nesting ends at this level.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

public class DiaryReplyComment extends BaseModel {

    @SerializedName("bookId")
    public String bookId;

    @SerializedName("byCommentId")
    public String byCommentId;

    @SerializedName("byHeadImage")
    public String byHeadImage;

    @SerializedName("byMemberId")
    public String byMemberId;

    /**
     * This is an int here, while DiaryComment declares byMemberType as a String.
     */
    @SerializedName("byMemberType")
    public int byMemberType;

    @SerializedName("byMemberTypeStr")
    public String byMemberTypeStr;

    @SerializedName("byNickName")
    public String byNickName;

    @SerializedName("commentId")
    public String commentId;

    @SerializedName("content")
    public String content;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("headImage")
    public String headImage;

    @SerializedName("isComment")
    public int isComment;

    @SerializedName("memberId")
    public String memberId;

    @SerializedName("memberType")
    public int memberType;

    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("noteId")
    public String noteId;

    @SerializedName("noteMemberId")
    public String noteMemberId;

    @SerializedName("reply")
    public String reply;

    @SerializedName("replyDate")
    public String replyDate;

    @SerializedName("replyStatus")
    public int replyStatus;

    /**
     * This count is read as given, because this class holds no list it could be checked against.
     */
    @SerializedName("replyCommentCount")
    public int replyCommentCount;

    @SerializedName("status")
    public int status;

    @SerializedName("updateDate")
    public String updateDate;

    /**
     * This no-arg constructor leaves every field at its default.
     */
    public DiaryReplyComment() {

    }
}
