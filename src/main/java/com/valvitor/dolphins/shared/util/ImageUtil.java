/*
 * Wraps photo preview, file decoding and photo picking with the BGA photo picker library. Preview
 * chooses the single-image or multi-image intent by list size. choicePhoto asks for camera and
 * storage permissions through RxPermissions before it opens the picker for a result.
 */
package com.valvitor.dolphins.shared.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.dolphins.R;

import java.io.File;
import java.util.ArrayList;

public class ImageUtil {

    public static void previewImage(Context mCurrentActivity, ArrayList<String> mPhotoList, int currPosition, boolean hasDelete) {
        // The DCIM directory is passed to the preview only when hasDelete is true; otherwise null
        // is passed.
        File takePhotoDir = null;

        if (hasDelete) {
            takePhotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        // An empty list starts nothing. With several photos, currPosition chooses the one shown
        // first.
        if (mPhotoList.size() == 1) {
            mCurrentActivity.startActivity(BGAPhotoPreviewActivity.newIntent(mCurrentActivity, takePhotoDir, mPhotoList.get(0)));
        } else if (mPhotoList.size() > 1) {
            mCurrentActivity.startActivity(BGAPhotoPreviewActivity.newIntent(mCurrentActivity, takePhotoDir, mPhotoList, currPosition));
        }
    }

    public static void previewImage(Context context, String path, boolean hasDelete) {
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        previewImage(context, pathList, 0, hasDelete);
    }


    public static Bitmap file2Bitmap(File photofile) {
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(photofile.getPath());
    }

    public static void choicePhoto(Activity activity, int maxChoiceCount, int requestCode) {
        // The callback gets true only if both permissions are granted. The picker's result comes
        // back in the activity's onActivityResult under requestCode.
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // Photos taken inside the picker go to a folder under external storage named after
                // the app's appName string.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.appName));
                activity.startActivityForResult(BGAPhotoPickerActivity.newIntent(activity, takePhotoDir, maxChoiceCount, null, false), requestCode);
            } else {
                ToastUtil.error("图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照");
            }
        });
    }
}
