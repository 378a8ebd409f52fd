package com.valvitor.dolphins.module.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.activity.TransferMoneySuccessActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账第二步: confirms a money transfer (extras "phone" payee, "money" in cents, "memo") with a
 * captcha sent to the user's phone and the password, then sends it (IUserService.doTransfer).
 * SearchActivity names its history preferences file after this class.
 */
public class StepSecondActivity extends BaseActivity {
    private EditText mEtCode;
    private EditText mEtPassword;
    private TextView mTvGetCheckNumber;

    private String mPhone;
    private long mMoney;
    private String mMemo;
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_check_id);
        setTitle("验证身份");
        setLeftBlack();
        mPhone = getIntent().getStringExtra("phone");
        mMoney = getIntent().getLongExtra("money", 0);
        mMemo = getIntent().getStringExtra("memo");
        mUser = SessionUtil.getInstance().getLoginUser();
        mEtCode = findViewById(R.id.etCode);
        mEtPassword = findViewById(R.id.etPassword);
        mTvGetCheckNumber = findViewById(R.id.tvGetCheckNumber);
        ((TextView) findViewById(R.id.tvPhone)).setText(new StringBuilder(mUser.phone).replace(3, 7, "****").toString());
        mTvGetCheckNumber.setOnClickListener(v -> getCode());
        findViewById(R.id.confirmBtn).setOnClickListener(v -> confirm());
    }

    private void getCode() {
        String sign = StringUtil.md5("CAPTCHA_SECRET_KEY_PLACEHOLDER" + mUser.phone);
        APIManager.startRequest(ServiceManager.getInstance().createService(ICaptchaService.class).getCaptchaForCheck(sign, mUser.phone),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        CountDownRxUtils.textViewCountDown(mTvGetCheckNumber, 60, "获取验证码");
                    }
                });
    }

    private void confirm() {
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.error("请输入密码");
            return;
        }
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class)
                        .doTransfer(mPhone, mMoney, mMemo, StringUtil.md5(password), code),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        Intent intent = new Intent(StepSecondActivity.this, TransferMoneySuccessActivity.class);
                        intent.putExtra("money", mMoney);
                        startActivity(intent);
                        EventBus.getDefault().post(new EventMessage(Event.transferSuccess));
                        finish();
                    }
                });
    }
}
