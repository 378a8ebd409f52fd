/*
 * Edits a store's region and street address. The region starts from the store's province, city and
 * district, can be replaced through a region dialog, and is sent with the typed address when save
 * is tapped.
 */
package com.valvitor.dolphins.module.store.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.shared.component.dialog.RegionSelectDialog;
import com.valvitor.dolphins.shared.contracts.IRegion;

public class StoreEditAddressActivity extends BaseStoreEditActivity {
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSave)
    TextView mTvSave;

    /**
     * Region parts held until save; they start from mStore and are overwritten only by a complete
     * dialog selection.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;

    @Override
    public void initView() {
        super.initView();
        setTitle("编辑门店地址");
        setLeftBlack();
    }

    @Override
    public void initData() {
        super.initData();
        if (null != mStore) {
            this.mProvince = mStore.province;
            this.mCity = mStore.city;
            this.mCounty = mStore.district;
            // The region line is shown only when a province exists; for example, "A", "B" and "C"
            // render as "ABC". The address box is filled either way.
            if (!StringUtils.isEmpty(mProvince)) {
                mTvCity.setText(String.format("%s%s%s", mProvince, mCity, mCounty));
            }
            mEtContent.setText(mStore.address);
        }
    }

    @OnClick(R.id.layoutSelectCity)
    public void layoutSelectCity() {
        new RegionSelectDialog(this, regions -> {
            IRegion province = regions.get("province");
            IRegion city = regions.get("city");
            IRegion distinct = regions.get("distinct");
            // A selection missing any of the three levels is ignored, and the previous values are
            // kept.
            if (null != province && null != city && null != distinct) {
                mProvince = province.getName();
                mCity = city.getName();
                mCounty = distinct.getName();
                mTvCity.setText(mProvince + mCity + mCounty);
            }
        }).show();
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // Sends whatever region values are held, which may still be null if the store had none and
        // no selection was made.
        StoreManage.updateAddress(this, mProvince, mCity, mCounty, mEtContent.getText().toString());
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_store_edit_address;
    }
}
