/*
 * Gson-mapped extension payload of a post: a video cover image, a list of URL strings under
 * iocUrl, and the numeric type that list wrappers use to pick view types.
 */
package com.valvitor.dolphins.module.newGroup.model.body;

import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.shared.basic.BaseModel;

import java.util.ArrayList;

public class Exts  extends BaseModel {


    @SerializedName("videoImage")
    public String videoImage;
    @SerializedName("iocUrl")
    public ArrayList<String> iocUrl;
    @SerializedName("type")
    public int type;
}
