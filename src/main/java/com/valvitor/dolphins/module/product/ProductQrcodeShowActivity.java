/*
 * Builds a shareable product card from an SKU: name, description, thumbnail, a price label and a
 * QR code encoding the SKU id and the logged-in user's invitation code. onCreate reads the "sku"
 * and "spu" Serializable extras before filling any view, so both extras must be present. Both
 * buttons snapshot mLayoutContent through its drawing cache and write it as a JPEG into the public
 * DCIM folder. Save then requests a media scan, while share hands the file to ShareDialog, whose
 * callbacks delete it. ToastUtil's loading indicator is hidden on resume, on destroy and on each
 * exit path.
 */
package com.valvitor.dolphins.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.dialog.ShareDialog;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享产品信息保存图片
 */
public class ProductQrcodeShowActivity extends BaseActivity {
    /**
     * These view fields are assigned by ProductQrcodeShowActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.ivImg)
    SimpleDraweeView mIvImg;
    @BindView(R.id.ivQrCode)
    SimpleDraweeView mIvQrCode;
    @BindView(R.id.layoutQrCode)
    FrameLayout mLayoutQrCode;
    @BindView(R.id.tvTagPrice)
    TextView mTvTagPrice;
    @BindView(R.id.tvProducePrice)
    TextView mTvProducePrice;
    @BindView(R.id.tvMarketPrice)
    TextView mTvMarketPrice;
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;
    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.tvShare)
    TextView mTvShare;

    /**
     * Set only by getIntentData and read without null checks by initData and createWxAppMinCode,
     * so both extras must be non-null.
     */
    private Product mSpuInfo;
    private SkuInfo mSkuInfo;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_qrcode_show);
        ButterKnife.bind(this);

        // getIntentData must run before initData, which dereferences mSkuInfo and mSpuInfo.
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator left from a share, for example when the user returns from
        // another app.
        ToastUtil.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.hideLoading();
    }

    private void initData() {
        // The QR bitmap is encoded synchronously on the main thread before the texts are filled.
        createWxAppMinCode();

        mTvName.setText(mSkuInfo.name);
        mTvDesc.setText(mSkuInfo.desc);
        // An empty description hides its view instead of leaving a blank line in the card.
        if (StringUtils.isEmpty(mSkuInfo.desc)){
            mTvDesc.setVisibility(View.GONE);
        }
        FrescoUtil.setImage(mIvImg, mSkuInfo.thumb);
        mTvMarketPrice.setText("原价：" + MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
        TextViewUtil.addThroughLine(mTvMarketPrice);
        String tagPriceStr = "会员价：";
        long salePrice = mSkuInfo.retailPrice;
        // The first matching branch sets the label and price. An SKU with extType 8 shows
        // marketPrice and hides the struck-through line. Otherwise an instant product keeps
        // retailPrice, and a product whose own extType is 2 shows getGroupPrice. Anything else
        // keeps the member label with retailPrice. The first and third checks read different
        // objects.
        if (mSkuInfo.extType == 8) {
            tagPriceStr = "价值：";
            salePrice = mSkuInfo.marketPrice;
            mTvMarketPrice.setVisibility(View.GONE);
        } else if (mSpuInfo.isInstant()) {
            tagPriceStr = "秒杀价：";
            salePrice = mSkuInfo.retailPrice;
        } else if (mSpuInfo.extType == 2) {
            tagPriceStr = "团购价：";
            salePrice = mSkuInfo.getGroupPrice();
        }
        mTvTagPrice.setText(tagPriceStr);
        mTvProducePrice.setText(MoneyUtil.centToYuan¥StrNoZero(salePrice));
    }

    private void initView() {
        setTitle("分享");
        setLeftBlack();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mSkuInfo = (SkuInfo) intent.getSerializableExtra("sku");
        mSpuInfo = (Product) intent.getSerializableExtra("spu");
    }

    @OnClick(R.id.tvSave)
    public void onMTvSaveClicked() {
        ToastUtil.showLoading(this);
        // The card is captured from the views as laid out on screen, so it matches what the user
        // sees.
        Bitmap bmp = getViewBitmap(mLayoutContent);
        if (bmp == null) {
            ToastUtil.hideLoading();
            ToastUtil.error("保存失败");
            return;
        }
        File saveFile = getSaveFile();
        // true selects the user-visible save path, with a success toast and a gallery scan.
        saveBitmapFile(bmp, saveFile, true);
        ToastUtil.hideLoading();
    }

    @OnClick(R.id.tvShare)
    public void onMTvShareClicked() {
        ToastUtil.showLoading(this);
        Bitmap bmp = getViewBitmap(mLayoutContent);
        if (bmp == null) {
            ToastUtil.hideLoading();
            ToastUtil.error("保存失败");
            return;
        }
        File saveFile = getSaveFile();
        saveBitmapFile(bmp, saveFile, false);
        // If writing failed, saveBitmapFile has already shown its error toast, so only the loading
        // indicator is hidden here.
        if (!saveFile.exists()) {
            ToastUtil.hideLoading();
            return;
        }
        showShareDialog(saveFile);
    }

    private void showShareDialog(File file) {
        // onStart shows the loading indicator again. Each of the result, error and cancel
        // callbacks hides it and deletes the temporary image, so shared cards do not stay in DCIM.
        ShareDialog mShareDialog = new ShareDialog(this, file, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtil.showLoading(ProductQrcodeShowActivity.this);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.success("分享成功");
                ToastUtil.hideLoading();
                file.delete();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.error("分享出错:" + throwable.getMessage());
                ToastUtil.hideLoading();
                file.delete();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.hideLoading();
                file.delete();
            }
        });
        mShareDialog.show();
        // Dismissing the dialog without sharing also hides the loading indicator.
        mShareDialog.setOnDismissListener(dialog -> ToastUtil.hideLoading());
    }

    private File getSaveFile() {
        // Files go to the public DCIM directory, named after the current time in milliseconds plus
        // ".jpg". The directory is created if needed before the file object is returned, but
        // nothing is written yet.
        final String SAVE_PIC_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();//保存到SD卡
        String SAVE_REAL_PATH = SAVE_PIC_PATH;
        File file = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".jpg");//保存的时间
        FileUtils.createOrExistsDir(SAVE_REAL_PATH);
        return file;
    }

    /**
     * flag true means a user-visible save, which shows a toast and triggers a media scan. An
     * IOException shows an error toast and removes the file, so a missing file signals failure.
     */
    public void saveBitmapFile(Bitmap bitmap, File file, boolean flag) {
        try {
            // JPEG at quality 100. The stream is flushed before closing so the buffered bytes
            // reach the file.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if (flag) {
                ToastUtil.success("保存成功");
                Intent intent = new Intent();
                // The media scanner broadcast makes the saved image appear in gallery apps.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            ToastUtil.error("保存失败");
        }
    }

    private void viewImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        startActivity(intent);
    }

    private Bitmap getViewBitmap(View v) {
        // Focus and pressed state are cleared so no highlight appears in the snapshot.
        // Drawing-cache settings are switched on temporarily and restored after the copy is made.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        // A background colour of 0 means no fill is drawn under the view. An existing cache built
        // with a non-zero colour is destroyed so it is rebuilt with this one.
        v.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The cache bitmap is copied because destroyDrawingCache below releases the original.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @SuppressLint("CheckResult")
    private void createWxAppMinCode() {
        String url;
        User loginUser = SessionUtil.getInstance().getLoginUser();
        // Service products use the "ph" path segment and all others use "p". Each URL is the base,
        // the segment, skuId and the invitation code in that order, so a logged-in user is
        // required. The bitmap is 100dp, converted to pixels.
        if (mSkuInfo.isServiceProduct()){
            url = String.format("%sph/%s/%s", "https://wx.shop.example/", mSkuInfo.skuId, loginUser.invitationCode);
        } else {
            url = String.format("%sp/%s/%s", "https://wx.shop.example/", mSkuInfo.skuId, loginUser.invitationCode);
        }
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(url,
                BGAQRCodeUtil.dp2px(ProductQrcodeShowActivity.this, 100));
        mIvQrCode.setImageBitmap(bitmap);
    }
}
