/*
 * Describes one diary book that Gson fills from a JSON object. It carries product, store and
 * member details, the note count and a list of image URLs. It extends BaseModel and adds no
 * behaviour.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;

public class DiaryBookModel extends BaseModel {
    @SerializedName("bookId")
    public String bookId;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("noteQuantity")
    public int noteQuantity;

    @SerializedName("skuId")
    public String skuId;

    @SerializedName("skuName")
    public String skuName;

    @SerializedName("skuTitle")
    public String skuTitle;

    @SerializedName("storeId")
    public String storeId;

    @SerializedName("storeName")
    public String storeName;

    @SerializedName("serverTime")
    public String serverTime;

    /**
     * Gson fills this as an ArrayList of URL strings in JSON order. If the key is absent, the
     * field stays null, not empty.
     */
    @SerializedName("preImages")
    public ArrayList<String> preImages;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    @SerializedName("memberId")
    public String memberId;

    /**
     * The JSON key headImage lands in a field named avatar, so code that reads this model uses
     * avatar.
     */
    @SerializedName("headImage")
    public String avatar;

    @SerializedName("memberTypeStr")
    public String memberTypeStr;

    /**
     * This is a long here, while DiaryGroupModel keeps price as an int.
     */
    @SerializedName("price")
    public long price;

    @SerializedName("memberType")
    public int memberType;

    /**
     * The JSON key nickName maps to the lower-case field nickname.
     */
    @SerializedName("nickName")
    public String nickname;

    @SerializedName("productId")
    public String productId;

    @SerializedName("updateDate")
    public String updateDate;



    /**
     * This is an explicit no-arg constructor that leaves every field at its default (null, 0 or an
     * empty reference). Gson can instantiate the model through it.
     */
    public DiaryBookModel() {

    }
}
