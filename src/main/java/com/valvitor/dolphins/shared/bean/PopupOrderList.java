/*
 * Gson model of one page of recent orders, shown one by one as "someone just ordered" toasts.
 */
package com.valvitor.dolphins.shared.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopupOrderList {

    @SerializedName("datas")
    public List<DatasEntity> datas = new ArrayList<>();

    public static class DatasEntity {
        /**
         * Buyer's nick name and avatar, and when the order was placed ("yyyy-MM-dd HH:mm:ss").
         */
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headImage")
        public String headImage;
        @SerializedName("createDate")
        public String createDate;
    }
}
