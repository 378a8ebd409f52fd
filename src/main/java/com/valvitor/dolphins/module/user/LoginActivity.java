/*
 * Signs a user in with phone and password or through WeChat, and both paths end in onLogin. The
 * password path is one RxJava chain: the login call returns a token, FunctionTokenGetUserInfo
 * stores it and fetches the user, and the subscriber receives only that user. The WeChat path
 * first exchanges the authorization code for a login model. If the model carries a token, the
 * token is stored and the user is fetched in a second request. Without a token, the model is
 * handed to WxRegisterActivity.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseSubscriber;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.UserToken;
import com.valvitor.dolphins.shared.bean.WeChatLoginModel;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import wechat.WeChatAuth;

/**
 * 登录: phone and password, or WeChat. On success the token and the user are kept in the session,
 * Event.loginSuccess is posted and the screen closes. "注册" opens RegisterActivity instead.
 */
public class LoginActivity extends BaseActivity {
    /**
     * deviceType sent with the login: 1 (Android), as WxRegisterActivity sends it
     */
    private static final int DEVICE_TYPE = 1;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        setLeftBlack();
        mEtPhone = findViewById(R.id.etPhone);
        mEtPassword = findViewById(R.id.etPassword);
        findViewById(R.id.tvLogin).setOnClickListener(v -> login());
        // The login screen closes when registration opens, so pressing back in RegisterActivity
        // does not return here.
        findViewById(R.id.tvRegister).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
        // wxLogin receives the authorization code that WeChatAuth hands to this callback.
        findViewById(R.id.tvWxLogin).setOnClickListener(v -> WeChatAuth.authorize(this, this::wxLogin));
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    private void login() {
        if (!UiUtils.checkETPhone(mEtPhone)) {
            return;
        }
        // The password is sent untrimmed, while the phone below is trimmed.
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.error("请输入密码");
            mEtPassword.requestFocus();
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // flatMap turns the token response into the user request. An exception thrown in
        // FunctionTokenGetUserInfo skips that request and reaches onError with its message.
        Observable<RequestResult<User>> observable = mUserService.login(phone, password, DEVICE_TYPE)
                .flatMap(new FunctionTokenGetUserInfo());
        BaseSubscriber<User> subscriber = new BaseSubscriber<User>() {
            @Override
            public void onNext(User user) {
                super.onNext(user);
                onLogin(user);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The message is either the one thrown in FunctionTokenGetUserInfo (the server's
                // text or 登录失败) or the one from a failed request.
                ToastUtil.error(t.getMessage());
            }
        };
        subscriber.setProgressDialog(getProgressDialog());
        execute(observable, subscriber);
    }

    /**
     * WeChat sign-in: the server answers the WeChat user for the code; a member already (a token)
     * is logged in, a new one completes the sign-up in WxRegisterActivity.
     */
    private void wxLogin(String code) {
        APIManager.startRequest(mUserService.getAccessToken(code), new BaseRequestListener<WeChatLoginModel>(this) {
            @Override
            public void onSuccess(WeChatLoginModel result) {
                // An empty token means this WeChat account has no member yet. The whole model is
                // passed as an Intent extra, so WeChatLoginModel has to stay storable in one.
                if (TextUtils.isEmpty(result.token)) {
                    Intent intent = new Intent(LoginActivity.this, WxRegisterActivity.class);
                    intent.putExtra("data", result);
                    startActivity(intent);
                    finish();
                    return;
                }
                // The token is stored before getUserInfo, so that request is sent under the new
                // session.
                SessionUtil.getInstance().setToken(result.token);
                APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>(LoginActivity.this) {
                    @Override
                    public void onSuccess(User user) {
                        onLogin(user);
                    }
                });
            }
        });
    }

    /**
     * The user is handed to UserManage.login before Event.loginSuccess is posted, so handlers of
     * the event run after the user has been stored.
     */
    private void onLogin(User user) {
        UserManage.login(user);
        ToastUtil.success("登录成功");
        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
        finish();
    }

    /**
     * After the login call: keeps the token it answered (so the next requests carry it) and asks
     * for the user's information. A failed login ends the chain with its message.
     */
    public static class FunctionTokenGetUserInfo implements Function<RequestResult<UserToken>, Observable<RequestResult<User>>> {
        @Override
        public Observable<RequestResult<User>> apply(RequestResult<UserToken> result) throws Exception {
            // Failure is checked first so that the server's message, if any, reaches the toast; an
            // empty message becomes 登录失败.
            if (result.isFail()) {
                throw new RuntimeException(TextUtils.isEmpty(result.message) ? "登录失败" : result.message);
            }
            // A success with no data or an empty token still counts as a failure, so no empty
            // token is ever stored.
            if (result.data == null || TextUtils.isEmpty(result.data.token)) {
                throw new RuntimeException("登录失败");
            }
            SessionUtil.getInstance().setToken(result.data.token);
            // A new service is created here because this static class has no reference to the
            // activity's mUserService.
            return ServiceManager.getInstance().createService(IUserService.class).getUserInfo();
        }
    }
}
