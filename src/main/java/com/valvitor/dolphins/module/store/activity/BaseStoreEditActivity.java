/*
 * Base class for screens that edit one store field. onCreate sets the subclass layout, binds
 * views, registers with EventBus and reads the store, then calls initView and initData in that
 * order. Subclasses send an edit through updateStore, and the screen waits for a MsgUpdateStore on
 * the main thread before it closes. onDestroy unregisters from EventBus.
 */
package com.valvitor.dolphins.module.store.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStore;
import com.valvitor.dolphins.shared.basic.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店资料编辑页基类: mStore is the "store" extra; the screen closes once the saved store comes back
 * (MsgUpdateStore).
 */
public abstract class BaseStoreEditActivity extends BaseActivity {
    protected StoreItemModel mStore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the screen only receives events while
        // it exists.
        EventBus.getDefault().register(this);
        // Read before initView and initData so subclasses can use mStore there. It is null when
        // the extra is missing.
        mStore = (StoreItemModel) getIntent().getSerializableExtra("store");
        initView();
        initData();
    }

    public abstract int getContentLayoutRes();

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Sends one field (path "store/updateStoreInfo/xxx") and its new value.
     */
    public void updateStore(String path, String value) {
        // No result is handled here; the screen learns of success only through onStoreUpdated.
        StoreManage.update(this, path, value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreUpdated(MsgUpdateStore msg) {
        // The message contents are ignored, so any MsgUpdateStore closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
