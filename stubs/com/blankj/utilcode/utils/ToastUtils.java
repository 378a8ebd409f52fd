// Stand-in for blankj utilcode 1.x ToastUtils (not served here): a short Toast on the application
// Context. Needs Utils.init.
package com.blankj.utilcode.utils;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
