// Stand-in for UMeng's ShareAction (not served here): hands the text, link or image to Android's
// share sheet (Intent.ACTION_SEND through a chooser). A local image goes as a content:// Uri of the
// support FileProvider declared in the manifest (authority "<package>.fileprovider"). The listener
// gets onStart, then onResult when the user comes back (UMShareAPI), or onError if nothing could
// be started.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.WEIXIN;
    private String mText;
    private UMImage mImage;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        try {
            StringBuilder text = new StringBuilder(mText == null ? "" : mText);
            if (mWeb != null) {
                text.append(text.length() > 0 ? "\n" : "").append(mWeb.toText());
            }
            if (mImage != null && mImage.asUrl() != null) {
                text.append(text.length() > 0 ? "\n" : "").append(mImage.asUrl());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (mImage != null && mImage.asFile() != null) {
                Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider",
                        mImage.asFile());
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            if (text.length() > 0) {
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            mActivity.startActivityForResult(Intent.createChooser(intent, "分享到"), UMShareAPI.REQUEST_CODE_SHARE);
            UMShareAPI.get(mActivity).waitForResult(mActivity, mPlatform, mListener);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
