/*
 * Gson model of one store, with each field read from the JSON key of the same name. Getters build
 * display strings from those fields. Scores are held as integers in tenths, and distance is
 * rendered in metres or kilometres.
 */
package com.valvitor.dolphins.module.store.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

public class StoreItemModel extends BaseModel {
    @SerializedName("address")
    public String address;
    @SerializedName("bannerImage")
    public String bannerImage;
    @SerializedName("businessDays")
    public String businessDays;
    @SerializedName("businessDaysStr")
    public String businessDaysStr;
    @SerializedName("checkResult")
    public String checkResult;
    @SerializedName("city")
    public String city;
    @SerializedName("completeOrder")
    public int completeOrder;
    @SerializedName("dateEnd")
    public String dateEnd;
    @SerializedName("dateStart")
    public String dateStart;
    @SerializedName("distance")
    public int distance;
    @SerializedName("district")
    public String district;
    @SerializedName("effectScore")
    public int effectScore;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("intro")
    public String intro;
    @SerializedName("inviteCode")
    public String inviteCode;
    @SerializedName("lag")
    public String lag;
    @SerializedName("lat")
    public String lat;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("province")
    public String province;
    @SerializedName("serveScore")
    public int serveScore;
    @SerializedName("specialtyScore")
    public int specialtyScore;
    @SerializedName("storeId")
    public String storeId;
    @SerializedName("storeName")
    public String storeName;
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("weekEnd")
    public String weekEnd;
    @SerializedName("weekStart")
    public String weekStart;

    /**
     * Builds HTML with three labelled scores in orange, each integer divided by 10 and shown to
     * one decimal, so a serveScore of 45 gives 4.5. The default locale formats the numbers, so the
     * decimal separator can differ by device.
     */
    @SuppressLint("DefaultLocale")
    public String getScoreHtmlStr() {
        String htmlText = "服务:<font color=\"#F08300\">%.1f</font>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;专业:<font color=\"#F08300\">%.1f</font> " +
                " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;效果:<font color=\"#F08300\">%.1f</font>";

        return String.format(htmlText,
                1f * serveScore / 10, 1f * specialtyScore / 10, 1f * effectScore / 10);

    }

    /**
     * The parts are joined with no separator, and a null part appears as the text null.
     */
    public String getAddress() {
        return province + city + district + address;
    }

    /**
     * The result is the days text, three spaces, then the start and end joined by a hyphen, e.g.
     * 09:00-18:00.
     */
    public String getTime() {
        return businessDaysStr + "   " + dateStart + "-" + dateEnd;
    }

    /**
     * Values under 100 show <100m, negatives included. From 100 to 999 the value rounds down to
     * whole hundreds, so 350 gives 300m. From 1000 it shows kilometres to one decimal with .0
     * removed, so 1500 gives 1.5km and 2000 gives 2km.
     */
    public String getDistanceStr() {
        if (distance < 100) {
            return "<100m";
        } else if (distance < 1000) {
            return String.format("%d00m", distance / 100);
        } else {
            return String.format("%.1fkm", distance * 1f / 1000).replace(".0", "");
        }
    }
}
