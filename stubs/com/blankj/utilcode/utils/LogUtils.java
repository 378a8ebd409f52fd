// Stand-in for blankj utilcode 1.x LogUtils (not served here): Log.e tagged with the calling class.
package com.blankj.utilcode.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(Object msg) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String tag = "LogUtils";
        if (trace.length > 1) {
            String className = trace[1].getClassName();
            tag = className.substring(className.lastIndexOf('.') + 1);
        }
        Log.e(tag, String.valueOf(msg));
    }
}
