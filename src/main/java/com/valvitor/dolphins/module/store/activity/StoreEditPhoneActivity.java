/*
 * Edits the store's contact number. The phone field is prefilled from the inherited mStore and the
 * area-code field starts empty. Saving checks the input and then passes the area code and number
 * to StoreManage.updatePhone.
 */
package com.valvitor.dolphins.module.store.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.shared.util.ToastUtil;

/**
 * 编辑门店联系电话
 */

public class StoreEditPhoneActivity extends BaseStoreEditActivity {

    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.etAreaCode)
    EditText mEtAreaCode;
    @BindView(R.id.etPhone)
    EditText mEtPhone;

    @Override
    public void initView() {
        super.initView();
        setTitle("编辑联系方式");
        setLeftBlack();
    }

    @Override
    public void initData() {
        super.initData();
        if (mStore != null) {
            mEtPhone.setText(mStore.phone);
        }
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        String areaCode = mEtAreaCode.getText().toString();
        String phone = mEtPhone.getText().toString();
        // An empty number stops the save with an error toast. Any other length than 11, for
        // example an 8-digit landline, also needs a non-empty area code. An entry of exactly 11
        // characters passes even with the area code blank.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.error("请填写固话/手机号");
            return;
        } else if (phone.length() != 11) {
            // 非手机号视为固话，需要区号
            if (StringUtils.isEmpty(areaCode)) {
                ToastUtil.error("请填写区号");
                return;
            }
        }
        // The area code is sent whatever it holds, including an empty string for an 11-character
        // number.
        StoreManage.updatePhone(this, areaCode, phone);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_store_edit_phone;
    }
}
