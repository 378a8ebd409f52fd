// Stand-in for BRVAH's MultiItemEntity (not served here): an item that names its own view type,
// which BaseMultiItemQuickAdapter maps to a layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
