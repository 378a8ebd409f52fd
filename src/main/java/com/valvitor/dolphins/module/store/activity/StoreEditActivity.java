/*
 * Shows a store's images and details and lets the user change them. The store arrives as the
 * serializable "store" extra. Tapping the banner or avatar row opens an image picker, and its
 * request code travels through onActivityResult and the upload callback to choose which store
 * field gets the uploaded URL. Tapping a text row opens a sub-screen that gets the same store. The
 * screen listens on EventBus for MsgUpdateStore and redraws from the store it carries, so it stays
 * registered from onCreate to onDestroy.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStore;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑门店
 */
public class StoreEditActivity extends BaseActivity {
    /**
     * Request codes that tag a pick: 1 leads to the thumbUrl field, shown in the avatar view, and
     * 2 leads to bannerImage, shown in the thumb view.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO_AVATAR = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO_THUMB  = 2;

    @BindView(R.id.ivStoreThumb)
    SimpleDraweeView     mIvStoreThumb;
    @BindView(R.id.layoutThumb)
    LinearLayout         mLayoutThumb;
    @BindView(R.id.ivStoreAvatar)
    SimpleDraweeView     mIvStoreAvatar;
    @BindView(R.id.layoutAvatar)
    LinearLayout         mLayoutAvatar;
    @BindView(R.id.tvStoreName)
    TextView             mTvStoreName;
    @BindView(R.id.layoutStoreName)
    LinearLayout         mLayoutStoreName;
    @BindView(R.id.tvStoreIntro)
    TextView             mTvStoreIntro;
    @BindView(R.id.layoutStoreIntro)
    LinearLayout         mLayoutStoreIntro;
    @BindView(R.id.tvStoreAddress)
    TextView             mTvStoreAddress;
    @BindView(R.id.layoutStoreAddress)
    LinearLayout         mLayoutStoreAddress;
    @BindView(R.id.tvStoreTime)
    TextView             mTvStoreTime;
    @BindView(R.id.layoutStoreTime)
    LinearLayout         mLayoutStoreTime;
    @BindView(R.id.tvStorePhone)
    TextView             mTvStorePhone;
    @BindView(R.id.layoutStorePhone)
    LinearLayout         mLayoutStorePhone;

    /**
     * Current store snapshot; it is set from the intent, replaced by each MsgUpdateStore, and
     * passed on to every edit sub-screen.
     */
    private StoreItemModel mStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_edit);
        ButterKnife.bind(this);
        // Binding comes first because getMessage writes into the views. getIntentData must run
        // before initData, which dereferences mStore and would fail if the "store" extra were
        // missing.
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering to, and holding on to,
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        // The avatar view shows thumbUrl and the thumb view shows bannerImage, the same pairing
        // updateImage uses when saving.
        FrescoUtil.setImageSmall(mIvStoreAvatar, mStore.thumbUrl);
        FrescoUtil.setImageSmall(mIvStoreThumb, mStore.bannerImage);
        mTvStoreName.setText(mStore.storeName);
        mTvStoreIntro.setText(mStore.intro);
        mTvStoreAddress.setText(mStore.getAddress());
        mTvStoreTime.setText(mStore.getTime());
        mTvStorePhone.setText(mStore.phone);
    }

    private void initView() {
        setTitle("编辑门店");
        setLeftBlack();
    }

    private void getIntentData() {
        mStore = (StoreItemModel) getIntent().getSerializableExtra("store");
    }

    private void selectImage(int request) {
        UploadManager.selectImage(this, request, 1, MimeType.ofImage());
    }

    /**
     * request is the picker's request code. After the upload succeeds it picks the update path, so
     * a code other than 1 or 2 would upload the image but store nothing.
     */
    private void updateImage(final int request, Uri uri) {
        UploadManager.uploadImage(this, uri, new BaseRequestListener<UploadResponse>(StoreEditActivity.this) {
            @Override
            public void onSuccess(UploadResponse response) {
                switch (request) {
                    case REQUEST_CODE_CHOOSE_PHOTO_AVATAR:
                        StoreManage.update(StoreEditActivity.this, "store/updateStoreInfo/thumbUrl", response.url);
                        break;
                    case REQUEST_CODE_CHOOSE_PHOTO_THUMB:
                        StoreManage.update(StoreEditActivity.this, "store/updateStoreInfo/bannerImage", response.url);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unknown request codes are ignored, and only the first selected image
        // is uploaded. For example, a pick started from layoutThumb returns code 2 and ends in an
        // update of bannerImage.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO_AVATAR:
                case REQUEST_CODE_CHOOSE_PHOTO_THUMB:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    LogUtils.e("拿到图片" + mSelected.get(0).getPath());
                    updateImage(requestCode, mSelected.get(0));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.layoutThumb, R.id.layoutAvatar})
    public void onSelectImage(View view) {
        // Both rows share this handler, so the clicked view's id decides which request code the
        // picker starts with.
        switch (view.getId()) {
            case R.id.layoutThumb:
                selectImage(REQUEST_CODE_CHOOSE_PHOTO_THUMB);
                break;
            case R.id.layoutAvatar:
                selectImage(REQUEST_CODE_CHOOSE_PHOTO_AVATAR);
                break;
        }
    }

    @OnClick({R.id.layoutStoreName, R.id.layoutStoreIntro, R.id.layoutStoreAddress, R.id.layoutStoreTime, R.id.layoutStorePhone})
    public void onEditInfo(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layoutStoreName:
                intent = new Intent(StoreEditActivity.this, StoreEditNameActivity.class);
                break;
            case R.id.layoutStoreIntro:
                intent = new Intent(StoreEditActivity.this, StoreEditIntroActivity.class);
                break;
            case R.id.layoutStoreAddress:
                intent = new Intent(StoreEditActivity.this, StoreEditAddressActivity.class);
                break;
            case R.id.layoutStorePhone:
                intent = new Intent(StoreEditActivity.this, StoreEditPhoneActivity.class);
                break;
            case R.id.layoutStoreTime:
                intent = new Intent(StoreEditActivity.this, StoreEditTimeActivity.class);
                break;
        }
        // intent stays null only for an id not listed above; otherwise the sub-screen receives the
        // current store under the same "store" key that getIntentData reads.
        if (null != intent) {
            intent.putExtra("store", mStore);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgUpdateStore msg) {
        this.mStore = msg.mStoreItemModel;
        initData();
    }
}
