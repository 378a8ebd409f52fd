package com.valvitor.dolphins.shared.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvitor.dolphins.shared.Constants;

/**
 * 联系客服
 */
public class CSUtils {

    /**
     * Opens the dialer on the customer-service phone (Constants.PHONE, loaded by MainActivity).
     * note says what the user was looking at (e.g. "…正在查看 <product>"); there is no chat to
     * pass it to, so it goes no further than this call.
     */
    public static void start(Activity activity, String note) {
        if (TextUtils.isEmpty(Constants.PHONE)) {
            ToastUtil.error("暂无客服电话");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.PHONE)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.error("客服电话：" + Constants.PHONE);
        }
    }
}
