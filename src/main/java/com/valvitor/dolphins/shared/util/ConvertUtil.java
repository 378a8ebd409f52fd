package com.valvitor.dolphins.shared.util;

import android.content.Context;

import com.valvitor.dolphins.MyApplication;

/**
 * 单位换算: dp to px, a height kept in proportion to the screen width, and cents to yuan.
 */
public class ConvertUtil {

    public static int dip2px(int dp) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The height for a full-width view whose design size is designWidth x designHeight, e.g.
     * (750, 340) on a 1080 px wide screen gives 489.
     */
    public static int convertHeight(Context context, int designWidth, int designHeight) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (int) ((long) screenWidth * designHeight / designWidth);
    }

    /**
     * 分转元, as a plain number without trailing zeros: 1250 gives "12.5".
     */
    public static String cent2yuan(long cent) {
        return MoneyUtil.centToYuanStrNoZero(cent);
    }

    /**
     * 分转金额: 1250 gives "¥12.5".
     */
    public static String centToCurrency(Context context, long cent) {
        return MoneyUtil.centToYuan¥StrNoZero(cent);
    }
}
