/*
 * Loads images into plain ImageViews with Picasso, showing the default drawable for empty URLs or
 * failed loads. It can also append an image-processing resize query for two host prefixes.
 */
package com.valvitor.dolphins.shared.util;

import android.widget.ImageView;

import com.blankj.utilcode.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.R;

public class PicassoUtils {
    public static void loadImage(ImageView view, String url) {
        if (StringUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_image);
        } else {
            Picasso.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .error(R.drawable.default_image)
                    .into(view);
        }
    }

    public static void loadImage(ImageView ivShareToday, String thumbPath, int reqWidth, int reqHeight) {
        // An empty path skips the rewrite, so loadImage shows the default drawable.
        if (!StringUtils.isEmpty(thumbPath)) thumbPath = getOssImageUrl(thumbPath, reqWidth, reqHeight);
        loadImage(ivShareToday, thumbPath);
    }

    private static String getOssImageUrl(String url, int imageWidth, int imageHeight) {
        url = url.replace("http://gkimg", "https://gkimg");
        // Both matching hosts get an lfit resize to the requested size at quality 85, joined with
        // "&" if a query already exists, unlike FrescoUtil's m_fill. Other URLs are returned as
        // they are after the gkimg https upgrade.
        if (url.contains("http://static")) {
            return String.format("%s%sx-oss-process=image/resize,m_lfit,limit_0,w_%d,h_%d/quality,Q_85", url, url.contains("?") ? "&" : "?", imageWidth, imageHeight);
        }
        if (url.contains("https://gkimg")) {
            return String.format("%s%sx-oss-process=image/resize,m_lfit,limit_0,w_%d,h_%d/quality,Q_85", url, url.contains("?") ? "&" : "?", imageWidth, imageHeight);
        }
        return url;
    }
}
