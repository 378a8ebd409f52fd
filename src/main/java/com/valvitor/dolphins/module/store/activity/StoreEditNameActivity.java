/*
 * Lets the user rename a store: initData fills the name field from the inherited mStore when it is
 * present, and the save button passes the typed text unchanged to the inherited updateStore with
 * the store-name update path.
 */
package com.valvitor.dolphins.module.store.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvitor.dolphins.R;

/**
 * 门店命名
 */

public class StoreEditNameActivity extends BaseStoreEditActivity {
    @BindView(R.id.etStoreName)
    EditText mEtStoreName;
    @BindView(R.id.tvSave)
    TextView mTvSave;

    @Override
    public void initView() {
        super.initView();
        setTitle("编辑门店昵称");
        setLeftBlack();
    }

    @Override
    public void initData() {
        super.initData();
        if (mStore != null) {
            mEtStoreName.setText(mStore.storeName);
        }
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // The text is sent as typed, with no empty-name check here.
        updateStore("store/updateStoreInfo/storeName", mEtStoreName.getText().toString());
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_store_edit_name;
    }
}
