package com.valvitor.dolphins.shared.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * Lays a dialog's window full width at the given gravity (e.g. Gravity.BOTTOM for a bottom
     * sheet), with no window background of its own.
     */
    public static void initDialogWindow(Window window, int gravity) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
