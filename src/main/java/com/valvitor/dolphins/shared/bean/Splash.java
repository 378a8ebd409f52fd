/*
 * Gson model of the splash advert: the image to show, and the event and target an ad click hands
 * to EventUtil.compileEvent.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

public class Splash {

    @SerializedName("backUrl")
    public String backUrl;
    @SerializedName("event")
    public String event;
    @SerializedName("target")
    public String target;
}
