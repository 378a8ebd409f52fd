// Stand-in for blankj utilcode 1.x PhoneUtils (not served here): opens the dialer with the number
// (ACTION_DIAL, no call permission needed). Needs Utils.init.
package com.blankj.utilcode.utils;

import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }
}
