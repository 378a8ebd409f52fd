package com.valvitor.dolphins.module.auth.event;

/**
 * 状态消息. Actions in use: 4 回到首页, 16 刷新个人信息, 105 银行卡审核失败 (with tips),
 * 107 银行卡已提交 (审核中), 128 订单列表刷新, 2048 订单数刷新, 16384 私信已读.
 */
public class MsgStatus extends BaseMsg {
    private String mTips;

    public MsgStatus(int action) {
        super(action);
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public String getTips() {
        return mTips;
    }
}
