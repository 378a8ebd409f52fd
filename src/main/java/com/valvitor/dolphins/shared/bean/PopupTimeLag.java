/*
 * Gson model of one time window of the order toasts: between startTime and endTime ("HH:mm:ss")
 * a toast is shown every timeLag seconds.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

public class PopupTimeLag {

    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("timeLag")
    public long timeLag;
}
