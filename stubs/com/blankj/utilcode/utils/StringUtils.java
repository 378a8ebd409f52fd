// Stand-in for blankj utilcode 1.x StringUtils (not served here).
package com.blankj.utilcode.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
