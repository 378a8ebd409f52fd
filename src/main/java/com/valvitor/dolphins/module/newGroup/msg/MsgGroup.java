/*
 * Wraps a post with an action code for BaseMsg, so a receiver of the message can read the post
 * from mGroupItem.
 */
package com.valvitor.dolphins.module.newGroup.msg;

import com.valvitor.dolphins.module.auth.event.BaseMsg;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;

/**
 * 帖子消息. Action 1: the post mGroupItem was updated.
 */
public class MsgGroup extends BaseMsg {
    public GroupItem mGroupItem;

    public MsgGroup(int action, GroupItem groupItem) {
        super(action);
        mGroupItem = groupItem;
    }
}
