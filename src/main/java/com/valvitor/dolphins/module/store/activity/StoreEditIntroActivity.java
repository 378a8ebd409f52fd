/*
 * Edits a store's introduction. The box starts with the store's intro, a counter tracks its
 * length, and save sends the text to the intro update path through updateStore.
 */
package com.valvitor.dolphins.module.store.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvitor.dolphins.R;

/**
 * 门店编辑简介
 */
public class StoreEditIntroActivity extends BaseStoreEditActivity {

    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.tvSave)
    TextView mTvSave;

    @Override
    public void initView() {
        super.initView();
        setTitle("编辑门店简介");
        setLeftBlack();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 140; for example, 12 characters
                // give "12/140". This watcher only reports the count.
                mTvCount.setText(String.format("%d/140", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // With no store the box stays empty.
        if (null != mStore) {
            mEtContent.setText(mStore.intro);
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_store_edit_intro;
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // Saves the raw text, including empty text.
        updateStore("store/updateStoreInfo/intro", mEtContent.getText().toString());
    }
}
