package com.valvitor.dolphins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.user.LoginActivity;

import com.valvitor.dolphins.shared.manager.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs the app as a user would under Robolectric, against the server stand-in with data that a test writes. */
public final class AppRun {
    private static StubServer sServer;
    private static File sData;

    private AppRun() {
    }

    /** The stand-in, started once, with an empty data folder for each test (see {@link #data}). */
    public static StubServer server() {
        // Singletons outlive a test in Robolectric's sandbox: start each test with new ones, as a new process would.
        resetStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        resetStatic(org.simple.eventbus.EventBus.class, "sDefault");
        resetStatic(com.valvitor.dolphins.shared.util.SessionUtil.class, "sInstance");
        resetStatic(com.valvitor.dolphins.module.diary.manage.CityManage.class, "sCurrentCityModel");
        // ButterKnife's tap debounce is lifted by a posted message; a test that ends before it runs leaves taps off.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (sServer == null) {
                sServer = new StubServer().start(0, Files.createTempDirectory("data").toFile());
            }
            sData = Files.createTempDirectory("data").toFile();
            sServer.setDataDir(sData);
            sServer.clearRequests();
            System.setProperty(ServiceManager.BASE_URL_PROPERTY, sServer.getBaseUrl());
            return sServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers requests to path with data (a JSON value; an object with "code" is the whole envelope). */
    public static void data(String path, String json) {
        File file = new File(sData, path + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting the server's answers arrive, until the condition holds (10 s at most), then settles. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Lets pending answers arrive and runs the main looper for a moment. */
    public static void settle() {
        // At least 200 ms, and on until no request has reached the stand-in for 100 ms (3 s at most), so a slow machine
        // still gets the answers in.
        int seen = -1;
        for (int i = 0, quiet = 0; i < 150 && (i < 10 || quiet < 5); i++) {
            int count = sServer == null ? 0 : sServer.getRequests().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds, starts and shows the activity that `from` started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The system's permission request (MainActivity asks at start) is recorded as a start too: not a screen.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity, waits out its splash and returns the activity it opens (MainActivity). */
    public static Activity start() {
        Intent intent = launcher();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> nextType = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(nextType, next).setup().get();
            // A moment passes on the shown screen: its short delayed starts run (the feed's autoRefresh after 100 ms).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            settle();
            return main;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in as a user would from the started app: the me tab asks for a login, LoginActivity takes the phone and
     * password, the stand-in answers login.json's token and user/getUserInfo.json's user (written here unless a test
     * wrote its own), and the me tab then opens.
     */
    public static void login(MainActivity main) {
        if (!new File(sData, "user/getUserInfo.json").exists()) {
            data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":1,\"invitationCode\":\"DOL10001\"}");
        }
        if (!new File(sData, "login.json").exists()) {
            data("login", "{\"token\":\"t-13800000000\"}");
        }
        main.findViewById(R.id.tabMeLayout).performClick();
        settle();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        login.findViewById(R.id.tvLogin).performClick();
        idleUntil(login::isFinishing);
        main.findViewById(R.id.tabMeLayout).performClick();
        settle();
    }

    /**
     * Taps row `position` of a list as a finger would (down and up at its centre, or at the centre of the row's view
     * `childId` when not 0), so touch-based item listeners see it; returns after the main looper has run.
     */
    public static void tapRow(android.support.v7.widget.RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in the list");
        }
        View target = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(target, rect);
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The finger stays off past the double-tap window, so the next tap near this one is a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 1));
    }

    /** Clicks the first shown view under root whose text is `text` (a dialog's button, a menu title...). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under `view` whose text is `text`, or null. */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root (the list of a screen built in code, a floating button), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent of the launcher activity that the manifest declares. */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The texts of the visible views under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
