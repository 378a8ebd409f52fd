/*
 * Event wrapping the store model that StoreManage posts after an edit and its reload both succeed.
 */
package com.valvitor.dolphins.module.store.msg;

import com.valvitor.dolphins.module.store.model.StoreItemModel;

public class MsgUpdateStore {
    public StoreItemModel mStoreItemModel;

    public MsgUpdateStore(StoreItemModel storeItemModel) {
        mStoreItemModel = storeItemModel;
    }
}
