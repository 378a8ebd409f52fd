package com.valvitor.dolphins.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 年度业绩列表的一行: a year heading (type 1, title is the year) or a month (type 2, mItem holds
 * that month's figures).
 */
public class YearAchievementItem implements MultiItemEntity {
    public int mItemType;
    public String title;
    public ChannelInfo mItem;
    public boolean isShowLine = true;

    public YearAchievementItem(String title) {
        mItemType = 1;
        this.title = title;
    }

    public YearAchievementItem(ChannelInfo item) {
        mItemType = 2;
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
