/*
 * Gson model of the red-envelope popup: how many red envelopes the user has waiting.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

public class RedDialog {

    @SerializedName("redEnvelopeNum")
    public int redEnvelopeNum;
}
