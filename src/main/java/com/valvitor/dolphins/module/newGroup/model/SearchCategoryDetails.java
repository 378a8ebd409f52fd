/*
 * Gson-mapped post summary held in CategoryDetails.details and SearchCategory.postList. It shares
 * most keys with GroupItem but adds image count, text type, referrer flag and audit date, and
 * leaves out comments, the praise list and praise state.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.module.newGroup.model.body.Exts;

public class SearchCategoryDetails {
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("postId")
    public String postId;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public int type;
    @SerializedName("auditStatus")
    public int auditStatus;
    @SerializedName("reason")
    public String reason;
    @SerializedName("praiseNum")
    public int praiseNum;
    @SerializedName("commentNum")
    public int commentNum;
    @SerializedName("browseNum")
    public int browseNum;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("memberType")
    public int memberType;
    @SerializedName("memberTypeStr")
    public String memberTypeStr;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("headImage")
    public String headImage;
    /**
     * Uses the same Exts type as GroupItem, so the same cover image, URL list and type fields
     * apply.
     */
    @SerializedName("exts")
    public Exts exts;
    @SerializedName("imageTotal")
    public int imageTotal;
    /**
     * The JSON key is spelled textTpe, so the annotation must keep that exact spelling or the
     * value stays 0.
     */
    @SerializedName("textTpe")
    public int textTpe;
    @SerializedName("isReferrer")
    public int isReferrer;
    @SerializedName("auditDate")
    public String auditDate;
    @SerializedName("title")
    public String title;

}
