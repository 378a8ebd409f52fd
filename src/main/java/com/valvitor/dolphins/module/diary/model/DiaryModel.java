/*
 * Holds a single diary note as Gson reads it. It carries content, dates, status, owner and book
 * ids, and an image list. Counters such as commentNum, praiseNum, browseNum, indexNumber and
 * diffDay are Strings here, while DiaryGroupModel keeps them as ints. Gson's String adapter also
 * accepts JSON numbers.
 */
package com.valvitor.dolphins.module.diary.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;

public class DiaryModel extends BaseModel {
    @SerializedName("checkResult")
    public String checkResult;

    @SerializedName("commentNum")
    public String commentNum;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("deleteFlag")
    public int deleteFlag;

    @SerializedName("indexNumber")
    public String indexNumber;

    /**
     * Unlike the String counters around it, this is an int.
     */
    @SerializedName("isPraise")
    public int isPraise;

    @SerializedName("note")
    public String note;

    @SerializedName("noteId")
    public String noteId;


    @SerializedName("noteTitle")
    public String noteTitle;

    @SerializedName("praiseNum")
    public String praiseNum;

    @SerializedName("selectTime")
    public String selectTime;

    @SerializedName("status")
    public int status;

    @SerializedName("statusStr")
    public String statusStr;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("diffDay")
    public String diffDay;

    @SerializedName("bookId")
    public String bookId;

    @SerializedName("memberId")
    public String memberId;

    @SerializedName("browseNum")
    public String browseNum;

    /**
     * Gson fills this as an ArrayList of URLs, and it stays null if the key is missing.
     */
    @SerializedName("images")
    public ArrayList<String> images;

    /**
     * This no-arg constructor leaves every field at its default.
     */
    public DiaryModel() {

    }
}
