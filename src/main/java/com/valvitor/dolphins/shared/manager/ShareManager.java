package com.valvitor.dolphins.shared.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ShareUtils;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享: images, products and like-buy invitations. Product links are the ones the product poster
 * encodes (ProductQrcodeShowActivity): https://wx.shop.example/p/{skuId}/{invitationCode}, ph/
 * for a service product.
 */
public class ShareManager {
    private static final String SHARE_HOST = "https://wx.shop.example/";

    /**
     * Shares one image, with text when it is not null.
     */
    public static void showShareImageDialog(Activity activity, File image, String text) {
        new ShareAction(activity)
                .withText(text)
                .withMedia(new UMImage(activity, image))
                .setCallback(new UMShareListener() {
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
                })
                .share();
    }

    /**
     * Shares several images at once (e.g. to the WeChat moments) with the text, through the
     * system share sheet.
     */
    public static void shareCircleImgsByIntent(Activity activity, List<File> files, String text) {
        ArrayList<Uri> uris = new ArrayList<>();
        String authority = activity.getPackageName() + ".fileprovider";
        try {
            for (File file : files) {
                uris.add(FileProvider.getUriForFile(activity, authority, file));
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ToastUtil.error("分享失败");
        }
    }

    /**
     * Shares the product's link (with the user's invitation code when logged in), its name,
     * description and picture.
     */
    public static void shareSkuDialog(Activity activity, SkuInfo skuInfo) {
        if (skuInfo == null) {
            ToastUtil.error("等待数据");
            return;
        }
        String url = SHARE_HOST + (skuInfo.isServiceProduct() ? "ph/" : "p/") + skuInfo.skuId;
        User user = SessionUtil.getInstance().getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.invitationCode)) {
            url += "/" + user.invitationCode;
        }
        ShareUtils.showShareDialog(activity, skuInfo.name, skuInfo.desc, skuInfo.thumb, url);
    }

    /**
     * Invites friends to help collect likes: the like-buy's link (https://wx.shop.example/l/
     * {collectCode}) under its share title (or the product name).
     */
    public static void shareLikeBuy(Activity activity, LikeBuyDetailModel model) {
        String title = TextUtils.isEmpty(model.shareTitle) ? model.skuName : model.shareTitle;
        ShareUtils.showShareDialog(activity, title, model.skuTitle, model.productImage,
                SHARE_HOST + "l/" + model.collectCode);
    }
}
