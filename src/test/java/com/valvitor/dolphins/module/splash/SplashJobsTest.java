/*
 * Tests the app's start screens under Robolectric against a stub server. Each test starts the
 * server with AppRun.server(), sets canned replies with AppRun.data, and launches SplashActivity
 * or GuideActivity. It then moves the main looper's clock forward and checks which screens were
 * started next. The walkthrough-seen flag is shared between tests as a preference, stored under
 * GuideActivity's class name with the key "ontStart". setGuideSeen must write it before
 * launchGuide for a launch to skip the three local pages and go to the server-guide or
 * splash-frame path.
 */
package com.valvitor.dolphins.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.product.NewProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * The start screens. SplashActivity is the launcher; GuideActivity (walkthrough, splash frame, server guide pages) is a
 * start screen of its own that nothing in the app opens, so it is started here by its intent, as a launcher would be.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * Moves the main looper's clock forward by `ms` and runs every delayed message that falls due
     * in that span; the countdown and timed hand-off checks rely on this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static GuideActivity launchGuide() {
        // Runs create, start and resume with an explicit intent, then AppRun.settle so the server
        // calls made at start have answered before the test reads any views.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        AppRun.settle();
        return guide;
    }

    /** The class names of the activities started since the last look (taking them). */
    private static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        // Each intent read here is taken off the shadow's queue, so a later call returns only
        // newer starts. An intent with no component is recorded by its action instead.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    private static void setGuideSeen() {
        // Writes the same preference name and key that sp2FirstRunWalkthroughEndsOnMainAndIsStored
        // reads back after the walkthrough.
        new SPUtils(GuideActivity.class.getName()).putBoolean("ontStart", true);
    }

    @Test
    public void sp1SplashShowsTheAdAndSkipOpensMain() {
        AppRun.server();
        AppRun.data("ad/getSplashAd", "{\"backUrl\":\"http://127.0.0.1/ad.png\"}");
        Intent launcher = AppRun.launcher();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The ad picture loads asynchronously, so the test waits for it to show before it reads
        // the skip button.
        AppRun.idleUntil(() -> splash.findViewById(R.id.adIv).getVisibility() == View.VISIBLE);
        TextView jump = splash.findViewById(R.id.jumpBtn);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals("跳过(3)", jump.getText().toString());
        // One second of looper time moves the countdown from 3 to 2, which shows it ticks once per
        // 1000 ms.
        idle(1000);
        assertEquals("跳过(2)", jump.getText().toString());
        // Skipping finishes the splash at once, without waiting for the countdown to reach zero.
        jump.performClick();
        assertTrue(splash.isFinishing());
        AppRun.next(splash, MainActivity.class);
    }

    @Test
    public void sp1WithoutAnAdTheSplashWaitsThreeSecondsAndWhenBroughtToFrontClosesAtOnce() {
        AppRun.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppRun.launcher()).setup().get();
        AppRun.settle();
        // With no ad reply, both the picture and the skip button stay GONE.
        assertEquals(View.GONE, splash.findViewById(R.id.adIv).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.jumpBtn).getVisibility());
        // 2900 ms is just short of the three-second hand-off and 2900 + 200 is just past it, which
        // brackets the delay.
        idle(2900);
        assertFalse(started(splash).contains(MainActivity.class.getName()));
        idle(200);
        AppRun.next(splash, MainActivity.class);

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes during
        // setup. The 4000 ms idle then shows that no delayed start of main is still pending.
        Intent again = AppRun.launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity front = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        assertTrue(front.isFinishing());
        idle(4000);
        assertFalse(started(front).contains(MainActivity.class.getName()));
    }

    @Test
    public void sp2FirstRunWalkthroughEndsOnMainAndIsStored() {
        AppRun.server();
        GuideActivity guide = launchGuide();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.layoutDot);
        // A first run shows three local pages with one dot each, the first dot selected, and the
        // go-to-main button hidden until the last page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals(View.GONE, guide.findViewById(R.id.tvGoMain).getVisibility());
        pager.setCurrentItem(2);
        AppRun.settle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tvGoMain).getVisibility());
        View lastPage = null;
        // The last page is taken to be the pager child that has a click listener. If none has one,
        // lastPage stays null and the click below fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                lastPage = pager.getChildAt(i);
            }
        }
        lastPage.performClick();
        assertTrue(guide.isFinishing());
        AppRun.next(guide, MainActivity.class);
        assertTrue(new SPUtils(GuideActivity.class.getName()).getBoolean("ontStart"));
    }

    @Test
    public void sp2TheWalkthroughShowsOnlyOnce() {
        StubServer server = AppRun.server();
        setGuideSeen();
        GuideActivity guide = launchGuide();
        // With the flag set, no dots are built. The guide still asks the server for guide pages,
        // and with the stub's default reply it finishes on its own.
        assertEquals(0, ((LinearLayout) guide.findViewById(R.id.layoutDot)).getChildCount());
        assertNotNull(server.lastRequest("ad/getGuide"));
        AppRun.idleUntil(guide::isFinishing);
        AppRun.next(guide, MainActivity.class);
    }

    @Test
    public void sp3LaterRunsShowTheCachedSplashAdWhoseTapOpensItsProduct() {
        AppRun.server();
        // An empty image list means no server pages. The first launch fetches and caches the
        // splash ad, and the second launch shows it.
        AppRun.data("ad/getGuide", "{\"images\":[]}");
        AppRun.data("ad/getSplashAd", "{\"backUrl\":\"http://127.0.0.1/splash.png\",\"event\":\"product\",\"target\":\"sku1\"}");
        setGuideSeen();
        GuideActivity first = launchGuide();
        AppRun.idleUntil(first::isFinishing);
        AppRun.next(first, MainActivity.class);

        GuideActivity guide = launchGuide();
        ViewGroup content = guide.findViewById(android.R.id.content);
        // The splash frame is the last view added to the content root, and it is recognised by its
        // class-name suffix.
        View frame = content.getChildAt(content.getChildCount() - 1);
        assertTrue(frame.getClass().getName().endsWith("SplashFrame"));
        assertTrue(AppRun.texts(frame).contains("跳过 3"));
        assertFalse(guide.isFinishing());
        ((ViewGroup) frame).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
        Intent product = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("sku1", product.getStringExtra("skuId"));
        AppRun.next(guide, MainActivity.class);
    }

    @Test
    public void sp3AnAdWithoutImageClearsTheCacheSoTheNextRunGoesStraightToMain() {
        AppRun.server();
        AppRun.data("ad/getGuide", "{\"images\":[]}");
        AppRun.data("ad/getSplashAd", "{\"backUrl\":\"http://127.0.0.1/splash.png\"}");
        setGuideSeen();
        AppRun.idleUntil(launchGuide()::isFinishing);
        // An ad with an empty backUrl is what clears the cache. The second launch still shows the
        // old cached ad and closes after 3100 ms. The third launch has nothing cached and finishes
        // at once.
        AppRun.data("ad/getSplashAd", "{\"backUrl\":\"\"}");
        GuideActivity second = launchGuide();
        assertFalse(second.isFinishing());
        idle(3100);
        assertTrue(second.isFinishing());

        GuideActivity third = launchGuide();
        assertTrue(third.isFinishing());
        AppRun.next(third, MainActivity.class);
    }

    @Test
    public void sp4ServerGuidePagesEndOnMain() {
        StubServer server = AppRun.server();
        AppRun.data("ad/getGuide", "{\"images\":[\"http://127.0.0.1/g1.png\",\"http://127.0.0.1/g2.png\"]}");
        setGuideSeen();
        GuideActivity guide = launchGuide();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Two image URLs give two pages. The adapter is set only after the reply arrives, so the
        // test waits for it.
        AppRun.idleUntil(() -> pager.getAdapter() != null);
        AppRun.settle();
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppRun.settle();
        // The fragment at position 1 in the fragment manager is the second page, and its "index"
        // argument of 1 confirms that.
        GuideFragment page = (GuideFragment) guide.getSupportFragmentManager().getFragments().get(1);
        assertNotNull(page.getView());
        assertEquals(1, page.getArguments().getInt("index"));
        page.getView().findViewById(R.id.tvGoMain).performClick();
        assertTrue(guide.isFinishing());
        AppRun.next(guide, MainActivity.class);
        assertNotNull(server.lastRequest("ad/getGuide"));
    }

    @Test
    public void sp4AFailedGuideRequestFallsBackToTheSplash() {
        AppRun.server();
        // A reply with code 1 leaves the pager without an adapter, and the guide falls back to the
        // splash and then to main.
        AppRun.data("ad/getGuide", "{\"code\":1,\"message\":\"服务器错误\"}");
        setGuideSeen();
        GuideActivity guide = launchGuide();
        AppRun.idleUntil(guide::isFinishing);
        assertNull(((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter());
        AppRun.next(guide, MainActivity.class);
    }
}
