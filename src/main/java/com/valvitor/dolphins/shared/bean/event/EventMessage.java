package com.valvitor.dolphins.shared.bean.event;

import com.valvitor.dolphins.shared.constant.Event;

/**
 * EventBus 消息: an Event and an optional payload (cartAmountUpdate carries an Integer count).
 */
public class EventMessage {
    private Event mEvent;
    private Object mData;

    public EventMessage(Event event) {
        this(event, null);
    }

    public EventMessage(Event event, Object data) {
        mEvent = event;
        mData = data;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Object getData() {
        return mData;
    }
}
