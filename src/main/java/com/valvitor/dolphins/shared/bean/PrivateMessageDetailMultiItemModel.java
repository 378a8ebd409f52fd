package com.valvitor.dolphins.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 聊天列表的一行: a time separator (type 3), a message from the other member (type 1) or a
 * message of my own (type 2). mTime is the separator's time or the message's createDate.
 */
public class PrivateMessageDetailMultiItemModel implements MultiItemEntity {
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_MINE = 2;
    public static final int TYPE_TIME = 3;

    public int mItemType;
    public String mTime;
    public PrivateMessageDetailItemModel mItem;

    public PrivateMessageDetailMultiItemModel(int itemType, String time) {
        mItemType = itemType;
        mTime = time;
    }

    /**
     * @param memberId the other member of the chat; a message sent by them is shown on the left
     */
    public PrivateMessageDetailMultiItemModel(String memberId, PrivateMessageDetailItemModel item) {
        mItem = item;
        mTime = item.createDate;
        boolean fromOther = item.fromMember != null && memberId != null && memberId.equals(item.fromMember.memberId);
        mItemType = fromOther ? TYPE_OTHER : TYPE_MINE;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
