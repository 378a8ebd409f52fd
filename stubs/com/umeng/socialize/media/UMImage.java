// Stand-in for UMeng's UMImage (not served here): an image to share, a local file or a URL.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final File mFile;
    private final String mUrl;

    public UMImage(Context context, File file) {
        mFile = file;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mFile = null;
        mUrl = url;
    }

    public File asFile() {
        return mFile;
    }

    public String asUrl() {
        return mUrl;
    }
}
