// Stand-in for blankj utilcode 1.x SPUtils (not served here): one SharedPreferences file per name.
// Needs Utils.init.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private final SharedPreferences mSp;

    public SPUtils(String spName) {
        mSp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * null when absent.
     */
    public String getString(String key) {
        return mSp.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    /**
     * false when absent.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }
}
