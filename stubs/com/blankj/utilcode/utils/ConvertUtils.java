// Stand-in for blankj utilcode 1.x ConvertUtils (not served here): dp to px, as SizeUtils.
package com.blankj.utilcode.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
