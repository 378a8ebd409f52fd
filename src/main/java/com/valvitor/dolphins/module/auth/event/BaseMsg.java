package com.valvitor.dolphins.module.auth.event;

/**
 * EventBus 消息基类: the action says what happened; each subclass gives its own values.
 */
public class BaseMsg {
    private int mAction;

    public BaseMsg(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
