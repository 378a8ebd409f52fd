/*
 * Wraps a GroupItem as a multi-type list entry whose view type is always either the video or the
 * image constant.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;

public class GroupMultiItemModel implements MultiItemEntity {

    public GroupItem mItem;


    public GroupMultiItemModel(GroupItem item) {
        mItem = item;
    }

    @Override
    public int getItemType() {
        // Any exts.type other than TYPE_VIDEO maps to TYPE_IMAGE, and exts must be non-null.
        if(mItem.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO){
            return mItem.exts.type;
        }

        return GroupConstant.EXT_TYPE.TYPE_IMAGE;
    }
}
