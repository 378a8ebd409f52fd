/*
 * Lets the logged-in user bind a phone to the account or replace the one it has. onCreate sets
 * mIsEdit once, from whether the session user already has a phone, and that flag then picks the
 * title, the password hint, the request submit sends and the success toast. getCaptcha asks the
 * server to send a code to the typed phone and starts a countdown on the button. submit checks the
 * three fields and sends them, and each successful path ends in onBound, which closes the screen
 * with RESULT_OK.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.BindPhoneMsgModel;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.CaptchaBtn;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机: a user without a phone binds one (user/firstBindPhone; when the server answers a msg the
 * phone is taken and user/bingPhone binds it after confirming). A user with a phone changes it
 * (user/changBindPhone). Success stores the phone and posts MsgStatus 16 (reload the user).
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText mPhoneEt;
    private EditText mCaptchaEt;
    private EditText mPasswordEt;
    private CaptchaBtn mCaptchaBtn;
    private IUserService mUserService;
    /**
     * The session user read in onCreate; onBound changes its phone in place and stores it back.
     */
    private User mUser;
    /**
     * Fixed at start, so one visit to the screen either binds or changes the phone, never both.
     */
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        mUser = SessionUtil.getInstance().getLoginUser();
        // Without a logged-in user there is nothing to bind to; returning here also leaves the
        // buttons without listeners, so no later code touches a null mUser.
        if (mUser == null) {
            finish();
            return;
        }
        // A null or empty phone means a first binding; any other value puts the screen in change
        // mode.
        mIsEdit = !TextUtils.isEmpty(mUser.phone);
        setTitle(mIsEdit ? "更换手机号" : "绑定手机");
        setLeftBlack();
        mPhoneEt = findViewById(R.id.phoneEt);
        mCaptchaEt = findViewById(R.id.captchaEt);
        mPasswordEt = findViewById(R.id.passwordEt);
        mCaptchaBtn = findViewById(R.id.captchaBtn);
        mPasswordEt.setHint(mIsEdit ? "请输入登录密码" : "请设置登录密码");
        mCaptchaBtn.setOnClickListener(v -> getCaptcha());
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    private void getCaptcha() {
        // An invalid phone returns without a request; any message comes from checkETPhone.
        if (!UiUtils.checkETPhone(mPhoneEt)) {
            return;
        }
        String phone = mPhoneEt.getText().toString().trim();
        ICaptchaService captchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        // The second argument is the md5 of a fixed prefix followed by the trimmed phone, so it
        // always matches the phone that is sent.
        APIManager.startRequest(captchaService.getBoundMsg(phone, StringUtil.md5("YOUR_CAPTCHA_SALT" + phone)),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        // The countdown starts only after the server accepted the request, so a
                        // failed send leaves the button usable at once.
                        CountDownRxUtils.textViewCountDown(mCaptchaBtn, 60, "获取验证码");
                    }
                });
    }

    private void submit() {
        if (!UiUtils.checkETPhone(mPhoneEt)) {
            return;
        }
        final String phone = mPhoneEt.getText().toString().trim();
        final String checkNumber = mCaptchaEt.getText().toString().trim();
        // Unlike the phone and the code, the password is not trimmed, so spaces typed into it are
        // sent as part of it.
        final String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(checkNumber)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.error("请输入密码");
            return;
        }
        if (mIsEdit) {
            APIManager.startRequest(mUserService.editPhone(phone, checkNumber, password), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    onBound(phone);
                }
            });
            return;
        }
        APIManager.startRequest(mUserService.firstBindPhone(phone, checkNumber, password), new BaseRequestListener<BindPhoneMsgModel>(this) {
            @Override
            public void onSuccess(BindPhoneMsgModel result) {
                // A null body or an empty msg means the first binding went through; otherwise
                // nothing is bound until the user presses 确定绑定 in the dialog.
                if (result == null || TextUtils.isEmpty(result.msg)) {
                    onBound(phone);
                    return;
                }
                WJDialog dialog = new WJDialog(BindPhoneActivity.this);
                dialog.show();
                dialog.setContentText(result.msg);
                dialog.setCancelText("取消");
                dialog.setConfirmText("确定绑定");
                dialog.setOnConfirmListener(v -> {
                    dialog.dismiss();
                    // The phone, code and password are submit's final locals, so editing the
                    // fields while the dialog is open does not change what is sent.
                    APIManager.startRequest(mUserService.bindPhone(phone, checkNumber, password), new BaseRequestListener<Object>(BindPhoneActivity.this) {
                        @Override
                        public void onSuccess(Object o) {
                            onBound(phone);
                        }
                    });
                });
            }
        });
    }

    /**
     * All three success paths come here. RESULT_OK lets the caller tell success apart from leaving
     * with back, which keeps the default result.
     */
    private void onBound(String phone) {
        mUser.phone = phone;
        SessionUtil.getInstance().setLoginUser(mUser);
        EventBus.getDefault().post(new MsgStatus(16));
        ToastUtil.success(mIsEdit ? "修改成功" : "绑定成功");
        setResult(RESULT_OK);
        finish();
    }
}
