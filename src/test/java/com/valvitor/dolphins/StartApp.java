/*
 * Runs the app once from its launcher activity against StubServer, prints the texts on the shown
 * screen and on any dialog over it, and saves a PNG of that screen. AppRun.server() resets the
 * app's singletons and points the app's base URL at the stub server. The data folder is then
 * swapped before AppRun.start() waits out the splash and settles on the screen it opens.
 */
package com.valvitor.dolphins;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * README's start command: runs the app from its launcher activity against the server stand-in (data folder: the system
 * property dolphins.data, else stubs/server/data), prints the texts of the visible screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = AppRun.server();
        // This replaces the empty temporary folder that AppRun.server() set, so answers come from
        // files already on disk; it has to happen before start(), whose first requests read it.
        server.setDataDir(new File(System.getProperty("dolphins.data", "stubs/server/data")));
        server.setLog(System.out);
        Activity shown = AppRun.start();
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:");
        for (String text : AppRun.texts(root)) {
            System.out.println("  " + text);
        }
        // Only the latest dialog is printed; isShowing skips one that was created but has since
        // closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== a dialog over it shows:");
            for (String text : AppRun.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
