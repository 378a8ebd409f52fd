package com.valvitor.dolphins.shared.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发起接口请求: runs the call on the io scheduler and reports to the listener on the main thread.
 * listener.onStart() first; then onSuccess(result.data) for a successful envelope, or
 * onError(new Exception(result.message)) for a failed one and onError(e) when the call itself
 * fails; listener.onComplete() always ends the request, whichever way it went.
 */
public class APIManager {
    private static final String TAG = "APIManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static <T> void startRequest(Observable<RequestResult<T>> observable, final BaseRequestListener<T> listener) {
        listener.onStart();
        if (observable == null) {
            listener.onComplete();
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestResult<T>>() {
                    private boolean mDone;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RequestResult<T> result) {
                        if (result == null) {
                            listener.onError(new Exception("数据异常"));
                        } else if (result.isFail()) {
                            listener.onError(new Exception(result.message));
                        } else {
                            try {
                                listener.onSuccess(result.data);
                            } catch (RuntimeException e) {
                                // As Rx's own subscribers do, a failing callback becomes an error.
                                Log.e(TAG, "onSuccess failed", e);
                                listener.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }

                    private void finish() {
                        if (!mDone) {
                            mDone = true;
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * A JSON request body for a @Body parameter, e.g. {"money":100,"applyAccountId":"1"}.
     */
    public static RequestBody buildJsonBody(Map<String, Object> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
