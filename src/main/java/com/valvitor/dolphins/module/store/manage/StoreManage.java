/*
 * Static helpers that send store and order requests and then announce the outcome on the default
 * EventBus, plus helpers that open map navigation and the nearby-store list. The store edit
 * methods share one shape. The update call's result is checked, and a failure is rethrown as a
 * RuntimeException carrying the server message. On success the member store is fetched again, so
 * subscribers get a MsgUpdateStore holding the fresh StoreItemModel. The order methods post an
 * empty MsgUpdateStoreOrder instead. Every request goes through APIManager.startRequest with a
 * BaseRequestListener.
 */
package com.valvitor.dolphins.module.store.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.utils.AppUtils;
import com.valvitor.dolphins.module.store.activity.NearStoreListActivity;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStore;
import com.valvitor.dolphins.module.store.msg.MsgUpdateStoreOrder;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.service.contract.IUserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class StoreManage {
    /**
     * Both service proxies are created once, when the class loads, and every method below reuses
     * them.
     */
    private static IUserService sUserService = ServiceManager.getInstance().createService(IUserService.class);
    private static IOrderService sOrderService = ServiceManager.getInstance().createService(IOrderService.class);

    /**
     * Sends type and value to updateStore unchanged, then reloads the member store.
     */
    public static void update(Activity activity, String type, String value) {
        APIManager.startRequest(
                sUserService.updateStore(type, value)
                        .flatMap(result -> {
                            // Turning a failed result into an error stops the chain before
                            // getMemberStore, so the error reaches the listener and onSuccess does
                            // not run.
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return sUserService.getMemberStore();
                        }),
                new BaseRequestListener<StoreItemModel>(activity) {
                    @Override
                    public void onSuccess(StoreItemModel model) {
                        // Subscribers receive the reloaded model, not the value that was sent.
                        EventBus.getDefault().post(new MsgUpdateStore(model));
                    }
                }
        );
    }

    /**
     * Same update-then-reload flow as update, with the four address parts sent as separate fields
     * of one request.
     */
    public static void updateAddress(Activity activity, String province, String city, String district, String address) {
        APIManager.startRequest(
                sUserService.updateStoreAddress(province, city, district, address)
                        .flatMap(result -> {
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return sUserService.getMemberStore();
                        }),
                new BaseRequestListener<StoreItemModel>(activity) {
                    @Override
                    public void onSuccess(StoreItemModel model) {
                        EventBus.getDefault().post(new MsgUpdateStore(model));
                    }
                }
        );
    }

    /**
     * The phone number and code go in one request, and on success the store is reloaded like the
     * other edits.
     */
    public static void updatePhone(Activity activity, String phone, String code) {
        APIManager.startRequest(
                sUserService.updatePhone(phone, code)
                        .flatMap(result -> {
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return sUserService.getMemberStore();
                        }),
                new BaseRequestListener<StoreItemModel>(activity) {
                    @Override
                    public void onSuccess(StoreItemModel model) {
                        EventBus.getDefault().post(new MsgUpdateStore(model));
                    }
                }
        );
    }

    /**
     * There is no reload step: the response body is ignored and only the marker event is posted.
     * Unlike the other calls, the listener is built without an Activity.
     */
    public static void bindOrder(String orderNo) {
        APIManager.startRequest(sOrderService.bindOrder(orderNo),
                new BaseRequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new MsgUpdateStoreOrder());
                    }
                });
    }

    /**
     * Marks an order as used at a store, optionally with photos. With a null or empty path list,
     * useOrder is called directly with an empty image string. Otherwise each path is compressed
     * with Luban and uploaded, and the returned URLs are joined with commas before a single
     * useOrder call. For example, three photos give "u1,u2,u3".
     */
    @SuppressLint("CheckResult")
    public static void useOrder(Activity activity, String orderNo, String storeId, ArrayList<String> mSelectedPathList) {
        Observable<RequestResult<Object>> observable;
        if (mSelectedPathList == null || mSelectedPathList.size() == 0) {
            observable = sOrderService.useOrder(orderNo, storeId, "");
        } else {
            // Compression and upload run on the io scheduler, and Luban's get() runs synchronously
            // inside map. A failed compression or upload ends the stream with an error, so
            // useOrder is not sent with a partial URL list.
            observable = Observable.fromIterable(mSelectedPathList)
                    .subscribeOn(Schedulers.io())
                    .map(File::new)
                    .map(file -> Luban.with(activity).load(file).get())
                    .flatMap(file -> UploadManager.getUploadImageObservable(file))
                    .map(result -> {
                        // A failed upload becomes an error here, carrying the server message.
                        if (result.isFail()) {
                            throw new RuntimeException(result.message);
                        }
                        UploadResponse response = result.data;
                        return response.url;
                    })
                    .reduce((url1, url2) -> url1 + "," + url2)
                    .flatMapObservable(imageUrls -> sOrderService.useOrder(orderNo, storeId, imageUrls))
                    .observeOn(AndroidSchedulers.mainThread());

        }
        // Both branches end here, and super.onSuccess runs before the order event is posted.
        APIManager.startRequest(observable,
                new BaseRequestListener<Object>(activity) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        EventBus.getDefault().post(new MsgUpdateStoreOrder());
                    }
                });
    }

    /**
     * Business days and the opening window are sent together, then the store is reloaded as in
     * update.
     */
    public static void editTime(Activity activity, String businessDaysStr, String dateStart, String dateEnd) {
        APIManager.startRequest(
                sUserService.updateStoreTime(businessDaysStr, dateStart, dateEnd)
                        .flatMap(result -> {
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return sUserService.getMemberStore();
                        }),
                new BaseRequestListener<StoreItemModel>(activity) {
                    @Override
                    public void onSuccess(StoreItemModel model) {
                        EventBus.getDefault().post(new MsgUpdateStore(model));
                    }
                }
        );
    }

    /**
     * Builds either a deep link into an installed map app or a web map page, then hands that URI
     * to ACTION_VIEW. The store's lag field is passed as longitude and lat as latitude.
     * String.valueOf turns a null field into the text null.
     */
    public static void navigation(Context activity, StoreItemModel storeItemModel) {
        Uri uri;
        if (AppUtils.isInstallApp(activity, "com.autonavi.minimap")) {
            uri = Uri.parse(getNavUrl(String.valueOf(storeItemModel.lag), String.valueOf(storeItemModel.lat), storeItemModel.storeName));
        } else {
            uri = Uri.parse(getWebMapUri(String.valueOf(storeItemModel.lag), String.valueOf(storeItemModel.lat), storeItemModel.storeName));
        }
        Intent navIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(navIntent);
    }

    /**
     * The parameter order is lon, lat, but the format places lat first. The store name is
     * URI-encoded so spaces and non-ASCII text survive in the query.
     */
    private static String getNavUrl(String lon, String lat, String storeName) {
        return String.format("androidamap://viewMap?lat=%s&lon=%s&poiname=%s&dev=0&sourceApplication=mo",
                lat, lon, Uri.encode(storeName)
        );
    }

    /**
     * lnglat is filled as longitude,latitude, and the encoded name goes into both name and src.
     */
    public static String getWebMapUri(String longitude, String latitude, String name) {
        return String.format("http://m.amap.com/share/index/lnglat=%s,%s&name=%s&src=%s&callnative=1",
                longitude,
                latitude,
                Uri.encode(name),
                Uri.encode(name)
        );
    }

    /**
     * A requestCode of -1 opens the list normally. Any other value sets the selectModel extra to
     * true and waits for a result under that code. serveId is sent under the productId key.
     */
    public static void startNearStoreList(Activity activity, boolean searchFlag, String serveId, int requestCode) {
        Intent intent = new Intent(activity, NearStoreListActivity.class);
        intent.putExtra("searchModel", searchFlag);
        intent.putExtra("productId", serveId);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            intent.putExtra("selectModel", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
