/*
 * Reports whether any network known to ConnectivityManager is connected. It uses the application
 * context, so callers need no Context.
 */
package com.valvitor.dolphins.shared.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvitor.dolphins.MyApplication;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {

        Context context = MyApplication.getInstance().getApplicationContext();

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager and an empty network list both count as offline.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                // The first network in the CONNECTED state ends the scan with true. Networks that
                // are connecting or suspended do not count.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;

    }
}
