package com.valvitor.dolphins.shared.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.HasPasswordModel;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

/**
 * 用户相关检查: the privacy agreement, the login, and the checks before moving money (a payment
 * password is set, a bank card is bound).
 */
public class UserManage {
    private static final String PREFS_NAME = "user";
    private static final String KEY_AGREED_PRIVACY_POLICY = "agreedPrivacyPolicy";

    public interface HasPasswordListener {
        void onHasPassword();
    }

    public interface CardSucceedListener {
        void onCardSucceed();
    }

    /**
     * @return whether the user has agreed to the privacy policy (PrivacyPolicyDialog records it
     * with setAgreedPrivacyPolicy)
     */
    public static boolean checkIsAgreedPrivacyPolicy() {
        return getPreferences().getBoolean(KEY_AGREED_PRIVACY_POLICY, false);
    }

    public static void setAgreedPrivacyPolicy(boolean agreed) {
        getPreferences().edit().putBoolean(KEY_AGREED_PRIVACY_POLICY, agreed).apply();
    }

    /**
     * Keeps the user that just logged in as the session's user (the token was stored when the
     * login answered, see LoginActivity.FunctionTokenGetUserInfo).
     */
    public static void login(User user) {
        SessionUtil.getInstance().setLoginUser(user);
    }

    /**
     * Calls the listener when the user has a payment password; otherwise says one is needed.
     */
    public static void checkHasPassword(Activity activity, final HasPasswordListener listener) {
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.hasPassowrd(), new BaseRequestListener<HasPasswordModel>(activity) {
            @Override
            public void onSuccess(HasPasswordModel result) {
                super.onSuccess(result);
                if (result != null && result.status) {
                    listener.onHasPassword();
                } else {
                    ToastUtil.error("请先设置支付密码");
                }
            }
        });
    }

    /**
     * Calls the listener when the user's bank card is bound (my status bindBankStatus 1);
     * otherwise shows the message (e.g. "成功绑定银行卡才能提现").
     */
    public static void checkCardSucceed(Activity activity, final String message, final CardSucceedListener listener) {
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getMyStatus(), new BaseRequestListener<MyStatus>(activity) {
            @Override
            public void onSuccess(MyStatus result) {
                super.onSuccess(result);
                if (result != null) {
                    MyApplication.getInstance().setMyStatus(result);
                }
                if (result != null && result.bindBankStatus == 1) {
                    listener.onCardSucceed();
                } else {
                    ToastUtil.error(message);
                }
            }
        });
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
