/*
 * Holds one article record that Gson fills from JSON keys with the same names. Three int fields
 * carry flag, ordering and status values, and every other field is a String.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;

public class Article {
    @SerializedName("articleId")
    public String articleId;

    @SerializedName("authorHeadImage")
    public String authorHeadImage;

    @SerializedName("authorId")
    public String authorId;

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("content")
    public String content;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("sortIndex")
    public int sortIndex;

    @SerializedName("status")
    public int status;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("updateDate")
    public String updateDate;

    // 自定义数据
    public String notHtmlContent;
    public String showTime;
}
