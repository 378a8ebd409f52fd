package com.valvitor.dolphins.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 商品促销活动的一行: type 1 is an activity tag (mData is a SkuInfo.ActivityTagEntity), type 2
 * its gifts (mData is a List<Presents>).
 */
public class ProductActivityModel implements MultiItemEntity {
    public int mItemType;
    public Object mData;

    public ProductActivityModel(int itemType, Object data) {
        mItemType = itemType;
        mData = data;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
