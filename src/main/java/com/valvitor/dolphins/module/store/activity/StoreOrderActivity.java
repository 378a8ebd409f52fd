/*
 * A paged list of the orders bound to the user's store, loaded from getStoreOrderList, with a
 * header link to the seller mode of OrderListActivity. initData fetches the member store so
 * mStoreId is known. A tap on "完成" saves the order code and offers either photo picking or
 * finishing at once; both paths end in StoreManage.useOrder. Any MsgUpdateStoreOrder on the main
 * thread reloads page 1, and the EventBus registration lasts from onCreate to onDestroy.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.store.adapter.StoreOrderAdapter;
import com.valvitor.dolphins.module.store.manage.StoreManage;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStoreOrder;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.StoreOrder;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店订单: the orders bound to my store. "完成" on an unconfirmed order marks it used, with
 * optional service photos; the list reloads on MsgUpdateStoreOrder.
 */
public class StoreOrderActivity extends BaseListTActivity<StoreOrder> {
    /**
     * Matched in onActivityResult to recognise the photo picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    private IOrderService mService = ServiceManager.getInstance().createService(IOrderService.class);
    /**
     * Filled asynchronously by initData. It stays null until getMemberStore returns, or if it
     * returns no store, and is passed to useOrder as it is.
     */
    private String mStoreId;
    /**
     * Keeps the chosen order across the photo picker round trip, because onActivityResult receives
     * no order data.
     */
    private String mUseOrderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // 销售订单: the seller tabs of the order list
        getHeaderLayout().setRightText("销售订单");
        // Opens OrderListActivity in its seller mode via the "mode" extra.
        getHeaderLayout().setOnRightClickListener(v -> startActivity(new Intent(this, OrderListActivity.class).putExtra("mode", OrderListActivity.MODE_SELLER)));
    }

    @Override
    public String getTitleStr() {
        return "门店订单";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new StoreOrderAdapter(null);
    }

    @Override
    public void initData() {
        super.initData();
        IUserService userService = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(userService.getMemberStore(), new BaseRequestListener<StoreItemModel>() {
            @Override
            public void onSuccess(StoreItemModel result) {
                // A null result leaves mStoreId null.
                mStoreId = result == null ? null : result.storeId;
            }
        });
    }

    @Override
    public void getData(boolean isRefresh) {
        // Only the page index is sent; this call takes no page size, unlike the other lists.
        APIManager.startRequest(mService.getStoreOrderList(mCurrentPage),
                new BaseRequestListener<PaginationEntity<StoreOrder, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<StoreOrder, Object> result) {
                        dealResult(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        StoreOrder storeOrder = (StoreOrder) adapter.getItem(position);
        // Any click whose view is not the finish button, or whose item is null, is ignored.
        if (view.getId() != R.id.tvOrderFinish || storeOrder == null) {
            return;
        }
        // The code comes from order.orderMain.orderCode. mUseOrderNo stays set even if the dialog
        // is cancelled.
        mUseOrderNo = storeOrder.order.orderMain.orderCode;
        // "上传照片" opens the picker for up to 9 photos. "直接完成" calls useOrder with null paths. "取消"
        // only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("完成订单")
                .setMessage("可上传服务照片（选填）")
                .setPositiveButton("上传照片", (dialog, which) -> ImageUtil.choicePhoto(this, 9, REQUEST_CODE_CHOOSE_PHOTO))
                .setNeutralButton("直接完成", (dialog, which) -> StoreManage.useOrder(this, mUseOrderNo, mStoreId, null))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the order
        // unfinished.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // The selected paths go to useOrder together with the order code saved before the
            // picker opened.
            ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedImages(data);
            StoreManage.useOrder(this, mUseOrderNo, mStoreId, paths);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpdated(MsgUpdateStoreOrder msg) {
        // Every order update, whichever order it concerns, reloads the list from page 1.
        mCurrentPage = 1;
        getData(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
