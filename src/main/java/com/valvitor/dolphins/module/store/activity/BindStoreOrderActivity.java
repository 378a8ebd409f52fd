/*
 * Takes a typed order code, rejects an empty one, and passes it to StoreManage.bindOrder. Success
 * is shown only when a MsgUpdateStoreOrder arrives on the main thread, and then the screen closes.
 * The EventBus registration lasts from onCreate to onDestroy.
 */
package com.valvitor.dolphins.module.store.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStoreOrder;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码收单: binds a customer's order to my store by its order code. There is no camera scanner
 * here: the code is typed in.
 */
public class BindStoreOrderActivity extends BaseActivity {
    private EditText mEtOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_store_order);
        setTitle("扫码收单");
        setLeftBlack();
        EventBus.getDefault().register(this);
        mEtOrderNo = findViewById(R.id.etOrderNo);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> bindOrder());
    }

    private void bindOrder() {
        // The code is trimmed, so input made only of spaces counts as empty and is refused with a
        // toast.
        String orderNo = mEtOrderNo.getText().toString().trim();
        if (StringUtils.isEmpty(orderNo)) {
            ToastUtil.error("请输入订单码");
            return;
        }
        // No callback is passed; the outcome arrives only as the MsgUpdateStoreOrder event.
        StoreManage.bindOrder(orderNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderBound(MsgUpdateStoreOrder msg) {
        // The event is not checked against the typed code, so any MsgUpdateStoreOrder shows
        // success and closes the screen.
        ToastUtil.success("收单成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
