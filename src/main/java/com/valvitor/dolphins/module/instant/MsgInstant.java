package com.valvitor.dolphins.module.instant;

import com.valvitor.dolphins.module.auth.event.BaseMsg;

/**
 * 抢购消息 (sticky). Action 2: buy at once when the product detail opens during the sale.
 */
public class MsgInstant extends BaseMsg {
    public MsgInstant(int action) {
        super(action);
    }
}
