// Stand-in for blankj utilcode 1.x Utils (not served here): holds the application Context for the
// utils that take none (SPUtils, PhoneUtils, ToastUtils). The application class calls
// Utils.init(this) in onCreate.
package com.blankj.utilcode.utils;

import android.content.Context;

public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return sContext;
    }
}
