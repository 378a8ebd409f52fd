// Stand-in for UMeng's UMShareAPI (not served here). The share sheet tells nothing of what the user
// did, so a pending share is reported as onResult once the user is back: either through
// onActivityResult (forwarded by the activity, as LikeBuyDetailActivity does) or when the sharing
// activity resumes.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static final int REQUEST_CODE_SHARE = 10103;
    private static UMShareAPI sInstance;

    private Application mApplication;
    private Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private Application.ActivityLifecycleCallbacks mCallbacks;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * resultCode and data are ignored in this stub, so even a cancelled share ends in onResult; in
     * UMeng they go on to the platform's handler, which can report onCancel or onError instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SHARE) {
            finishShare();
        }
    }

    void waitForResult(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        finishShare();
        mActivity = activity;
        mPlatform = platform;
        mListener = listener;
        mApplication = activity.getApplication();
        mCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == mActivity) {
                    finishShare();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == mActivity) {
                    finishShare();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    private void finishShare() {
        if (mCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
            mCallbacks = null;
        }
        UMShareListener listener = mListener;
        SHARE_MEDIA platform = mPlatform;
        mActivity = null;
        mListener = null;
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
