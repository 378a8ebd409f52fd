package com.valvitor.dolphins.shared.bean;

/**
 * 个人中心/门店首页的入口: an icon, a title and a badge text ("" for none).
 */
public class MeLinkModel {
    public int iconRes;
    public String title;
    public String badge = "";

    public MeLinkModel(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
