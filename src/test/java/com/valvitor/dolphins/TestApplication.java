package com.valvitor.dolphins;

import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The app's own application under Robolectric, with SoLoader in test mode so that Fresco starts without native libraries. */
public class TestApplication extends MyApplication {
    private static File sSdcard;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // Robolectric does not create the manifest's content providers, as Android does before onCreate: okdownload's
        // provider is what gives OkDownload its context.
        android.content.pm.ProviderInfo okDownload = new android.content.pm.ProviderInfo();
        okDownload.authority = getPackageName() + ".com.liulishuo.okdownload";
        new com.liulishuo.okdownload.OkDownloadProvider().attachInfo(this, okDownload);
        useSdcard();
        super.onCreate();
    }

    /**
     * External storage as on a device: the public folders (DCIM...) inside it (Robolectric keeps them apart), at one
     * path for the whole run (the app keeps such paths in statics, DownloadManage's), emptied for each test.
     */
    private static void useSdcard() {
        try {
            if (sSdcard == null) {
                sSdcard = Files.createTempDirectory("sdcard").toFile();
            }
            deleteContents(sSdcard);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(sSdcard.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sSdcard.toPath());
        // FileProvider keeps the folders it read first (a test may have set other ones).
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
