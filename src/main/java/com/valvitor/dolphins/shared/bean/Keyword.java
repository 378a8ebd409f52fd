package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索关键词: a hot or history keyword. defaultStatus 1 is the input's default hint;
 * highlight 1 draws the tag highlighted.
 */
public class Keyword implements Serializable {
    @SerializedName("keyWord")
    public String keyWord;
    @SerializedName("defaultStatus")
    public int defaultStatus;
    @SerializedName("highlight")
    public int highlight;

    public Keyword() {
    }

    public Keyword(String keyWord) {
        this.keyWord = keyWord;
    }
}
