/*
 * Wraps a GroupItem as a multi-type list entry and passes exts.type through unchanged as the view
 * type, so both the item and its exts must be non-null.
 */
package com.valvitor.dolphins.module.newGroup.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GanhuoMultiItemModel implements MultiItemEntity {

    public GroupItem mItem;


    public GanhuoMultiItemModel(GroupItem item) {
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItem.exts.type;
    }
}
