/*
 * Registers a new account under an inviter and signs the user in straight afterwards. The inviter
 * starts as the server's default and can be replaced through a dialog. Both paths go through
 * setInviter, and onRegister refuses to go on until an inviter is set. Registration, login and the
 * user-info step run as one RxJava chain, so a single subscriber handles the progress dialog,
 * success and a failure from any step.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseSubscriber;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.CaptchaBtn;
import com.valvitor.dolphins.shared.component.dialog.PrivacyPolicyDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册: the inviter (user/getDefaultInviter, changed by phone in ChangeUserDialog), phone, code and
 * password. After user/add it logs in, posts Event.loginSuccess and closes.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.avatarIv)
    SimpleDraweeView mAvatarIv;
    @BindView(R.id.nicknameTv)
    TextView mNicknameTv;
    @BindView(R.id.phoneTv)
    TextView mPhoneTv;
    @BindView(R.id.agreeIv)
    ImageView mAgreeIv;
    @BindView(R.id.captchaBtn)
    CaptchaBtn mCaptchaBtn;
    @BindView(R.id.phoneEt)
    EditText mPhoneEt;
    @BindView(R.id.captchaEt)
    EditText mCaptchaEt;
    @BindView(R.id.passwordEt)
    EditText mPasswordEt;
    @BindView(R.id.confirmedEt)
    EditText mConfirmedEt;

    private IUserService mUserService;
    /**
     * Null until the default inviter loads or the dialog supplies one; onRegister sends its phone
     * as inviterPhone.
     */
    private User mInviter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitle("注册");
        setLeftBlack();
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(mUserService.getDefaultInviterModel(), new BaseRequestListener<User>() {
            @Override
            public void onSuccess(User result) {
                super.onSuccess(result);
                // setInviter ignores a null result, so a missing default leaves mInviter unset and
                // blocks registration until an inviter is chosen.
                setInviter(result);
            }
        });
    }

    private void setInviter(User user) {
        if (user == null) {
            return;
        }
        mInviter = user;
        FrescoUtil.setImageSmall(mAvatarIv, user.avatar);
        mNicknameTv.setText(user.nickname);
        mPhoneTv.setText(user.phone);
    }

    @OnClick(R.id.agreeIv)
    public void changeAgreeStatus() {
        // The selected state of this image is the only record of consent, and onRegister checks it
        // last.
        mAgreeIv.setSelected(!mAgreeIv.isSelected());
    }

    @OnClick(R.id.captchaBtn)
    public void getCaptcha() {
        if (!UiUtils.checkETPhone(mPhoneEt)) {
            return;
        }
        // Trimmed only after UiUtils.checkETPhone has accepted the field.
        String phone = mPhoneEt.getText().toString().trim();
        ICaptchaService captchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        // The request is signed with an MD5 of a fixed prefix followed by the trimmed phone, so
        // the hashed phone and the sent phone are the same string.
        APIManager.startRequest(captchaService.getBoundMsg(phone, StringUtil.md5("YOUR_CAPTCHA_SALT" + phone)),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send starts no countdown.
                        CountDownRxUtils.textViewCountDown(mCaptchaBtn, 60, "获取验证码");
                    }
                });
    }

    @OnClick(R.id.userInfoLayout)
    public void showChangeUserInfoDialog() {
        ChangeUserDialog dialog = new ChangeUserDialog(this);
        // setInviter is reused as the callback, so a null choice from the dialog keeps the current
        // inviter.
        dialog.setOnChangeUserListener(this::setInviter);
        dialog.show();
    }

    @OnClick(R.id.registerBtn)
    public void onRegister() {
        // The checks run in a fixed order and stop at the first failure: inviter, phone, code,
        // password, confirmation, agreement.
        if (mInviter == null) {
            ToastUtil.error("请选择推荐人");
            return;
        }
        if (!UiUtils.checkETPhone(mPhoneEt)) {
            return;
        }
        final String phone = mPhoneEt.getText().toString().trim();
        String checkNumber = mCaptchaEt.getText().toString().trim();
        // Not trimmed. The same value is sent to register and later to login, so both see
        // identical text.
        final String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(checkNumber)) {
            ToastUtil.error("请输入验证码");
            mCaptchaEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.error("请输入密码");
            mPasswordEt.requestFocus();
            return;
        }
        if (!password.equals(mConfirmedEt.getText().toString())) {
            ToastUtil.error("两次输入的密码不一致");
            mConfirmedEt.requestFocus();
            return;
        }
        if (!mAgreeIv.isSelected()) {
            ToastUtil.error("请先阅读并同意用户协议");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("checkNumber", checkNumber);
        params.put("password", password);
        params.put("inviterPhone", mInviter.phone);
        // If the register result reports failure, the thrown RuntimeException ends the chain and
        // carries the server's message to onError. Login is tried only after a successful
        // registration, with the phone and password just entered and the constant 1.
        Observable<RequestResult<User>> observable = mUserService.register(params).flatMap(result -> {
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            }
            return mUserService.login(phone, password, 1);
        }).flatMap(new LoginActivity.FunctionTokenGetUserInfo());
        BaseSubscriber<User> subscriber = new BaseSubscriber<User>() {
            @Override
            public void onNext(User user) {
                super.onNext(user);
                // The session is set up through UserManage.login before Event.loginSuccess is
                // posted and before the screen finishes.
                UserManage.login(user);
                ToastUtil.success("注册成功");
                EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // For a failed registration this is the server message from the thrown exception;
                // otherwise it is the message of the error raised by a later step.
                ToastUtil.error(t.getMessage());
            }
        };
        // Attached before execute so the dialog covers the whole chain, not only the first
        // request.
        subscriber.setProgressDialog(getProgressDialog());
        execute(observable, subscriber);
    }

    @OnClick(R.id.agreementNameTv)
    public void onViewClicked() {
        new PrivacyPolicyDialog(this, 0).show();
    }
}
