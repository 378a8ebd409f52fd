package com.valvitor.dolphins.shared.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;

import com.valvitor.dolphins.MyApplication;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Draws the mark (a drawable image, e.g. "off the shelf") onto the middle of bitmap, in
     * place, scaled to at most half of the bitmap's shorter side. A bitmap that can't be drawn on
     * is left as it is.
     */
    public static void waterMaskBitmap(Bitmap bitmap, @DrawableRes int markRes) {
        if (bitmap == null || !bitmap.isMutable() || MyApplication.getInstance() == null) {
            return;
        }
        Bitmap mark = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), markRes);
        if (mark == null || mark.getWidth() <= 0 || mark.getHeight() <= 0) {
            return;
        }
        float maxSide = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        float scale = Math.min(maxSide / mark.getWidth(), maxSide / mark.getHeight());
        int width = Math.round(mark.getWidth() * scale);
        int height = Math.round(mark.getHeight() * scale);
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mark, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        mark.recycle();
    }
}
