/*
 * Drives four search flows end to end under Robolectric against a stub server: the community
 * search-all page, its per-category "more" page, the search inside the tips page, and product
 * search from a home-page nav entry. Each test first registers canned JSON per endpoint through
 * AppRun.data, then starts the app, taps through the UI and waits with idleUntil for the expected
 * text. It then checks the query parameters the server received, the activities each click
 * started, and the search history kept between visits. The static helpers share the same
 * view-lookup and intent-checking steps across the tests.
 */
package com.valvitor.dolphins.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoActivity;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupSearchActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupSearchAllActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupSearchAllMoreActivity;
import com.valvitor.dolphins.module.product.NewProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Searching the community and the products (G15, G16, G17, Se1). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Two hot keywords. The one with defaultStatus 1 is expected to become the search box hint, so
     * searching with an empty box sends that word. The tests wait for the second word to appear as
     * the sign that the hot list has loaded.
     */
    static final String HOT = "[{\"keyWord\":\"面膜\",\"defaultStatus\":1},{\"keyWord\":\"补水\",\"highlight\":1}]";
    /**
     * A post of type 0 whose content is wrapped in a paragraph tag. The tests expect a view whose
     * text is exactly the inner words, so the markup must not be shown literally. Clicking this
     * row is expected to open GroupDetailActivity.
     */
    static final String SHARE = "{\"postId\":\"p1\",\"memberId\":\"m1\",\"type\":0,\"content\":\"<p>补水面膜心得</p>\","
            + "\"createDate\":\"2020-05-01\",\"exts\":{\"type\":1,\"iocUrl\":[\"http://127.0.0.1:1/a.jpg\"]}}";
    /**
     * A type 3 post with a video image. In the same list as SHARE it opens GanhuoDetailActivity,
     * which shows that the post type picks the detail screen.
     */
    static final String TIPS = "{\"postId\":\"p2\",\"memberId\":\"m2\",\"type\":3,\"title\":\"面膜的正确用法\","
            + "\"createDate\":\"2020-05-02\",\"exts\":{\"type\":3,\"videoImage\":\"http://127.0.0.1:1/v.jpg\"}}";

    /**
     * Returns every visible text under the window, so a contains check on the result matches a
     * whole view text, not a substring.
     */
    static List<String> shown(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The started app on its home tab, with its search box tapped. */
    static GroupSearchAllActivity searchAll(MainActivity main) {
        // The search box only exists on the home tab, and settle lets the tab switch finish before
        // the click.
        main.findViewById(R.id.tabHomeLayout).performClick();
        AppRun.settle();
        main.findViewById(R.id.tvSearch).performClick();
        return AppRun.next(main, GroupSearchAllActivity.class);
    }

    /**
     * Fires the keyboard's search action instead of tapping the search button, so the
     * editor-action path is what gets tested.
     */
    static void imeSearch(Activity activity, String keyword) {
        EditText box = activity.findViewById(R.id.keywordEt);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Each call takes the next intent from the shadow's queue, so calls must follow the order in
     * which the activities were started.
     */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void g15SearchAllCommunityContent() {
        StubServer server = AppRun.server();
        AppRun.data("posts/keyWords", HOT);
        AppRun.data("posts/searchPost", "[{\"category\":{\"categoryId\":\"c1\",\"name\":\"我的分享\",\"type\":0,\"typeStr\":\"分享\"},"
                + "\"hasMore\":1,\"postList\":[" + SHARE + "]}]");
        MainActivity main = (MainActivity) AppRun.start();
        GroupSearchAllActivity search = searchAll(main);
        // The hint is set from the hot list, so the hint assertion must wait until that list has
        // loaded.
        AppRun.idleUntil(() -> shown(search).contains("补水"));
        assertEquals("面膜", ((EditText) search.findViewById(R.id.keywordEt)).getHint().toString());
        search.findViewById(R.id.tvSearch).performClick();
        AppRun.idleUntil(() -> shown(search).contains("补水面膜心得"));
        System.out.println("G15 " + shown(search));
        // The box was left empty, so this checks that the hint word was sent as keys.
        assertEquals("面膜", server.lastRequest("posts/searchPost").query.get("keys"));
        assertTrue(shown(search).containsAll(java.util.Arrays.asList("我的分享", "查看更多")));
        search.findViewById(R.id.ivFabMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        AppRun.clickText(menu.getWindow().getDecorView(), "社区");
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The menu's community item is expected to reopen MainActivity with tab extra category.
        assertEquals("category", started(search, MainActivity.class).getStringExtra("tab"));
        GroupSearchAllActivity again = searchAll(main);
        AppRun.settle();
        // The earlier search saved its word, so a fresh page shows the history row.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layoutHistoryTop).getVisibility());
        assertTrue(AppRun.texts(again.findViewById(R.id.layoutHistoryTags)).contains("面膜"));
        again.findViewById(R.id.cleanHistoryBtn).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.layoutHistoryTop).getVisibility());
        imeSearch(again, "眼霜");
        // Finishing before reopening means the next instance must read history from storage. The
        // exact one-item list proves the cleared word did not come back.
        again.finish();
        assertEquals(java.util.Arrays.asList("眼霜"), AppRun.texts(searchAll(main).findViewById(R.id.layoutHistoryTags)));
    }

    @Test
    public void g16MoreResultsInOneCategory() {
        StubServer server = AppRun.server();
        AppRun.data("posts/searchPost", "[{\"category\":{\"categoryId\":\"c1\",\"name\":\"我的分享\",\"type\":0,\"typeStr\":\"分享\"},"
                + "\"hasMore\":1,\"postList\":[" + SHARE + "]}]");
        // total 2 and ex.typeStr are expected to combine into the header text "共2条分享" that the
        // test waits for.
        AppRun.data("posts/lookMore", "{\"total\":2,\"totalPage\":1,\"ex\":{\"typeStr\":\"分享\"},\"list\":[" + SHARE + "," + TIPS + "]}");
        MainActivity main = (MainActivity) AppRun.start();
        GroupSearchAllActivity search = searchAll(main);
        imeSearch(search, "面膜");
        AppRun.idleUntil(() -> shown(search).contains("查看更多"));
        AppRun.findText(search.getWindow().getDecorView(), "查看更多").performClick();
        GroupSearchAllMoreActivity more = AppRun.next(search, GroupSearchAllMoreActivity.class);
        AppRun.idleUntil(() -> shown(more).contains("共2条分享"));
        System.out.println("G16 " + shown(more));
        assertEquals("面膜", server.requests("posts/lookMore").get(0).query.get("keys"));
        // The category's type 0 from searchPost is passed on as the type filter.
        assertEquals("0", server.requests("posts/lookMore").get(0).query.get("type"));
        // The first page is requested with pageOffset 1 and pageSize 20. With totalPage 1 no
        // further page follows.
        assertEquals("1", server.lastRequest("posts/lookMore").query.get("pageOffset"));
        assertEquals("20", server.lastRequest("posts/lookMore").query.get("pageSize"));
        RecyclerView rows = more.findViewById(R.id.recyclerView);
        // Rows follow list order, so child 0 is SHARE and child 1 is TIPS.
        rows.getChildAt(0).performClick();
        assertEquals("p1", started(more, GroupDetailActivity.class).getStringExtra("postId"));
        rows.getChildAt(1).performClick();
        assertEquals("p2", started(more, GanhuoDetailActivity.class).getStringExtra("postId"));
    }

    @Test
    public void g17SearchWithinTheTipsSharesTheHistory() {
        StubServer server = AppRun.server();
        AppRun.data("posts/keyWords", HOT);
        AppRun.data("posts/searchPostByTypes", "{\"total\":1,\"totalPage\":1,\"ex\":{\"typeStr\":\"干货\"},\"list\":[" + TIPS + "]}");
        MainActivity main = (MainActivity) AppRun.start();
        main.findViewById(R.id.tabHomeLayout).performClick();
        AppRun.settle();
        main.findViewById(R.id.tvGanhuo).performClick();
        GanhuoActivity tips = AppRun.next(main, GanhuoActivity.class);
        tips.findViewById(R.id.tvSearch).performClick();
        GroupSearchActivity search = AppRun.next(tips, GroupSearchActivity.class);
        AppRun.idleUntil(() -> shown(search).contains("补水"));
        imeSearch(search, "面膜");
        AppRun.idleUntil(() -> shown(search).contains("面膜的正确用法"));
        System.out.println("G17 " + shown(search));
        assertEquals("面膜", server.lastRequest("posts/searchPostByTypes").query.get("keys"));
        // The tips search sends its own endpoint with the fixed type list 1,2 instead of a single
        // category type.
        assertEquals("1,2", server.lastRequest("posts/searchPostByTypes").query.get("types"));
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("p2", started(search, GanhuoDetailActivity.class).getStringExtra("postId"));
        GroupSearchAllActivity all = searchAll(main);
        // A word searched inside the tips page appears in the search-all history, so both screens
        // share one history.
        assertTrue(AppRun.texts(all.findViewById(R.id.layoutHistoryTags)).contains("面膜"));
    }

    @Test
    public void se1SearchProductsFromTheHomePageSearchEntry() {
        StubServer server = AppRun.server();
        // The home page renders this nav item from server data. Its title's parent view carries
        // the click that opens SearchActivity.
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"nav\",\"data\":[{\"title\":\"搜索商品\",\"event\":\"search\"}]}]");
        AppRun.data("product/getHotKeywords", HOT);
        AppRun.data("product/search", "{\"totalPage\":1,\"list\":[{\"skuId\":\"s1\",\"name\":\"补水面膜\",\"retailPrice\":9900}]}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.idleUntil(() -> AppRun.findText(main.getWindow().getDecorView(), "搜索商品") != null);
        ((View) AppRun.findText(main.getWindow().getDecorView(), "搜索商品").getParent()).performClick();
        SearchActivity search = AppRun.next(main, SearchActivity.class);
        AppRun.idleUntil(() -> shown(search).contains("补水"));
        assertEquals("面膜", ((EditText) search.findViewById(R.id.keywordEt)).getHint().toString());
        imeSearch(search, "补水");
        AppRun.idleUntil(() -> shown(search).contains("补水面膜"));
        System.out.println("Se1 " + shown(search));
        // retailPrice 9900 is expected to show as ¥99, which means the price is divided by 100 for
        // display.
        assertTrue(shown(search).contains("¥99"));
        // Product search names the parameter keyword, while post search uses keys.
        assertEquals("补水", server.lastRequest("product/search").query.get("keyword"));
        assertEquals("1", server.lastRequest("product/search").query.get("pageOffset"));
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("s1", started(search, NewProductDetailActivity.class).getStringExtra("skuId"));
        // Finishing returns to main, where the same nav entry opens a new SearchActivity that must
        // show the saved word.
        search.finish();
        ((View) AppRun.findText(main.getWindow().getDecorView(), "搜索商品").getParent()).performClick();
        SearchActivity again = AppRun.next(main, SearchActivity.class);
        assertTrue(AppRun.texts(again.findViewById(R.id.layoutHistoryTags)).contains("补水"));
        again.findViewById(R.id.cleanHistoryBtn).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.layoutHistoryTop).getVisibility());
        imeSearch(again, "面膜");
        again.finish();
        ((View) AppRun.findText(main.getWindow().getDecorView(), "搜索商品").getParent()).performClick();
        assertEquals(java.util.Arrays.asList("面膜"), AppRun.texts(AppRun.next(main, SearchActivity.class).findViewById(R.id.layoutHistoryTags)));
    }

    @Test
    public void aNamelessKeywordAsksForOneButStillSearches() {
        StubServer server = AppRun.server();
        // Hot keywords without a keyWord field. Each still renders as one chip, and the test waits
        // for exactly one child.
        AppRun.data("posts/keyWords", "[{\"highlight\":0}]");
        AppRun.data("product/getHotKeywords", "[{\"highlight\":0}]");
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"nav\",\"data\":[{\"title\":\"搜索商品\",\"event\":\"search\"}]}]");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.idleUntil(() -> AppRun.findText(main.getWindow().getDecorView(), "搜索商品") != null);
        ((View) AppRun.findText(main.getWindow().getDecorView(), "搜索商品").getParent()).performClick();
        SearchActivity products = AppRun.next(main, SearchActivity.class);
        AppRun.idleUntil(() -> ((ViewGroup) products.findViewById(R.id.hotKeywordsLayout)).getChildCount() == 1);
        ((ViewGroup) products.findViewById(R.id.hotKeywordsLayout)).getChildAt(0).performClick();
        // Tapping a nameless chip shows a prompt to enter a keyword, yet a search request is still
        // sent.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        AppRun.idleUntil(() -> server.lastRequest("product/search") != null);
        // The product request carries no keyword value at all.
        assertNull(server.lastRequest("product/search").query.get("keyword"));
        // Resetting toasts makes sure the next assertion reads the toast from the post-search tap.
        ShadowToast.reset();
        GroupSearchAllActivity posts = searchAll(main);
        AppRun.idleUntil(() -> ((ViewGroup) posts.findViewById(R.id.hotKeywordsLayout)).getChildCount() == 1);
        AppRun.settle();
        // Clearing requests means the awaited searchPost request can only come from the chip tap,
        // not from opening the page.
        server.clearRequests();
        ((ViewGroup) posts.findViewById(R.id.hotKeywordsLayout)).getChildAt(0).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        AppRun.idleUntil(() -> server.lastRequest("posts/searchPost") != null);
        // Post search leaves out the keys parameter completely instead of sending it empty.
        assertFalse(server.lastRequest("posts/searchPost").query.containsKey("keys"));
    }
}
