/*
 * Edits the member store as one MemberStore object. onCreate fills the form from a blank store,
 * then again from getEditMemberStore when that returns, and every picker writes straight into
 * mStore. Images are picked with Matisse and uploaded through UploadManager, and only the uploaded
 * URL is kept. On submit the text fields are copied into mStore, name and phone are checked, and
 * the whole object is sent as a JSON body to addOrUpdateMemberStore. setData, setImages and
 * setShipType redraw the form from mStore, so each change to mStore is followed by one of them.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MemberStore;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.component.dialog.RegionSelectDialog;
import com.valvitor.dolphins.shared.contracts.IRegion;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 商家设置: edits the store being set up (getEditMemberStore) and sends it back whole
 * (addOrUpdateMemberStore). Avatar and QR code are uploaded when picked; "按运费模板" links to the
 * per-province freight screen.
 */
public class StoreSettingActivity extends BaseActivity {
    /**
     * Avatar and QR code share one upload path in onActivityResult; these two codes only decide
     * which field gets the URL.
     */
    private static final int REQUEST_CODE_AVATAR = 1;
    private static final int REQUEST_CODE_QR_CODE = 2;
    /**
     * The position plus one is stored as shipType, so 包邮 is 1 and 按运费模板 is 2, matching
     * setShipType. Changing the order changes the stored values.
     */
    private static final String[] SHIP_TYPES = {"包邮", "按运费模板"};

    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.ivAddAvatar)
    SimpleDraweeView mIvAddAvatar;
    @BindView(R.id.ivDelAvatar)
    ImageView mIvDelAvatar;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.layoutSelectCity)
    FrameLayout mLayoutSelectCity;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.etContacts)
    EditText mEtContacts;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etExpressName)
    EditText mEtExpressName;
    @BindView(R.id.icAddQrCode)
    SimpleDraweeView mIcAddQrCode;
    @BindView(R.id.ivDelQrCode)
    ImageView mIvDelQrCode;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvShipType)
    TextView mTvShipType;
    @BindView(R.id.layoutSelectShipType)
    FrameLayout mLayoutSelectShipType;
    @BindView(R.id.tvShipTypeInfo)
    TextView mTvShipTypeInfo;
    @BindView(R.id.layoutShipTypeTag)
    LinearLayout mLayoutShipTypeTag;
    @BindView(R.id.tvShipCity)
    TextView mTvShipCity;
    @BindView(R.id.layoutSelectShipCity)
    FrameLayout mLayoutSelectShipCity;

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Starts blank so setData can run before the load and after a failed one. The loaded store
     * replaces it whole.
     */
    private MemberStore mStore = new MemberStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_setting);
        ButterKnife.bind(this);
        setTitle("商家设置");
        setLeftBlack();
        // setShipType shows this tag only when shipType is 2, so the freight screen can only be
        // reached in that case.
        mLayoutShipTypeTag.setOnClickListener(v -> startActivity(new Intent(this, StoreExpressSettingActivity.class)));
        // The first fill shows the blank store. The second, in onSuccess, shows the loaded one.
        setData();
        APIManager.startRequest(mService.getEditMemberStore(), new BaseRequestListener<MemberStore>(this) {
            @Override
            public void onSuccess(MemberStore result) {
                // A null result keeps the blank store and the form as it is.
                if (result != null) {
                    mStore = result;
                    setData();
                }
            }
        });
    }

    private void setData() {
        mEtName.setText(mStore.storeName);
        mEtAddress.setText(mStore.address);
        mEtContacts.setText(mStore.contacts);
        mEtPhone.setText(mStore.phone);
        mEtExpressName.setText(mStore.expressName);
        // With province 浙江省, city 杭州市 and district 西湖区, the text is "浙江省杭州市西湖区". An empty province
        // shows nothing, whatever the city holds.
        mTvCity.setText(StringUtils.isEmpty(mStore.province) ? "" : mStore.province + mStore.city + mStore.district);
        // shipAddress holds the province and city joined, as written by onSelectShipCity.
        mTvShipCity.setText(mStore.shipAddress);
        setImages();
        setShipType();
    }

    private void setImages() {
        FrescoUtil.setImageSmall(mIvAddAvatar, mStore.thumbUrl);
        // Each delete icon is shown only when its URL is non-empty.
        mIvDelAvatar.setVisibility(StringUtils.isEmpty(mStore.thumbUrl) ? View.GONE : View.VISIBLE);
        FrescoUtil.setImageSmall(mIcAddQrCode, mStore.qrCode);
        mIvDelQrCode.setVisibility(StringUtils.isEmpty(mStore.qrCode) ? View.GONE : View.VISIBLE);
    }

    private void setShipType() {
        // Any shipType other than 1 or 2 clears both texts and hides the freight tag.
        if (mStore.shipType == 1) {
            mTvShipType.setText(SHIP_TYPES[0]);
            mTvShipTypeInfo.setText("买家下单不收运费");
            mLayoutShipTypeTag.setVisibility(View.GONE);
        } else if (mStore.shipType == 2) {
            mTvShipType.setText(SHIP_TYPES[1]);
            mTvShipTypeInfo.setText("按收货省份的首件、续件运费计算");
            mLayoutShipTypeTag.setVisibility(View.VISIBLE);
        } else {
            mTvShipType.setText("");
            mTvShipTypeInfo.setText("");
            mLayoutShipTypeTag.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivAddAvatar, R.id.ivDelAvatar, R.id.icAddQrCode, R.id.ivDelQrCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddAvatar:
                // One image is picked, limited to image MIME types. The URI comes back in
                // onActivityResult under this request code.
                UploadManager.selectImage(this, REQUEST_CODE_AVATAR, 1, MimeType.ofImage());
                break;
            case R.id.ivDelAvatar:
                // Only the local field is cleared; the server sees the change at the next submit.
                mStore.thumbUrl = null;
                setImages();
                break;
            case R.id.icAddQrCode:
                UploadManager.selectImage(this, REQUEST_CODE_QR_CODE, 1, MimeType.ofImage());
                break;
            case R.id.ivDelQrCode:
                mStore.qrCode = null;
                setImages();
                break;
        }
    }

    /**
     * The store's own province, city and district.
     */
    @OnClick(R.id.layoutSelectCity)
    public void onViewClicked() {
        // A partial region choice makes getRegionNames return null, which leaves mStore and the
        // text unchanged.
        new RegionSelectDialog(this, regions -> {
            String[] names = getRegionNames(regions);
            if (names != null) {
                mStore.province = names[0];
                mStore.city = names[1];
                mStore.district = names[2];
                // Uses the same joined format as setData.
                mTvCity.setText(names[0] + names[1] + names[2]);
            }
        }).show();
    }

    @OnClick(R.id.layoutSelectShipCity)
    public void onSelectShipCity() {
        new RegionSelectDialog(this, regions -> {
            String[] names = getRegionNames(regions);
            if (names != null) {
                // Only province and city are stored, and the district is dropped. For example, 浙江省
                // with 杭州市 becomes "浙江省杭州市".
                mStore.shipAddress = names[0] + names[1];
                mTvShipCity.setText(mStore.shipAddress);
            }
        }).show();
    }

    @OnClick(R.id.layoutSelectShipType)
    public void onSelectShipType() {
        new AlertDialog.Builder(this).setTitle("运费方式").setItems(SHIP_TYPES, (dialog, which) -> {
            // which is 0 or 1, giving shipType 1 or 2.
            mStore.shipType = which + 1;
            setShipType();
        }).show();
    }

    @OnClick(R.id.tvSubmit)
    public void onTvSubmitClicked() {
        // The fields are copied before validation, so a rejected submit still leaves the typed
        // values in mStore. Trimming means input made only of spaces fails the checks below.
        mStore.storeName = mEtName.getText().toString().trim();
        mStore.address = mEtAddress.getText().toString().trim();
        mStore.contacts = mEtContacts.getText().toString().trim();
        mStore.phone = mEtPhone.getText().toString().trim();
        mStore.expressName = mEtExpressName.getText().toString().trim();
        // Only name and phone are required. Address, contacts and express name may be empty.
        if (StringUtils.isEmpty(mStore.storeName)) {
            ToastUtil.error("请填写店铺名称");
            return;
        }
        if (StringUtils.isEmpty(mStore.phone)) {
            ToastUtil.error("请填写联系电话");
            return;
        }
        // The whole mStore is serialized with Gson, including loaded fields that have no form
        // control, and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(mStore));
        APIManager.startRequest(mService.addOrUpdateMemberStore(body), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("保存成功");
                // The screen closes only after the server reports success.
                finish();
            }
        });
    }

    /**
     * Province, city and district names, or null for a partial choice.
     */
    private String[] getRegionNames(Map<String, IRegion> regions) {
        IRegion province = regions.get(RegionSelectDialog.KEY_PROVINCE);
        IRegion city = regions.get(RegionSelectDialog.KEY_CITY);
        // All three levels are read with RegionSelectDialog's keys, with KEY_DISTINCT used as
        // named.
        IRegion district = regions.get(RegionSelectDialog.KEY_DISTINCT);
        // If any level is missing the method returns null, so callers make no partial update.
        if (province == null || city == null || district == null) {
            return null;
        }
        return new String[]{province.getName(), city.getName(), district.getName()};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and any other request code are ignored.
        if (resultCode != RESULT_OK || (requestCode != REQUEST_CODE_AVATAR && requestCode != REQUEST_CODE_QR_CODE)) {
            return;
        }
        // Only the first URI is uploaded; the picker was limited to one image anyway.
        List<Uri> selected = Matisse.obtainResult(data);
        if (selected == null || selected.isEmpty()) {
            return;
        }
        UploadManager.uploadImage(this, selected.get(0), new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse response) {
                // requestCode is captured from the enclosing call, so after the asynchronous
                // upload it still picks the right field.
                if (requestCode == REQUEST_CODE_AVATAR) {
                    mStore.thumbUrl = response.url;
                } else {
                    mStore.qrCode = response.url;
                }
                // Redraws both images and their delete icons from the updated mStore.
                setImages();
            }
        });
    }
}
