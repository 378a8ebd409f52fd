package com.valvitor.dolphins.module.store.activity;

import android.os.Bundle;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.component.NoData;

/**
 * 经营资质: no service or model for the store's qualifications exists, so the page only says so.
 */
public class StoreQualActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qual);
        setTitle("经营资质");
        setLeftBlack();
        ((NoData) findViewById(R.id.noDataLayout)).setTitle("暂无经营资质信息");
    }
}
