/*
 * Shows a QR code screen chosen by the "intenttypekey" extra. Only the subscribe type loads
 * anything: it asks the server for the code image and whether the user already follows.
 */
package com.valvitor.dolphins.module.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.qrcode.model.GetSubscribe;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;

/**
 * 扫码关注页 (intenttypekey 1, the me page's "关注我们"): the official account's QR code to scan,
 * from IUserService.getSubscribe.
 */
public class QrCodeShowActivity extends BaseActivity {
    public static final int TYPE_SUBSCRIBE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_show);
        setLeftBlack();
        // A missing extra counts as TYPE_SUBSCRIBE; any other value leaves the page with only its
        // back button and no title.
        if (getIntent().getIntExtra("intenttypekey", TYPE_SUBSCRIBE) != TYPE_SUBSCRIBE) {
            return;
        }
        setTitle("关注我们");
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getSubscribe(), new BaseRequestListener<GetSubscribe>(this) {
            @Override
            public void onSuccess(GetSubscribe result) {
                super.onSuccess(result);
                // A null result leaves the tip text and the image as the layout defines them.
                if (result == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tvQrCodeTip)).setText(result.subscribe == 1 ? "你已关注" : "扫描二维码关注我们");
                FrescoUtil.setImage((SimpleDraweeView) findViewById(R.id.ivQrCode), result.qrCodeUrl);
            }
        });
    }
}
