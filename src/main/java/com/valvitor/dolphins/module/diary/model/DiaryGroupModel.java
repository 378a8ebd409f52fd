/*
 * Holds one diary entry as shown in a grouped listing. It joins note fields with member, product
 * and store details, numeric counters and two preview image URLs. getHomeImgs pairs those two URLs
 * into a fresh list. Gson fills the model, and the class adds no validation.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class DiaryGroupModel extends BaseModel {
    @SerializedName("checkResult")
    public String checkResult;

    @SerializedName("commentNum")
    public int commentNum;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("indexNumber")
    public int indexNumber;

    @SerializedName("note")
    public String note;

    @SerializedName("noteId")
    public String noteId;

    @SerializedName("noteTitle")
    public String noteTitle;

    @SerializedName("praiseNum")
    public int praiseNum;

    @SerializedName("selectTime")
    public String selectTime;

    public String showTime;

    @SerializedName("status")
    public int status;

    @SerializedName("statusStr")
    public String statusStr;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("diffDay")
    public int diffDay;

    @SerializedName("bookId")
    public String bookId;

    @SerializedName("memberId")
    public String memberId;

    @SerializedName("skuId")
    public String skuId;

    @SerializedName("headImage")
    public String headImage;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("skuTitle")
    public String skuTitle;

    @SerializedName("memberType")
    public int memberType;

    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    @SerializedName("browseNum")
    public int browseNum;

    @SerializedName("productId")
    public String productId;

    /**
     * This is an int here, while DiaryBookModel uses a long for the same key.
     */
    @SerializedName("price")
    public int price;

    @SerializedName("storeName")
    public String storeName;

    @SerializedName("storeId")
    public String storeId;

    @SerializedName("preFirstImage")
    public String preFirstImage;

    @SerializedName("curNoteFirstImage")
    public String curNoteFirstImage;

    /**
     * This is the full image list, separate from the two single preview URLs that getHomeImgs
     * reads.
     */
    @SerializedName("images")
    public List<String> images;

    /**
     * This empty no-arg constructor leaves every field at its default.
     */
    public DiaryGroupModel() {

    }


    /**
     * Builds a new list on each call with exactly two entries: preFirstImage first, then
     * curNoteFirstImage. Null values are added as they are, so the size is always 2. For example,
     * preFirstImage "a.jpg" with a null curNoteFirstImage gives ["a.jpg", null].
     */
    public ArrayList<String> getHomeImgs() {
        ArrayList<String> objects = new ArrayList<>();
        objects.add(preFirstImage);
        objects.add(curNoteFirstImage);
        return objects;
    }
}
