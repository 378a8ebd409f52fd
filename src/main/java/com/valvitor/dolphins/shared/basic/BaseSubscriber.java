package com.valvitor.dolphins.shared.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Rx 订阅者, handed to BaseActivity.execute. With setProgressDialog the dialog shows from the
 * subscription until the stream ends or fails. Subclasses override onNext (and onError to tell
 * the user); the base only logs the error.
 */
public class BaseSubscriber<T> implements Observer<T> {
    private static final String TAG = "BaseSubscriber";

    private Dialog mProgressDialog;

    public void setProgressDialog(Dialog progressDialog) {
        mProgressDialog = progressDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mProgressDialog != null && !mProgressDialog.isShowing() && isAlive(mProgressDialog.getContext())) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        Log.e(TAG, "request failed", t);
        hideProgressDialog();
    }

    @Override
    public void onComplete() {
        hideProgressDialog();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && isAlive(mProgressDialog.getContext())) {
            mProgressDialog.dismiss();
        }
    }

    private static boolean isAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
