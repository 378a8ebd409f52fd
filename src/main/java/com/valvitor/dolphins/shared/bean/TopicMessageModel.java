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
    @SerializedName("post")
    public PostEntity post;

    public static class PostEntity extends BaseModel {
        @SerializedName("type")
        public int type;
    }
}
