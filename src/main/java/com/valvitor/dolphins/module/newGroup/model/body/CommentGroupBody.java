/*
 * Request body for commenting on a GroupItem, either directly on the post or as a reply to an
 * existing comment.
 */
package com.valvitor.dolphins.module.newGroup.model.body;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;

public class CommentGroupBody {

    @SerializedName("postId")
    public String postId;
    @SerializedName("content")
    public String content;
    @SerializedName("isComment")
    public int    isComment;
    @SerializedName("byCommentId")
    public String byCommentId;
    @SerializedName("byMemberId")
    public String byMemberId;
    @SerializedName("type")
    public int type;
    @SerializedName("postMemberId")
    public String postMemberId;


    /**
     * With self null, isComment is 0 and byCommentId and byMemberId stay null; with a comment,
     * isComment is 1 and both are copied from it. item must be non-null.
     */
    public CommentGroupBody(GroupItem item, GroupItem.CommentBeansEntity self) {
        postId = item.postId;
        type = item.type;
        postMemberId = item.memberId;
        isComment = self==null ? 0 : 1;
        if(self!=null){
            byCommentId = self.commentId;
            byMemberId = self.memberId;
        }
    }

    public CommentGroupBody(GroupItem item, GroupItem.CommentBeansEntity self, String content) {
        // Delegates first, so content is set after the shared fields are filled.
        this(item, self);
        this.content = content;
    }
}
