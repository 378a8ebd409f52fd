package com.valvitor.dolphins;

import android.app.Application;

import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.valvitor.dolphins.module.diary.manage.CityManage;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.util.SessionUtil;

/**
 * 应用入口: initialises the image pipeline, the utilities, the login session and the location
 * client, and keeps the latest "my status" for the screens that read it.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    private MyStatus mMyStatus;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        initFresco();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SessionUtil.getInstance();
        CityManage.initLocattion(this);
    }

    private void initFresco() {
        // Where the app has no native library folder (a JVM host), SoLoader can't read one and
        // must be told to load from the system instead.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);
    }

    /**
     * @return the status last loaded (see BaseActivity.updateMystatus), or null before that
     */
    public MyStatus getMyStatus() {
        return mMyStatus;
    }

    public void setMyStatus(MyStatus myStatus) {
        mMyStatus = myStatus;
    }
}
