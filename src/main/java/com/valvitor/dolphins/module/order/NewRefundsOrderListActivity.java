/*
 * Hosts one OrderListFragment for the "refund" page in layoutOrderList, under a titled bar with a
 * back button.
 */
package com.valvitor.dolphins.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.Page;

/**
 * 退款/售后: the buyer's orders with a refund or a return, in one order list ("refund" status).
 */
public class NewRefundsOrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds_order_list);
        setTitle("退款/售后");
        setLeftBlack();
        // Only on first creation; after recreation the fragment manager restores the fragment it
        // had, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layoutOrderList, OrderListFragment.newInstance(new Page("refund", "退款/售后")))
                    .commit();
        }
    }
}
