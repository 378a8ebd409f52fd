/*
 * Holds one review as Gson reads it: who wrote it, the text and images, the bought properties, the
 * dates, a star score, the seller's reply and an optional follow-up comment.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品/门店评价. descScore is 10 per star (50 = five stars).
 */
public class ProductComment extends BaseModel {
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("content")
    public String content;
    /**
     * Starts empty, so a review without images still yields a list.
     */
    @SerializedName("images")
    public List<String> images = new ArrayList<>();
    @SerializedName("properties")
    public String properties;
    @SerializedName("payDate")
    public String payDate;
    @SerializedName("commentDate")
    public String commentDate;
    /**
     * Counts 10 per star, so 40 is four stars and 0 is none.
     */
    @SerializedName("descScore")
    public int descScore;
    @SerializedName("reply")
    public String reply;
    /**
     * Has no default value, so it stays null when the JSON carries no follow-up comment.
     */
    @SerializedName("addToComment")
    public AddToCommentEntity addToComment;

    public static class AddToCommentEntity extends BaseModel {
        @SerializedName("content")
        public String content;
    }
}
