package com.valvitor.dolphins.shared.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * An amount in yuan with at most two decimals, e.g. "12", "12.5", "0.01".
     */
    public static boolean isMoney(String money) {
        return !TextUtils.isEmpty(money) && MONEY.matcher(money).matches();
    }
}
