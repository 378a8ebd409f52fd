package com.valvitor.dolphins.shared.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.shared.bean.User;

/**
 * 登录会话: the logged-in user and the token, kept in SharedPreferences so the session lasts
 * between launches. Logged in means a token and a user are both stored. getToken is read by
 * ServiceManager on OkHttp's threads, so the values are also kept in memory.
 */
public class SessionUtil {
    private static final String PREFS_NAME = "session";
    private static final String KEY_USER = "loginUser";
    private static final String KEY_TOKEN = "token";

    private static SessionUtil sInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    private volatile User mLoginUser;
    private volatile String mToken;

    private SessionUtil(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mToken = mPreferences.getString(KEY_TOKEN, null);
        String userJson = mPreferences.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(userJson)) {
            try {
                mLoginUser = mGson.fromJson(userJson, User.class);
            } catch (RuntimeException e) {
                mLoginUser = null;
            }
        }
    }

    public static synchronized SessionUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SessionUtil(MyApplication.getInstance());
        }
        return sInstance;
    }

    public boolean isLogin() {
        return mLoginUser != null && !TextUtils.isEmpty(mToken);
    }

    /**
     * @return the logged-in user, or null when nobody is logged in
     */
    public User getLoginUser() {
        return isLogin() ? mLoginUser : null;
    }

    public void setLoginUser(User user) {
        mLoginUser = user;
        mPreferences.edit().putString(KEY_USER, user == null ? null : mGson.toJson(user)).apply();
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
        mPreferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
