/*
 * Gson-mapped banner response: one BannerEntity with title, content and start and end date
 * strings, plus a list of BannerJumpsEntity records linking that banner to jump targets.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBannerModel {

    @SerializedName("bannerJumps")
    public List<BannerJumpsEntity> bannerJumps;
    @SerializedName("banner")
    public BannerEntity             banner;

    /**
     * One jump link of the banner; sortIndex is an integer ordering key, while event, backUrl and
     * target are kept as raw strings.
     */
    public static class BannerJumpsEntity {
        @SerializedName("bannerId")
        public String bannerId;
        @SerializedName("jumpId")
        public String jumpId;
        @SerializedName("sortIndex")
        public int    sortIndex;
        @SerializedName("event")
        public String event;
        @SerializedName("backUrl")
        public String backUrl;
        @SerializedName("target")
        public String target;
    }

    /**
     * Banner body; startDate and endDate stay as unparsed strings.
     */
    public static class BannerEntity {
        @SerializedName("bannerId")
        public String bannerId;
        @SerializedName("content")
        public String content;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("title")
        public String title;
    }
}
