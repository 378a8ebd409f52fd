package com.valvitor.dolphins.shared.service;

import android.util.Log;

import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;

import io.reactivex.schedulers.Schedulers;

/**
 * 商品相关的后台操作
 */
public class ProductService {
    private static final String TAG = "ProductService";

    /**
     * 添加足迹: records in the background that the member viewed the sku; the answer is not
     * shown to the user.
     */
    public static void addViewRecord(String userId, String skuId) {
        ServiceManager.getInstance().createService(IProductService.class)
                .addViewRecord(userId, skuId)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isFail()) {
                        Log.w(TAG, "addViewRecord: " + result.message);
                    }
                }, e -> Log.w(TAG, "addViewRecord failed", e));
    }
}
