/*
 * Shows the logged-in user's invitation code and builds a QR code image of their invitation link
 * locally, with no network request.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.util.SessionUtil;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 邀请码: the logged-in user's invitation code as text, and as a QR code of the invitation link
 * (the one NewMemberDetailActivity shares: https://wx.shop.example/u/{code}/{memberId}).
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setTitle("邀请码");
        setLeftBlack();

        User user = SessionUtil.getInstance().getLoginUser();
        // With no user or no code, only the placeholder text is set; the name and QR views keep
        // their layout defaults.
        if (user == null || TextUtils.isEmpty(user.invitationCode)) {
            ((TextView) findViewById(R.id.tvQrText)).setText("暂无邀请码");
            return;
        }
        ((TextView) findViewById(R.id.tvQrName)).setText(user.nickname);
        ((TextView) findViewById(R.id.tvQrText)).setText("我的邀请码：" + user.invitationCode);
        // The link carries the invitation code and then the user id, joined by a slash. It is
        // encoded synchronously on the main thread into a bitmap 220 dp wide, converted to pixels
        // for the device density.
        String url = "https://wx.shop.example/u/" + user.invitationCode + "/" + user.id;
        ((SimpleDraweeView) findViewById(R.id.ivQrCode)).setImageBitmap(
                QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(this, 220)));
    }
}
