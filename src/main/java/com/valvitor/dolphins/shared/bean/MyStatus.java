package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 我的状态: unread counts, follow counts and the store and bank-card review states.
 */
public class MyStatus extends BaseModel {
    @SerializedName("notesCount")
    public int notesCount;
    @SerializedName("messageCount")
    public int messageCount;
    @SerializedName("chatCount")
    public int chatCount;
    @SerializedName("interactiveCount")
    public int interactiveCount;
    @SerializedName("couponCount")
    public int couponCount;
    @SerializedName("attentionNum")
    public int attentionNum;
    @SerializedName("myAttentionNum")
    public int myAttentionNum;
    /**
     * 0 已提交审核中, 1 绑定成功, 2 审核失败, 3 未绑定 (先验证手机再填卡)
     */
    @SerializedName("bindBankStatus")
    public int bindBankStatus;
    @SerializedName("storeInfoCommitStatus")
    public int storeInfoCommitStatus;
    @SerializedName("storeInfoCommitStatusStr")
    public String storeInfoCommitStatusStr;
    /**
     * 0: may not publish official posts
     */
    @SerializedName("officialPushPower")
    public int officialPushPower;
}
