/*
 * Tests the app's tab 0 diary feed in Robolectric against a StubServer. Each test queues canned
 * JSON per endpoint with AppRun.data before AppRun.start, then inspects the live DiaryHomeFragment
 * view and the requests the server recorded. Helpers find the fragment, search a view tree for a
 * text, and fake a finger drag on the SmartRefreshLayout so that a pull to refresh runs end to
 * end. Every test takes AppRun.server() before anything else and reads its request log at the end.
 * Data set again mid-test answers the requests made after it, which is how the pull and city tests
 * swap in a new feed.
 */
package com.valvitor.dolphins.module.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.diary.fragment.DiaryHomeFragment;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import server.StubServer;

/** Tab 0, the community diary feed (D1, D2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn: the tab strip's width decides the popup arrow
public class DiaryHomeJobsTest {
    /**
     * Eight categories, c1 to c8, in the order the tab strip is expected to show them after 全部; d1
     * relies on 鼻部 being the second.
     */
    private static final String CATEGORIES = "[{\"categoryId\":\"c1\",\"categoryName\":\"面部\"},{\"categoryId\":\"c2\",\"categoryName\":\"鼻部\"},"
            + "{\"categoryId\":\"c3\",\"categoryName\":\"眼部\"},{\"categoryId\":\"c4\",\"categoryName\":\"唇部\"},"
            + "{\"categoryId\":\"c5\",\"categoryName\":\"皮肤\"},{\"categoryId\":\"c6\",\"categoryName\":\"牙齿\"},"
            + "{\"categoryId\":\"c7\",\"categoryName\":\"身材\"},{\"categoryId\":\"c8\",\"categoryName\":\"头发\"}]";

    /**
     * Builds a one-item, one-page feed response whose only variable parts are the author's
     * nickname and the entry text, so a test can tell a reload from the first load by the name
     * shown. It always carries an ex.lastEndDate, which d1 uses to check that a pull does not send
     * it back.
     */
    private static String feed(String name, String note) {
        return "{\"list\":[{\"bookId\":\"b1\",\"memberId\":\"m2\",\"nickName\":\"" + name + "\",\"memberTypeStr\":\"会员\",\"note\":\"" + note
                + "\",\"skuTitle\":\"水光针\",\"storeName\":\"深圳店\",\"price\":19900,\"createDate\":\"2019-05-01 10:00:00\"}],"
                + "\"total\":1,\"totalPage\":1,\"ex\":{\"lastEndDate\":\"2019-05-01 10:00:00\"}}";
    }

    /**
     * Queues the diary home's element list, categories and feed before starting, because the
     * requests go out during start.
     */
    private static MainActivity startWithFeed() {
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"title\",\"data\":\"本周热门日记\"}]");
        AppRun.data("memberNote/getProductServerCategory", CATEGORIES);
        AppRun.data("memberNote/getFirstPageNoteList", feed("小美", "第一天"));
        return (MainActivity) AppRun.start();
    }

    /**
     * Scans the activity's top-level fragments and returns the first DiaryHomeFragment; a missing
     * one fails the test with a clear message instead of a later null.
     */
    private static DiaryHomeFragment diaryHome(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiaryHomeFragment) {
                return (DiaryHomeFragment) fragment;
            }
        }
        throw new AssertionError("no DiaryHomeFragment");
    }

    /**
     * Depth-first search that checks the root before its children and returns the first TextView
     * in child order whose whole text equals the given string, or null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulls the feed down from its top and lets go. */
    private static void pullDown(View layout) {
        // All events share one down time t, and each event time grows with y, so the gesture reads
        // as one continuous drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Twenty moves from y 40 to 420 in 20 px steps, a 400 px pull from the down point at y 20,
        // far enough for the layout to treat it as a refresh and not a small tug.
        for (int y = 40; y <= 420; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, 420, 0));
        // Lets the release and spinner animations run for 300 ms of main-looper time before they
        // are ended by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The spinner's view animation hands the pull on to the listener in View.onAnimationEnd, which Android's drawing
        // calls and Robolectric's animation runner does not: end it as the drawing would.
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            // Index 1 is the child of the refresh layout whose animation end is forced here.
            end.invoke(((ViewGroup) layout).getChildAt(1));
        } catch (ReflectiveOperationException e) {
            // Turns a missing or failing hidden method into an immediate test error instead of a
            // pull that silently never refreshes.
            throw new IllegalStateException(e);
        }
        // Runs whatever the refresh listener queued, such as the new requests and their responses.
        AppRun.settle();
    }

    @Test
    public void d1FeedByCategoryWithTheTabPopupAndPullToRefresh() {
        StubServer server = AppRun.server();
        MainActivity main = startWithFeed();
        View home = diaryHome(main).getView();
        List<String> texts = AppRun.texts(home);
        // The location text, the title element from getDiaryHomeElement, the 全部 tab, a category
        // tab and the first feed row must all be on screen after start.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("深圳市", "本周热门日记", "全部", "面部", "小美", "第一天")));
        StubServer.Request all = server.requests("memberNote/getFirstPageNoteList").get(0);
        // The first feed request is the 全部 one, sent with an empty categoryId.
        assertEquals("", all.query.get("categoryId"));
        assertEquals("10", all.query.get("pageSize"));
        // Province and city are 广东省 and 深圳市 in these runs; d1WithoutProvinceAndCity blanks the
        // stored values and then expects no feed request at all.
        assertEquals("广东省", all.query.get("province"));
        assertEquals("深圳市", all.query.get("city"));
        // Nine first-page requests after start, the same number as the eight CATEGORIES entries
        // plus 全部.
        assertEquals(9, server.requests("memberNote/getFirstPageNoteList").size());

        AppRun.data("memberNote/getFirstPageNoteList", feed("小红", "第二天"));
        pullDown(home.findViewById(R.id.refreshLayout));
        AppRun.idleUntil(() -> AppRun.texts(home).contains("小红"));
        // The pull doubles the count: 9 at start plus 9 more is 18.
        assertEquals(18, server.requests("memberNote/getFirstPageNoteList").size());
        // The pull also fetches the home elements again: one request at start and one on refresh.
        assertEquals(2, server.requests("page/getDiaryHomeElement").size());
        // A refresh starts over from the first page, so it sends an empty lastEndDate even though
        // the earlier response's ex held one.
        assertEquals("", server.lastRequest("memberNote/getFirstPageNoteList").query.get("lastEndDate"));

        View selectTab = home.findViewById(R.id.ivSelectTab);
        assertEquals(View.VISIBLE, selectTab.getVisibility());
        selectTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The popup is reached through the application shadow's latest PopupWindow, because the
        // tab button does not hand it to the test.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        withText(popup.getContentView(), "鼻部").performClick();
        AppRun.settle();
        // Choosing 鼻部 moves the pager to item 2: 全部 is 0, 面部 1, 鼻部 2.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(popup.isShowing());
    }

    @Test
    public void d1AFailedCategoryRequestEndsTheSpinnerAndAPullLoadsTheTabs() {
        StubServer server = AppRun.server();
        // Only the category request fails; the feed still has data, so what is tested is the
        // spinner ending after the failure.
        AppRun.data("memberNote/getProductServerCategory", "{\"code\":1,\"message\":\"网络异常\"}");
        AppRun.data("memberNote/getFirstPageNoteList", feed("小美", "第一天"));
        View home = diaryHome((MainActivity) AppRun.start()).getView();
        // Waits until the category request has actually been made, so that the refreshing check
        // below does not pass merely because nothing has started.
        AppRun.idleUntil(() -> server.lastRequest("memberNote/getProductServerCategory") != null);
        AppRun.settle();
        assertFalse(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).isRefreshing());
        // The categories now succeed, so the pull must bring the tabs back, with 面部 as the proof.
        AppRun.data("memberNote/getProductServerCategory", CATEGORIES);
        pullDown(home.findViewById(R.id.refreshLayout));
        AppRun.idleUntil(() -> AppRun.texts(home).contains("面部"));
    }

    @Test
    public void d1WithoutProvinceAndCityTheFeedIsNotRequested() {
        StubServer server = AppRun.server();
        // The stored province and city are blanked and committed synchronously before start, so
        // the app reads empty values on its first location check.
        RuntimeEnvironment.getApplication().getSharedPreferences(AMapLocationClient.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AMapLocationClient.KEY_PROVINCE, "").putString(AMapLocationClient.KEY_CITY, "").commit();
        MainActivity main = startWithFeed();
        // The categories are still requested and shown; only the feed waits for a location.
        assertNotNull(server.lastRequest("memberNote/getProductServerCategory"));
        assertTrue(AppRun.texts(diaryHome(main).getView()).contains("面部"));
        assertEquals(0, server.requests("memberNote/getFirstPageNoteList").size());
    }

    @Test
    public void d2PickACityAndTheFeedReloads() {
        StubServer server = AppRun.server();
        MainActivity main = startWithFeed();
        View home = diaryHome(main).getView();
        home.findViewById(R.id.tvCity).performClick();
        // The city text opens CityPickerActivity with the current city as locate_city and an event
        // bus tag that tells the home screen the result is for it.
        CityPickerActivity picker = AppRun.next(main, CityPickerActivity.class);
        assertEquals("深圳市", ((City) picker.getIntent().getSerializableExtra("locate_city")).getName());
        assertEquals("home_select_city", picker.getIntent().getStringExtra("eventbus_tag"));
        // Counts feed requests before the pick, so the reload is checked as exactly nine more.
        int before = server.requests("memberNote/getFirstPageNoteList").size();
        AppRun.data("memberNote/getFirstPageNoteList", feed("小杭", "西湖边"));
        ViewGroup content = picker.findViewById(android.R.id.content);
        // The picker's search box and result list are reached by their position in its content
        // layout, children 1 and 4 of the first child.
        EditText search = (EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        search.setText("杭州");
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(4);
        // Typing 杭州 narrows the results to a single row, which is then tapped.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        AppRun.idleUntil(() -> AppRun.texts(home).contains("小杭"));
        // The pick is 杭州, and the home screen shows and sends 杭州市 with province 浙江省.
        assertEquals("杭州市", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        StubServer.Request last = server.lastRequest("memberNote/getFirstPageNoteList");
        assertEquals("杭州市", last.query.get("city"));
        assertEquals("浙江省", last.query.get("province"));
        assertEquals(before + 9, server.requests("memberNote/getFirstPageNoteList").size());
    }

    @Test
    public void d2PickingTheCityAlreadyShownDoesNotReload() {
        StubServer server = AppRun.server();
        MainActivity main = startWithFeed();
        View home = diaryHome(main).getView();
        home.findViewById(R.id.tvCity).performClick();
        CityPickerActivity picker = AppRun.next(main, CityPickerActivity.class);
        int before = server.requests("memberNote/getFirstPageNoteList").size();
        // Taps the first view in the picker showing 深圳市, the city already selected.
        withText(picker.findViewById(android.R.id.content), "深圳市").performClick();
        assertTrue(picker.isFinishing());
        AppRun.settle();
        assertEquals("深圳市", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        // The picker still finishes, but the feed request count is unchanged, so an unchanged city
        // sends no reload.
        assertEquals(before, server.requests("memberNote/getFirstPageNoteList").size());
    }
}
