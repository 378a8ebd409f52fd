/*
 * Gson fills the private fields from the keys named in @SerializedName, and callers read them
 * through getters. showTime is the one public field, and the list writes it itself.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;

/**
 * 素材库的一条素材: type 1 images, type 2 a video (mediaUrl). showTime is filled in by the list
 * from createDate.
 */
public class MaterialVideoModule extends BaseModel {
    /**
     * An absent type reads as 0, which matches neither 1 nor 2.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content;
    /**
     * Starts as an empty list; a response that holds images replaces it.
     */
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName("mediaUrl")
    private String mediaUrl;
    @SerializedName("authorName")
    private String authorName;
    @SerializedName("authorHeadImage")
    private String authorHeadImage;
    @SerializedName("createDate")
    private String createDate;

    public String showTime;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorHeadImage() {
        return authorHeadImage;
    }

    public String getCreateDate() {
        return createDate;
    }
}
