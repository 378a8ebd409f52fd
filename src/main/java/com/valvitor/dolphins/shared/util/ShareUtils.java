package com.valvitor.dolphins.shared.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享链接
 */
public class ShareUtils {

    /**
     * Shares a link with its title and description. thumbUrl is the link's picture; the share
     * sheet carries only text, so it is not sent.
     */
    public static void showShareDialog(Activity activity, String title, String description, String thumbUrl, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity)
                .withMedia(web)
                .setCallback(newErrorListener())
                .share();
    }

    /**
     * Reports a share that could not start; the other results need no word.
     */
    private static UMShareListener newErrorListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.error("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }
}
