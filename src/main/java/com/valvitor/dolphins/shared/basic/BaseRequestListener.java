package com.valvitor.dolphins.shared.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valvitor.dolphins.MyApplication;

/**
 * 网络请求回调, run by APIManager.startRequest on the main thread: onStart, then onSuccess(data)
 * or onError(e), then onComplete.
 * - new BaseRequestListener<>(activity): shows a loading dialog while the request runs (if the
 *   activity is still alive) and closes it when the request ends.
 * - new BaseRequestListener<>(refreshLayout): stops the pull-to-refresh spinner when it ends.
 * - any listener: an error toasts its message.
 */
public class BaseRequestListener<T> {
    private static final String TAG = "BaseRequestListener";

    private Context mContext;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressDialog mProgressDialog;

    public BaseRequestListener() {
    }

    public BaseRequestListener(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    public BaseRequestListener(Context context) {
        mContext = context;
    }

    public void onStart() {
        if (mContext instanceof Activity && isAlive((Activity) mContext)) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    public void onSuccess(T result) {
    }

    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        stop();
        String message = e == null ? null : e.getMessage();
        Context context = getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onComplete() {
        stop();
    }

    private void stop() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing() && isAlive((Activity) mContext)) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        if (mRefreshLayout != null) {
            return mRefreshLayout.getContext();
        }
        return MyApplication.getInstance();
    }

    private static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
