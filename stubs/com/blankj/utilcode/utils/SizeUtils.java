// Stand-in for blankj utilcode 1.x SizeUtils (not served here): dp to px with the system display
// density (usable before any init, e.g. in static initialisers).
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float px = dpValue * Resources.getSystem().getDisplayMetrics().density;
        return (int) (px + (px >= 0 ? 0.5f : -0.5f));
    }
}
