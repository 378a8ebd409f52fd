package com.valvitor.dolphins.module.newGroup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * 文件工具 of the community module (not blankj's FileUtils).
 */
public class FileUtils {

    /**
     * The first frame of a video (a content:// or file Uri), or null when it can't be read.
     */
    public static Bitmap getVideoFirst(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was opened.
            }
        }
    }
}
