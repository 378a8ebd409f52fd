package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 互动消息 about a post. post.type 0-2 is a group post, 3-4 a 干货 post.
 */
public class TopicMessageModel extends BaseModel {
    @SerializedName("hdId")
    public String hdId;
    @SerializedName("postId")
    public String postId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headImage")
    public String headImage;
    /**
     * what was done: a comment's text, or e.g. "赞了你的帖子"
     */
    @SerializedName("content")
    public String content;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("post")
    public PostEntity post;

    public static class PostEntity extends BaseModel {
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public String content;
    }
}
