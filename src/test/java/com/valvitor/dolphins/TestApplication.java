package com.valvitor.dolphins;

import com.facebook.soloader.SoLoader;

/** The app's own application under Robolectric, with SoLoader in test mode so that Fresco starts without native libraries. */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
