/*
 * Holds the request body for adding a note to a book. Gson serializes each field under its
 * annotated key.
 */
package com.valvitor.dolphins.module.diary.model.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddDiaryBody {

    @SerializedName("bookId")
    public String bookId;

    @SerializedName("selectTime")
    public String selectTime;

    @SerializedName("note")
    public String note;

    @SerializedName("images")
    public List<String> images;

    /**
     * Stores the images list reference without copying it. Later changes to the caller's list
     * therefore appear when the body is serialized.
     */
    public AddDiaryBody(String bookId, String selectTime, String note, List<String> images) {
        this.bookId = bookId;
        this.selectTime = selectTime;
        this.note = note;
        this.images = images;
    }
}
