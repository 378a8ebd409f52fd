/*
 * Builds the request body for posting a comment on a note, optionally as a reply to an existing
 * comment.
 */
package com.valvitor.dolphins.module.diary.model.body;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;

public class CommentDiaryBody {

    @SerializedName("noteId")
    public String noteId;

    @SerializedName("noteMemberId")
    public String noteMemberId;

    @SerializedName("byCommentId")
    public String byCommentId;

    @SerializedName("content")
    public String content;

    /**
     * Reads diaryDetail.note.noteId and memberId, so diaryDetail and its note must both be
     * non-null. A null reply sets byCommentId to an empty string, and this constructor leaves
     * content null.
     */
    public CommentDiaryBody(DiaryDetailModel diaryDetail, DiaryComment reply) {
        this.noteId = diaryDetail.note.noteId;
        this.noteMemberId = diaryDetail.note.memberId;
        this.byCommentId = reply != null ? reply.commentId : "";
    }

    /**
     * Runs the two-argument constructor first, which fills the ids, and then sets content.
     */
    public CommentDiaryBody(DiaryDetailModel diaryDetail, DiaryComment reply, String content) {
        this(diaryDetail, reply);
        this.content = content;
    }
}
