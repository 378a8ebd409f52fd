/*
 * Holds the request body for editing an existing note, which is identified by noteId.
 */
package com.valvitor.dolphins.module.diary.model.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditDiaryBody {
    @SerializedName("noteId")
    public String noteId;

    @SerializedName("selectTime")
    public String selectTime;

    @SerializedName("note")
    public String note;

    @SerializedName("images")
    public List<String> images;

    /**
     * Assigns each argument directly. The images list is kept by reference, not copied.
     */
    public EditDiaryBody(String noteId, String selectTime, String note, List<String> images) {
        this.noteId = noteId;
        this.selectTime = selectTime;
        this.note = note;
        this.images = images;
    }
}
