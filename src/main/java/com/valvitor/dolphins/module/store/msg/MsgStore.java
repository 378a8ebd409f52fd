/*
 * Event carrying an action code and an optional MemberStore that is set after construction.
 * getMemberStore returns null until setMemberStore is called.
 */
package com.valvitor.dolphins.module.store.msg;

import com.valvitor.dolphins.module.auth.event.BaseMsg;
import com.valvitor.dolphins.shared.bean.MemberStore;

public class MsgStore extends BaseMsg {
    /**
     * 发送门店对象
     */
    public static final int ACTION_SEND_STORE_OBJ = 1;

    private MemberStore mMemberStore;

    public MsgStore(int action) {
        super(action);
    }

    /**
     * 设置门店对象
     */
    public void setMemberStore(MemberStore memberStore) {
        this.mMemberStore = memberStore;
    }

    /**
     * 获取门店对象
     */
    public MemberStore getMemberStore() {
        return mMemberStore;
    }
}
