/*
 * Gson model pairing a member id with that member's total score.
 */
package com.valvitor.dolphins.module.user.model;

import com.google.gson.annotations.SerializedName;

public class SignModel {

    @SerializedName("memberId")
    public String memberId;
    @SerializedName("totalScore")
    public int totalScore;
}
