/*
 * Holds the request body for editing a diary book's store and preview images.
 */
package com.valvitor.dolphins.module.diary.model.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditDiaryBookBody  {
    @SerializedName("bookId")
    public String bookId;

    @SerializedName("storeId")
    public String storeId;

    @SerializedName("preImages")
    public List<String> preImages;


    /**
     * Assigns the arguments without copying the preImages list.
     */
    public EditDiaryBookBody(String bookId, String storeId, List<String> preImages) {
        this.bookId = bookId;
        this.storeId = storeId;
        this.preImages = preImages;
    }
}
