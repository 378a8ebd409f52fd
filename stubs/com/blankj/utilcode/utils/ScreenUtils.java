// Stand-in for blankj utilcode 1.x ScreenUtils (not served here): screen size in px from the system
// DisplayMetrics (no Context needed, so static initialisers may call it).
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
