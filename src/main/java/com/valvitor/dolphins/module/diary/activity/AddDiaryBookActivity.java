/*
 * Lets the user create a diary book, or edit one when a "book" extra is passed, from a product, a
 * service date, a store and up to three photos. onCreate reads the extra, sets up the header and
 * photo grid, then fills the views according to the mode. The product and store come back through
 * onActivityResult and the date through a dialog, and all three are kept in fields until save
 * sends them to DiaryManage. As in AddDiaryActivity, the screen closes only when an EventBus
 * success event arrives.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.blankj.utilcode.utils.TimeUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.module.search.SearchServiceProductActivity;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 新建日记本
 */
public class AddDiaryBookActivity extends BaseActivity {
    /**
     * Null means a new book; non-null switches the title, preloads the views and makes save call
     * editBook.
     */
    private DiaryBookModel mBookModel;
    /**
     * The three request codes differ, so onActivityResult can tell which started screen has
     * returned.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_SELECT_PRODUCT = 4;
    private static final int REQUEST_SELECT_STORE = 5;
    private SkuInfo mSkuInfo;
    /**
     * Set to today in new mode and replaced by the dialog; in edit mode it stays null because the
     * date row is hidden.
     */
    private Date mDate;
    /**
     * Filled from the book in edit mode; the store row stays visible, so a store picked later
     * replaces it.
     */
    private StoreItemModel mStore;

    @BindView(R.id.tvSelectProduct)
    TextView mTvSelectProduct;
    @BindView(R.id.layoutSelectProduct)
    LinearLayout mLayoutSelectProduct;
    @BindView(R.id.tvSelectDate)
    TextView mTvSelectDate;
    @BindView(R.id.layoutSelectDate)
    LinearLayout mLayoutSelectDate;
    @BindView(R.id.tvSelectStore)
    TextView mTvSelectStore;
    @BindView(R.id.layoutSelectStore)
    LinearLayout mLayoutSelectStore;
    @BindView(R.id.layoutAddPhoto)
    BGASortableNinePhotoLayout mLayoutAddPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary_book);
        ButterKnife.bind(this);
        // Registered before any save so the add and edit success events are received.
        EventBus.getDefault().register(this);

        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void getIntentData() {
        mBookModel = (DiaryBookModel) getIntent().getSerializableExtra("book");
    }

    private void initView() {
        setTitle(mBookModel == null ? "新建日记本" : "编辑日记本");

        setLeftBlack();
        getHeaderLayout().setRightText("保存");
        getHeaderLayout().setOnRightClickListener((v) -> save());

        mLayoutAddPhoto.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                choicePhotoWrapper();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mLayoutAddPhoto.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                ImageUtil.previewImage(AddDiaryBookActivity.this, models, position, false);
            }
        });
    }

    private void initData() {

        if (mBookModel != null) {
            mLayoutAddPhoto.setData(mBookModel.preImages);
            // A StoreItemModel is built from the book's store fields so that save can read
            // mStore.storeId in both modes.
            mStore = new StoreItemModel();
            mStore.storeId = mBookModel.storeId;
            mStore.storeName = mBookModel.storeName;
            mTvSelectStore.setText(mStore.storeName);

            // Hiding the date and product rows means an edit can change only the store and the
            // photos.
            mLayoutSelectDate.setVisibility(View.GONE);
            mLayoutSelectProduct.setVisibility(View.GONE);
        } else {
            mDate = new Date();
            mTvSelectDate.setText(TimeUtils.date2String(mDate, "yyyy-MM-dd"));
        }
    }

    private void save() {

        // Edit mode checks only the photos, since the other fields are fixed or already known.
        if (mBookModel != null) {
            if (mLayoutAddPhoto.getData().size() == 0) {
                ToastUtil.error("请添加照片");
                return;
            }
            DiaryManage.editBook(this, mBookModel.bookId, mStore.storeId, mLayoutAddPhoto.getData());
        } else {

            if (mLayoutAddPhoto.getData().size() == 0) {
                ToastUtil.error("请添加照片");
                return;
            }
            if (mSkuInfo == null) {
                ToastUtil.error("请选择商品");
                return;
            }
            if (mDate == null) {
                ToastUtil.error("请选择日期");
                return;
            }
            if (mStore == null) {
                ToastUtil.error("请选择门店");
                return;
            }
            // The date is sent as a "yyyy-MM-dd" string, unlike AddDiaryActivity, which passes the
            // Date itself.
            DiaryManage.addBook(this, mSkuInfo.skuId, TimeUtils.date2String(mDate, "yyyy-MM-dd"), mStore.storeId, mLayoutAddPhoto.getData());
        }

    }

    private void choicePhotoWrapper() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only when both the camera and storage permissions are granted;
        // otherwise the toast lists what is needed.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((v) -> {
                    if (v) {
                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.appName));
                        // Photos taken with the camera are saved to a folder named after the app
                        // string under external storage; the picker allows 3 minus the current
                        // count, so with 1 photo it allows 2 more.
                        Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 3 - mLayoutAddPhoto.getItemCount(), null, false);
                        startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
                    } else {
                        ToastUtil.error("图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照");
                    }
                });
    }

    @OnClick({R.id.layoutSelectProduct, R.id.layoutSelectDate, R.id.layoutSelectStore})
    public void onViewSelectClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutSelectProduct:
                Intent intent = new Intent(this, SearchServiceProductActivity.class);
                // The current store's id, or an empty string when none is chosen yet, is passed to
                // the product search.
                intent.putExtra("storeId", mStore == null ? "" : mStore.storeId);
                startActivityForResult(intent, REQUEST_SELECT_PRODUCT);
                break;
            case R.id.layoutSelectDate:
                // This dialog call gives no start or current date, unlike the one in
                // AddDiaryActivity.
                DiaryManage.showSelectTimeDialog(this, "选择服务时间", (date, v) -> {
                    mDate = date;
                    mTvSelectDate.setText(TimeUtils.date2String(mDate, "yyyy-MM-dd"));
                });
                break;
            case R.id.layoutSelectStore:
                StoreManage.startNearStoreList(this, true, null, REQUEST_SELECT_STORE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled picker or search leaves the fields as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    ArrayList<String> imgPaths = BGAPhotoPickerActivity.getSelectedImages(data);
                    mLayoutAddPhoto.addMoreData(imgPaths);
                    break;
                case REQUEST_SELECT_PRODUCT:
                    // The chosen product must come back in a "sku" extra; its title then fills the
                    // product row.
                    mSkuInfo = (SkuInfo) data.getSerializableExtra("sku");
                    mTvSelectProduct.setText(mSkuInfo.getSkuTitle());
                    break;
                case REQUEST_SELECT_STORE:
                    // The chosen store must come back in a "store" extra; it replaces any store
                    // set before.
                    mStore = (StoreItemModel) data.getSerializableExtra("store");
                    mTvSelectStore.setText(mStore.storeName);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread for events posted with this tag and closes the screen after the
     * success toast is queued.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "add_book_succeed")
    private void getMsg(DiaryEvent event) {
        AddDiaryBookActivity.this.finish();
        ToastUtil.success("发布成功");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "edit_book_succeed")
    private void getMsg2(DiaryEvent event) {
        AddDiaryBookActivity.this.finish();
        ToastUtil.success("编辑成功");
    }
}
