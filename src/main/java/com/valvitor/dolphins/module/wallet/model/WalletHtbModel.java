/*
 * A Gson-mapped entry of the 海屯币 ledger. WalletRecordViewModel turns it into a list row, using
 * typeStr as the title and htb as the amount.
 */
package com.valvitor.dolphins.module.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 海屯币记录. htb in cents, negative when spent.
 */
public class WalletHtbModel extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("typeStr")
    public String typeStr;
    @SerializedName("htb")
    public long htb;
    @SerializedName("status")
    public int status;
    @SerializedName("statusStr")
    public String statusStr;
    @SerializedName("createDate")
    public String createDate;
}
