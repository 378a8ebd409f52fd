package com.valvitor.dolphins.shared.bean.event;

import com.valvitor.dolphins.module.auth.event.BaseMsg;

/**
 * 资产变动消息. Action 3: a withdrawal was requested.
 */
public class MsgAssets extends BaseMsg {
    public MsgAssets(int action) {
        super(action);
    }
}
