// Stand-in for Matisse (not served here). Picking runs on the photopicker stand-in's screen
// (BGAPhotoPickerActivity), which lists images and returns local file paths:
// Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(n).forResult(code), then in
// onActivityResult Matisse.obtainResult(data) (file Uris) or obtainPathResult(data) (paths).
// A result from another picker (getData / getClipData) is read too.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * The picker only lists images, so the types are not used further.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedImages(data);
        if (paths != null) {
            for (String path : paths) {
                uris.add(Uri.fromFile(new File(path)));
            }
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }

    public static final class SelectionCreator {
        private final Activity mActivity;
        private int mMaxSelectable = 1;

        SelectionCreator(Activity activity) {
            mActivity = activity;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            mMaxSelectable = maxSelectable;
            return this;
        }

        public void forResult(int requestCode) {
            mActivity.startActivityForResult(BGAPhotoPickerActivity.newIntent(mActivity, null, mMaxSelectable,
                    null, false), requestCode);
        }
    }
}
