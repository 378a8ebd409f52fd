/*
 * Drives the app under Robolectric from its launch screen to the service and regular product
 * detail screens, and on to what they open: store pages, dialogs, the order screens, the cart and
 * lists. Each test starts with AppRun.server() and then sets a JSON body for each API path with
 * AppRun.data. Screens request their data as they open, so a body set after a screen is up only
 * affects its later requests. openService and openRegular reach the two detail screens by tapping
 * through the UI, and the static helpers at the end do taps, searches of view trees and layout.
 * Assertions check the texts shown and also the requests sent, read back with lastRequest.
 */
package com.valvitor.dolphins.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.cart.CartActivity;
import com.valvitor.dolphins.module.collect.CollectListActivity;
import com.valvitor.dolphins.module.order.OrderDetailActivity;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.order.PayOrderResuleActivity;
import com.valvitor.dolphins.module.order.PlaceAnServiceOrderActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeGuestActivity;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.user.LoginActivity;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Service products and regular products, each job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    // A service SKU (productType 2) of a product with two versions, and the store that serves it.
    static final String SKU = "{\"skuId\":\"s1\",\"productId\":\"p1\",\"name\":\"玻璃镀晶\",\"desc\":\"三年质保\",\"thumb\":\"http://img/s1.jpg\","
            + "\"images\":[\"http://img/1.jpg\",\"http://img/2.jpg\"],\"properties\":\"标准版\",\"retailPrice\":19900,"
            + "\"marketPrice\":29900,\"htbRatePrice\":2000,\"maxHtbRatePrice\":2000,\"status\":1,\"stock\":5,\"productType\":2}";
    /**
     * The second version (豪华版) of product p1. retailPrice 29900 shows as ¥299 and htbRatePrice
     * 3000 as a deduction of 30. Its stock of 2 is what the SKU dialog's stock line shows once it
     * is picked, and the sold-out test swaps that stock for 0.
     */
    static final String SKU2 = "{\"skuId\":\"s2\",\"productId\":\"p1\",\"name\":\"玻璃镀晶\",\"properties\":\"豪华版\",\"retailPrice\":29900,"
            + "\"marketPrice\":39900,\"htbRatePrice\":3000,\"maxHtbRatePrice\":3000,\"status\":1,\"stock\":2,\"productType\":2}";
    /**
     * pvIds tie property values to SKUs: value v1 belongs to s1 and v2 to s2, so picking 豪华版 sends
     * propertyValueIds=v2. The two images are what the banner counts when a SKU has none. The
     * single auth fills tvProductAuth1 and leaves tvProductAuth2 hidden.
     */
    static final String PRODUCT = "{\"productId\":\"p1\",\"images\":[\"http://img/1.jpg\",\"http://img/2.jpg\"],\"content\":\"<p>详情</p>\","
            + "\"auths\":[{\"icon\":\"http://img/a.png\",\"title\":\"正品保证\"}],"
            + "\"properties\":[{\"name\":\"版本\",\"values\":[{\"id\":\"v1\",\"value\":\"标准版\"},{\"id\":\"v2\",\"value\":\"豪华版\"}]}],"
            + "\"skus\":[{\"skuId\":\"s1\",\"pvIds\":\"v1\"},{\"skuId\":\"s2\",\"pvIds\":\"v2\"}]}";
    /**
     * One store body serves both the store-by-id and the nearest-store paths. The on-screen
     * address joins province, city, district and address with no spaces. lag 114.0 and lat 22.5 go
     * into the map link as longitude then latitude, and phone becomes the tel: URI of the dial
     * intent.
     */
    static final String STORE = "{\"storeId\":\"st1\",\"storeName\":\"海豚汽车美容\",\"address\":\"科技路1号\",\"province\":\"广东省\","
            + "\"city\":\"深圳市\",\"district\":\"南山区\",\"phone\":\"075512345678\",\"lat\":\"22.5\",\"lag\":\"114.0\"}";
    /**
     * total 3 is what the diary count header shows, while the list holds just one diary, whose
     * note fills the diary content line.
     */
    static final String DIARIES = "{\"list\":[{\"noteId\":\"n1\",\"nickName\":\"车主\",\"note\":\"镀晶很亮\",\"createDate\":\"2019-05-01 10:00:00\","
            + "\"images\":[\"http://img/d1.jpg\",\"http://img/d2.jpg\"]}],\"total\":3,\"totalPage\":3}";

    // A regular SKU on flash sale with a promotion, sold by a shop, and what its page loads beside it.
    static final String GSKU = "{\"skuId\":\"g1\",\"productId\":\"pg1\",\"name\":\"保湿面霜\",\"desc\":\"补水\",\"thumb\":\"http://img/g.jpg\","
            + "\"images\":[\"http://img/g1.jpg\"],\"properties\":\"50ml\",\"retailPrice\":9900,\"marketPrice\":15900,\"status\":1,"
            + "\"stock\":8,\"sales\":2,\"quantity\":50,\"productType\":1,\"activityTag\":[{\"title\":\"满199减20\",\"iconUrl\":\"http://img/t.png\"}]}";
    /**
     * The sales line shows saleCount 12 from this body, not the SKU's sales of 2. store supplies
     * the express and ship-address lines and the shop card. secondKillInfo with status 1 and a
     * sell window that is still open makes the flash-sale label replace the price layout.
     */
    static final String GPRODUCT = "{\"productId\":\"pg1\",\"thumb\":\"http://img/g.jpg\",\"saleCount\":12,\"content\":\"<p>面霜</p>\","
            + "\"store\":{\"storeId\":\"st9\",\"storeName\":\"海豚美妆店\",\"expressName\":\"顺丰\",\"shipAddress\":\"广东深圳\"},"
            + "\"auths\":[{\"icon\":\"http://img/a.png\",\"title\":\"海关检验\"}],\"secondKillInfo\":{\"status\":1},"
            + "\"sellBegin\":\"2020-01-01 00:00:00\",\"sellEnd\":\"2099-01-01 00:00:00\","
            + "\"properties\":[{\"name\":\"规格\",\"values\":[{\"id\":\"c1\",\"value\":\"50ml\"}]}],\"skus\":[{\"skuId\":\"g1\",\"pvIds\":\"c1\"}]}";
    /**
     * total 5 feeds the comment count header, and the one comment fills the name and content
     * lines; p11 expects its descScore of 50 to leave star4Iv selected.
     */
    static final String COMMENTS = "{\"list\":[{\"nickName\":\"小美\",\"content\":\"很好用\",\"properties\":\"50ml\",\"descScore\":50,"
            + "\"images\":[\"http://img/c1.jpg\"]}],\"total\":5,\"totalPage\":1}";

    // ---- service products ----

    /** A SKU the server does not know. */
    static final String MISSING = "s9";

    /** Starts the app (logged in or not) and opens the service product from the feed row's product bar. */
    static ServiceProductDetailActivity openService(boolean login, String rowSkuId, String rowStoreId) {
        // The community tab's category request gets an empty list; the feed row set next is what
        // carries the product bar the test taps.
        AppRun.data("memberNote/getProductServerCategory", "[]");
        // Builds one feed row. A null rowSkuId or rowStoreId leaves that key out of the JSON
        // altogether, so the detail screen gets no value for it. For example, openService(false,
        // null, "st1") makes a row with a storeId but no skuId, which the detail screen answers
        // with a parameter-error toast before it finishes.
        AppRun.data("memberNote/getFirstPageNoteList", "{\"list\":[{\"noteId\":\"n1\",\"memberId\":\"m1\",\"nickName\":\"车主\","
                + "\"note\":\"镀晶很亮\"," + (rowSkuId == null ? "" : "\"skuId\":\"" + rowSkuId + "\",")
                + (rowStoreId == null ? "" : "\"storeId\":\"" + rowStoreId + "\",") + "\"skuTitle\":\"玻璃镀晶\",\"storeName\":\"海豚汽车美容\","
                + "\"price\":19900,\"createDate\":\"2019-05-01 10:00:00\",\"images\":[\"http://img/d1.jpg\",\"http://img/d2.jpg\"]}],"
                + "\"total\":1,\"totalPage\":1,\"ex\":{\"lastEndDate\":\"2019-05-01 10:00:00\"}}");
        // Logging in is optional here because several tests check what a guest is told, such as
        // the login toasts on buying or adding a favourite.
        MainActivity main = (MainActivity) AppRun.start();
        if (login) {
            AppRun.login(main);
        }
        // After the tab tap, the 200 ms idle lets delayed main-looper tasks run, which the plain
        // idle in click leaves queued.
        click(main.findViewById(R.id.tabCommunityLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The one-element array lets the lambda keep the view it found, since a lambda can only
        // use effectively final locals. idleUntil repeats the search until find returns a shown
        // product bar.
        View[] bar = new View[1];
        AppRun.idleUntil(() -> (bar[0] = find(main.getWindow().getDecorView(), R.id.layoutProduct)) != null);
        click(bar[0]);
        // AppRun.next takes the activity that main started and expects it to be the service detail
        // screen.
        ServiceProductDetailActivity detail = AppRun.next(main, ServiceProductDetailActivity.class);
        // Only a loaded SKU fills tvTagTitle, so the wait is skipped for a row without a SKU and
        // for MISSING; the condition would not be met for those.
        if (rowSkuId != null && !rowSkuId.equals(MISSING)) {
            AppRun.idleUntil(() -> text(detail, R.id.tvTagTitle).length() > 0);
            AppRun.settle();
        }
        return detail;
    }

    /**
     * Sets the five bodies the service screen loads on open: the SKU, its product, the store by
     * id, the nearest store (the same JSON) and the diaries. Call it after AppRun.server() and
     * before openService; tests override single paths afterwards.
     */
    static void serviceData() {
        AppRun.data("product/getSkuById", SKU);
        AppRun.data("product/getDetailById", PRODUCT);
        AppRun.data("store/getNearByStoreDetail", STORE);
        AppRun.data("store/getNearStore", STORE);
        AppRun.data("memberNote/getProductNoteList", DIARIES);
    }

    /**
     * Prices divide the stored cents by 100: retailPrice 19900 shows as ¥199, marketPrice 29900 as
     * ¥299, and htbRatePrice 2000 as a deduction of at most 20. The banner counter starts at 1/2
     * for the SKU's two images, and the pager's adapter holds both.
     */
    @Test
    public void p1ServiceProductFromTheFeedShowsPricesStoreAndDiary() {
        StubServer server = AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        assertEquals("¥199", text(detail, R.id.tvRetailPrice));
        assertEquals("¥299", text(detail, R.id.tvMarketPrice));
        assertEquals("使用海屯币最高可抵扣20元", text(detail, R.id.tvHtb));
        assertEquals("已选：标准版", text(detail, R.id.tvSkuInfo));
        assertEquals("三年质保", text(detail, R.id.tvDesc));
        assertEquals("1/2", text(detail, R.id.tvBannerImageText));
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("海豚汽车美容", text(detail, R.id.tvStoreName));
        assertEquals("广东省深圳市南山区科技路1号", text(detail, R.id.tvStoreLocation));
        assertEquals("相关日记(3)", text(detail, R.id.tvDiaryCount));
        assertEquals("镀晶很亮", text(detail, R.id.tvDiaryContent));
        assertEquals("正品保证", text(detail, R.id.tvProductAuth1));
        assertFalse(detail.findViewById(R.id.tvProductAuth2).isShown());
        // The nearby-store request carries the feed row's store id st1 under the memberId key,
        // next to the product id p1.
        StubServer.Request store = server.lastRequest("store/getNearByStoreDetail");
        assertEquals("st1", store.query.get("memberId"));
        assertEquals("p1", store.query.get("productId"));
        assertEquals("p1", server.lastRequest("memberNote/getProductNoteList").query.get("productId"));
        // The view record is sent as a form post that holds the SKU id and the logged-in member id
        // 10001.
        assertEquals("s1", server.lastRequest("product/addViewRecord").form.get("skuId"));
        assertEquals("10001", server.lastRequest("product/addViewRecord").form.get("memberId"));
    }

    /**
     * Once the SKU's images are removed, the banner uses PRODUCT's two images. The counter follows
     * the pager, so moving to item 1 turns 1/2 into 2/2.
     */
    @Test
    public void p1ASkuWithoutImagesCountsTheProductImages() {
        AppRun.server();
        serviceData();
        AppRun.data("product/getSkuById", SKU.replace("\"images\":[\"http://img/1.jpg\",\"http://img/2.jpg\"],", ""));
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        assertEquals("1/2", text(detail, R.id.tvBannerImageText));
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.tvBannerImageText));
    }

    /**
     * With no store id in the feed row, the screen asks for the nearest store, sending the product
     * id and a province, and never requests the store by id. The store name then has a drawable at
     * its end (index 2 of the compound drawables).
     */
    @Test
    public void p2NearestStoreIsCalledNavigatedToAndOpened() {
        StubServer server = AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(false, "s1", null);
        StubServer.Request near = server.lastRequest("store/getNearStore");
        assertEquals("p1", near.query.get("productId"));
        assertEquals("广东省", near.query.get("province"));
        assertNull(server.lastRequest("store/getNearByStoreDetail"));
        assertEquals("海豚汽车美容", text(detail, R.id.tvStoreName));
        assertNotNull(((TextView) detail.findViewById(R.id.tvStoreName)).getCompoundDrawables()[2]);

        // The dial intent is started through the application context, so started reads it from the
        // application's queue and not the activity's.
        click(detail.findViewById(R.id.ivStoreCall));
        Intent dial = started(RuntimeEnvironment.getApplication());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075512345678", dial.getDataString());
        // The address tap starts a view intent whose URI has longitude (lag) before latitude,
        // followed by the URI-encoded store name; only that prefix is compared.
        click(detail.findViewById(R.id.tvStoreLocation));
        Intent map = started(detail);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://m.amap.com/share/index/lnglat=114.0,22.5&name=" + android.net.Uri.encode("海豚汽车美容")));
        // The store card opens the guest store page and passes the shown store as a serializable
        // StoreItemModel extra.
        click(detail.findViewById(R.id.layoutStoreData));
        StoreHomeGuestActivity store = AppRun.next(detail, StoreHomeGuestActivity.class);
        assertEquals("st1", ((StoreItemModel) store.getIntent().getSerializableExtra("store")).storeId);
    }

    @Test
    public void p2AnotherStorePickedNearbyReplacesTheShownOne() {
        StubServer server = AppRun.server();
        serviceData();
        // The nearby list gets one store, a copy of STORE renamed to id st2 and a second name.
        AppRun.data("store/getNearByStoreList", "{\"list\":[" + STORE.replace("st1", "st2").replace("海豚汽车美容", "海豚二店")
                + "],\"total\":1,\"totalPage\":1}");
        ServiceProductDetailActivity detail = openService(false, "s1", "st1");
        // The nearby button starts the store list in select mode. Robolectric records started
        // activities but does not launch them, so the test builds that activity itself from the
        // recorded intent.
        click(detail.findViewById(R.id.tvStoreGoNearStore));
        Intent pick = started(detail);
        assertTrue(pick.getBooleanExtra("selectModel", false));
        com.valvitor.dolphins.module.store.activity.NearStoreListActivity stores = org.robolectric.Robolectric
                .buildActivity(com.valvitor.dolphins.module.store.activity.NearStoreListActivity.class, pick).setup().get();
        AppRun.idleUntil(() -> row(stores.findViewById(R.id.recyclerView), 0) != null);
        assertEquals("p1", server.lastRequest("store/getNearByStoreList").query.get("productId"));
        // Tapping the row finishes the list with a result. receiveResult passes that result intent
        // back to the detail screen as onActivityResult would, which swaps the shown store to st2,
        // and the store card then opens st2.
        click(row(stores.findViewById(R.id.recyclerView), 0));
        assertTrue(stores.isFinishing());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("海豚二店", text(detail, R.id.tvStoreName));
        click(detail.findViewById(R.id.layoutStoreData));
        assertEquals("st2", ((StoreItemModel) started(detail).getSerializableExtra("store")).storeId);
    }

    @Test
    public void p1MistakesMissingSkuNoStoreAndDataNotLoaded() {
        AppRun.server();
        // A feed row without a SKU: the screen says so and closes.
        AppRun.data("product/getSkuById", "{\"code\":1,\"message\":\"skuId不能为空\"}");
        // Each of the three cases below starts its own AppRun.server() and sets its own bodies
        // before opening a screen.
        ServiceProductDetailActivity bad = openService(false, null, "st1");
        // showedToast looks through every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("参数错误"));
        assertTrue(bad.isFinishing());

        // No store serves the product: buying asks for a store, the store taps do nothing, favourites ask for a login.
        AppRun.server();
        serviceData();
        // An empty object for the store by id is the no-store case, which shows layoutNoStoreData.
        AppRun.data("store/getNearByStoreDetail", "{}");
        ServiceProductDetailActivity detail = openService(false, "s1", "st1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutNoStoreData).getVisibility());
        // Buying without a store shows a toast and opens no SKU dialog. The instanceof check is
        // also false when no dialog was ever shown, because instanceof is false for null.
        click(detail.findViewById(R.id.buyNowBtn));
        assertEquals("请选择4s店", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog);
        click(detail.findViewById(R.id.ivStoreCall));
        click(detail.findViewById(R.id.layoutStoreData));
        // Neither store tap started anything. Both queues are checked: the activity's, and the
        // application's, where a dial intent would land.
        assertNull(started(detail));
        assertNull(started(RuntimeEnvironment.getApplication()));
        // A guest's favourite tap shows a toast and starts the login screen.
        click(detail.findViewById(R.id.favBtn));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRun.next(detail, LoginActivity.class);
        // No footprints yet: a pull shows no dialog.
        AppRun.data("product/getViewHistory", "{\"datas\":[]}");
        pull(detail.findViewById(R.id.refreshLayout));
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.valvitor.dolphins.shared.component.zuji.ZujiDialog);

        // The product did not load: the poster and sharing wait for the data.
        AppRun.server();
        AppRun.data("product/getSkuById", "{\"code\":1,\"message\":\"商品不存在\"}");
        // MISSING makes openService return without waiting for the page to fill, so the wait here
        // is for the error toast instead.
        ServiceProductDetailActivity empty = openService(true, MISSING, "st1");
        AppRun.idleUntil(() -> ShadowToast.showedToast("商品不存在"));
        click(empty.findViewById(R.id.qrCodeBtn));
        assertEquals("等待数据", ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toasts, so the share check can only pass if the share tap
        // shows its own toast.
        ShadowToast.reset();
        click(empty.findViewById(R.id.shareBtn));
        assertEquals("等待数据", ShadowToast.getTextOfLatestToast());
        // Logged in but without data, the favourite tap starts no activity.
        click(empty.findViewById(R.id.favBtn));
        assertNull(started(empty));
    }

    /**
     * Each tap sends a form request with skuId s1 and flips the button text when the answer
     * arrives: 取消收藏 after the add and 收藏 after the delete. The button ends unselected.
     */
    @Test
    public void p6FavouriteIsAddedThenRemoved() {
        StubServer server = AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        TextView fav = detail.findViewById(R.id.favBtn);
        click(fav);
        AppRun.idleUntil(() -> "取消收藏".equals(fav.getText().toString()));
        assertEquals("s1", server.lastRequest("collect/addCollect").form.get("skuId"));
        click(fav);
        AppRun.idleUntil(() -> "收藏".equals(fav.getText().toString()));
        assertEquals("s1", server.lastRequest("collect/delCollect").form.get("skuId"));
        assertFalse(fav.isSelected());
    }

    /**
     * The two footprints are the service SKU and the regular SKU. The history is requested as soon
     * as the screen opens, before any pull.
     */
    @Test
    public void p7PullDownShowsFootprintsAndOpensOne() {
        StubServer server = AppRun.server();
        serviceData();
        AppRun.data("product/getViewHistory", "{\"datas\":[" + SKU + "," + GSKU + "]}");
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        assertNotNull(server.lastRequest("product/getViewHistory"));
        pull(detail.findViewById(R.id.refreshLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = allTexts(dialog.getWindow().getDecorView());
        // The dialog title counts position over total: 1/2 first, then 2/2 once the pager is moved
        // to item 1.
        assertTrue(texts.toString(), texts.contains("我的足迹 (1/2)"));
        assertTrue(texts.toString(), texts.contains("玻璃镀晶"));
        android.support.v4.view.ViewPager pager = AppRun.find(dialog.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        pager.setCurrentItem(1, false);
        AppRun.settle();
        assertTrue(allTexts(dialog.getWindow().getDecorView()).contains("我的足迹 (2/2)"));
        // Tapping the second footprint, the regular SKU g1, closes the dialog and opens the
        // regular detail screen for g1, even though the dialog was shown from the service screen.
        click(pager.getChildAt(1));
        assertFalse(dialog.isShowing());
        assertEquals("g1", AppRun.next(detail, NewProductDetailActivity.class).getIntent().getStringExtra("skuId"));
    }

    @Test
    public void p8PosterWithQrCodeIsSavedAndShared() throws Exception {
        // sdCard has to run before the poster is saved so that the image lands in this test's own
        // temporary DCIM folder.
        AppRun.server();
        sdCard();
        serviceData();
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        click(detail.findViewById(R.id.qrCodeBtn));
        ProductQrcodeShowActivity poster = AppRun.next(detail, ProductQrcodeShowActivity.class);
        // Poster prices come from the SKU: 19900 is shown as the member price ¥199 and 29900 as
        // the original price ¥299.
        assertEquals("玻璃镀晶", text(poster, R.id.tvName));
        assertEquals("会员价：", text(poster, R.id.tvTagPrice));
        assertEquals("¥199", text(poster, R.id.tvProducePrice));
        assertEquals("原价：¥299", text(poster, R.id.tvMarketPrice));
        assertNotNull(((ImageView) poster.findViewById(R.id.ivQrCode)).getDrawable());
        click(poster.findViewById(R.id.tvSave));
        AppRun.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save is checked on disk: the public DCIM folder must hold at least one file that is
        // not empty.
        java.io.File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
        click(poster.findViewById(R.id.tvShare));
        AppRun.settle();
        // The share tap first shows a dialog of targets and starts nothing. Picking a target
        // starts a chooser, and the send intent wrapped inside it has an image type.
        assertNull(started(poster));
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        AppRun.settle();
        Intent chooser = started(poster);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }

    @Test
    public void p9ProductLinkIsShared() {
        AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        click(detail.findViewById(R.id.shareBtn));
        Intent chooser = started(detail);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds a link built from the SKU id s1 and the invitation code DOL10001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("https://wx.shop.example/ph/s1/DOL10001"));
    }

    /** Opens the SKU dialog from the buy button, picks 豪华版 and two of it. */
    static Dialog chooseSku(ServiceProductDetailActivity detail) {
        // The body for the property lookup has to be set before the tap, because picking a value
        // requests the SKU for that value set. layout(root) makes the dialog's lists create the
        // value views that clickText searches. The wait for ¥299 makes sure SKU2 is applied before
        // + raises the amount from 1 to 2.
        AppRun.data("product/getSkuByPropertyValueIds", SKU2);
        click(detail.findViewById(R.id.buyNowBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        layout(root);
        AppRun.clickText(root, "豪华版");
        AppRun.idleUntil(() -> "¥299".equals(((TextView) root.findViewById(R.id.priceTv)).getText().toString()));
        AppRun.clickText(root, "+");
        return dialog;
    }

    /**
     * After the pick, the detail screen matches the dialog: its SKU line and retail price switch
     * to 豪华版 and ¥299. Confirming starts the service order screen with the chosen SKU s2, the
     * shown store st1 and amount 2 as extras.
     */
    @Test
    public void sh1ChoosingTheSkuAndAmountOpensTheServiceOrder() {
        StubServer server = AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        Dialog dialog = chooseSku(detail);
        View root = dialog.getWindow().getDecorView();
        StubServer.Request req = server.lastRequest("product/getSkuByPropertyValueIds");
        assertEquals("p1", req.query.get("productId"));
        assertEquals("v2", req.query.get("propertyValueIds"));
        assertEquals("库存 2 件", ((TextView) root.findViewById(R.id.stockTv)).getText().toString());
        assertTrue(allTexts(root).toString(), allTexts(root).contains("已选：“豪华版”"));
        assertEquals("已选：豪华版", text(detail, R.id.tvSkuInfo));
        assertEquals("¥299", text(detail, R.id.tvRetailPrice));
        click(root.findViewById(R.id.confirmBtn));
        Intent order = started(detail);
        assertEquals(PlaceAnServiceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("s2", ((SkuInfo) order.getSerializableExtra("sku")).skuId);
        assertEquals("st1", ((StoreItemModel) order.getSerializableExtra("store")).storeId);
        assertEquals(2, order.getIntExtra("amount", 0));
    }

    /**
     * A guest can open the SKU dialog, but confirming it shows a toast and starts login. The
     * dialog stays usable after that: stock 0 shows 已抢光, status 0 shows 已下架, and either one hides
     * the confirm button.
     */
    @Test
    public void sh1OffShelfOrSoldOutHidesTheButtonsAndBuyingNeedsLogin() {
        AppRun.server();
        serviceData();
        ServiceProductDetailActivity detail = openService(false, "s1", "st1");
        click(detail.findViewById(R.id.buyNowBtn));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(root.findViewById(R.id.confirmBtn));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRun.next(detail, LoginActivity.class);

        // Each pick requests the SKU again, so changing the body before the click decides what the
        // dialog shows.
        AppRun.data("product/getSkuByPropertyValueIds", SKU2.replace("\"stock\":2", "\"stock\":0"));
        layout(root);
        AppRun.clickText(root, "豪华版");
        AppRun.idleUntil(() -> root.findViewById(R.id.tvBottomGreyText).getVisibility() == View.VISIBLE);
        assertEquals("已抢光", ((TextView) root.findViewById(R.id.tvBottomGreyText)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.confirmBtn).getVisibility());
        AppRun.data("product/getSkuByPropertyValueIds", SKU.replace("\"status\":1", "\"status\":0"));
        AppRun.clickText(root, "标准版");
        AppRun.idleUntil(() -> "已下架".equals(((TextView) root.findViewById(R.id.tvBottomGreyText)).getText().toString()));
        assertEquals(View.GONE, root.findViewById(R.id.confirmBtn).getVisibility());
    }

    /** From the product's buy button to the service order screen, with the balance written by the caller. */
    static PlaceAnServiceOrderActivity orderScreen(ServiceProductDetailActivity detail) {
        // The caller must have set balance/get before opening, because the order screen reads the
        // balance as it opens. Waiting for tvOrderPrice makes sure the screen has applied the
        // answers it needs.
        click(chooseSku(detail).getWindow().getDecorView().findViewById(R.id.confirmBtn));
        PlaceAnServiceOrderActivity order = AppRun.next(detail, PlaceAnServiceOrderActivity.class);
        AppRun.idleUntil(() -> text(order, R.id.tvOrderPrice).length() > 0);
        return order;
    }

    /**
     * A worked case for 2 of SKU2. htbAvailable 5000 shows as 50 coins, which covers the 30
     * deduction from htbRatePrice 3000, so the switch starts on. The price line shows a 30
     * reduction and 299 − 30 = 269 to pay.
     */
    @Test
    public void o3ServiceOrderIsPlacedWithHtb() {
        StubServer server = AppRun.server();
        serviceData();
        AppRun.data("balance/get", "{\"htbAvailable\":5000}");
        AppRun.data("order/addServerOrder", "{\"orderCode\":\"SO100\"}");
        ServiceProductDetailActivity detail = openService(true, "s1", "st1");
        PlaceAnServiceOrderActivity order = orderScreen(detail);
        assertEquals("豪华版", text(order, R.id.tvProductInfo));
        assertEquals("海豚汽车美容", text(order, R.id.tvStoreName));
        assertTrue(order.findViewById(R.id.ivSwitch).isSelected());
        assertEquals("已减免¥30，到店仅付¥269", text(order, R.id.tvOrderPrice));
        assertEquals("拥有50个海屯币", text(order, R.id.tvHaveHtb));
        click(order.findViewById(R.id.tvSubmit));
        AppRun.idleUntil(order::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The order is posted as a JSON body, not a form, and holds the SKU, the store, the amount
        // and the useHtb flag.
        com.google.gson.JsonObject body = server.lastRequest("order/addServerOrder").json().getAsJsonObject();
        assertEquals("s2", body.get("skuId").getAsString());
        assertEquals("st1", body.get("storeId").getAsString());
        assertEquals(2, body.get("amount").getAsInt());
        assertTrue(body.get("useHtb").getAsBoolean());
        // The returned orderCode SO100 is passed to the result screen as its code extra.
        assertEquals("SO100", AppRun.next(order, PayOrderResuleActivity.class).getIntent().getStringExtra("code"));
    }

    /**
     * htbAvailable 1000 is 10 coins against a 30 deduction. The line shows a shortfall of 30 − 10
     * = 20, the switch starts off, the full ¥299 is due, and tapping the switch leaves it off, so
     * the order posts useHtb false.
     */
    @Test
    public void o3NotEnoughHtbShowsTheShortfallAndOrdersWithoutIt() {
        StubServer server = AppRun.server();
        serviceData();
        AppRun.data("balance/get", "{\"htbAvailable\":1000}");
        AppRun.data("order/addServerOrder", "{\"orderCode\":\"SO101\"}");
        PlaceAnServiceOrderActivity order = orderScreen(openService(true, "s1", "st1"));
        assertEquals("拥有10个海屯币,还差20个才能抵扣", text(order, R.id.tvHaveHtb));
        assertFalse(order.findViewById(R.id.ivSwitch).isSelected());
        assertEquals("到店仅付¥299", text(order, R.id.tvOrderPrice));
        click(order.findViewById(R.id.ivSwitch));
        assertFalse(order.findViewById(R.id.ivSwitch).isSelected());
        click(order.findViewById(R.id.tvSubmit));
        AppRun.idleUntil(order::isFinishing);
        assertFalse(server.lastRequest("order/addServerOrder").json().getAsJsonObject().get("useHtb").getAsBoolean());
    }

    /**
     * The boundary case: 3000 is 30 coins, the same as the 30 deduction, and counts as enough, so
     * the balance only has to reach the deduction.
     */
    @Test
    public void o3HtbEqualToTheDeductionIsEnough() {
        AppRun.server();
        serviceData();
        AppRun.data("balance/get", "{\"htbAvailable\":3000}");
        PlaceAnServiceOrderActivity order = orderScreen(openService(true, "s1", "st1"));
        assertEquals("拥有30个海屯币", text(order, R.id.tvHaveHtb));
        assertTrue(order.findViewById(R.id.ivSwitch).isSelected());
    }

    /**
     * The result screen's order button finishes it and opens the order detail with the code from
     * the order post; isStore stays false.
     */
    @Test
    public void o4OrderResultOpensTheOrder() {
        AppRun.server();
        serviceData();
        AppRun.data("balance/get", "{\"htbAvailable\":5000}");
        AppRun.data("order/addServerOrder", "{\"orderCode\":\"SO100\"}");
        PlaceAnServiceOrderActivity order = orderScreen(openService(true, "s1", "st1"));
        click(order.findViewById(R.id.tvSubmit));
        AppRun.idleUntil(order::isFinishing);
        PayOrderResuleActivity result = AppRun.next(order, PayOrderResuleActivity.class);
        assertEquals("下单结果", result.getTitle().toString());
        assertEquals("您已成功下单，到门店现金支付尾款即可享受服务", text(result, R.id.tvTips));
        click(result.findViewById(R.id.tvGoOrder));
        assertTrue(result.isFinishing());
        Intent detail = started(result);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO100", detail.getStringExtra("orderCode"));
        assertFalse(detail.getBooleanExtra("isStore", false));
    }

    // ---- regular products ----

    /** Logs in and opens the regular product from the me page's favourites (收藏). */
    static NewProductDetailActivity openRegular(String sku, String product) {
        // The favourites body always holds GSKU, so its row opens g1 whatever sku and product
        // bodies the caller passes for the detail screen. Waiting on tvSales waits for the product
        // body, because the sales line comes from saleCount there.
        AppRun.data("collect/getCollectList", "{\"list\":[" + GSKU + "],\"total\":1,\"totalPage\":1}");
        AppRun.data("product/getSkuById", sku);
        AppRun.data("product/getDetailById", product);
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        tapLink(main, "收藏");
        CollectListActivity favourites = AppRun.next(main, CollectListActivity.class);
        AppRun.idleUntil(() -> row(favourites.findViewById(R.id.recyclerView), 0) != null);
        click(row(favourites.findViewById(R.id.recyclerView), 0));
        NewProductDetailActivity detail = AppRun.next(favourites, NewProductDetailActivity.class);
        AppRun.idleUntil(() -> text(detail, R.id.tvSales).length() > 0);
        AppRun.settle();
        return detail;
    }

    /**
     * Sets what the regular screen loads beside the SKU and product: one comment, two coupons, one
     * top ad and a cart amount of 3 for the badge.
     */
    static void regularData() {
        AppRun.data("product/getProductComment", COMMENTS);
        AppRun.data("coupon/getProductCouponList", "[{\"couponId\":\"cp1\",\"title\":\"满100减10\"},{\"couponId\":\"cp2\",\"title\":\"新人券\"}]");
        AppRun.data("product/getAdData", "{\"advertisement\":[{\"pageStatus\":0,\"image\":\"http://img/ad.jpg\",\"event\":\"product\",\"target\":\"g2\"}],\"recommend\":[]}");
        AppRun.data("cart/getAmount", "3");
    }

    /**
     * The flash-sale label takes the place of the price layout and shows ¥99 (9900) with a
     * countdown. The coupon bar gets one tag per coupon (2), the top ad layout one child per
     * advertisement (1), and the activity tag turns on layoutActivity.
     */
    @Test
    public void p4RegularProductShowsFlashSaleStoreCommentCouponsAndCartBadge() {
        StubServer server = AppRun.server();
        regularData();
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        assertEquals("g1", server.lastRequest("product/getSkuById").query.get("skuId"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flashSaleLabel).getVisibility());
        List<String> sale = allTexts(detail.findViewById(R.id.flashSaleLabel));
        assertTrue(sale.toString(), sale.contains("¥99") && sale.contains("距结束"));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutPrice).getVisibility());
        assertEquals("销量：12件", text(detail, R.id.tvSales));
        assertEquals("快递：顺丰", text(detail, R.id.tvExpress));
        assertEquals("广东深圳", text(detail, R.id.tvRegion));
        assertTrue(allTexts(detail.findViewById(R.id.storeCard)).contains("海豚美妆店"));
        assertEquals("商品评价（5）", text(detail, R.id.tvCommentCount));
        assertEquals("小美", text(detail, R.id.tvCommentName));
        assertEquals("很好用", text(detail, R.id.tvCommentContent));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layoutCouponTag)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.layoutAdTop)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutActivity).getVisibility());
        assertEquals("3", text(detail, R.id.cartBtnBadgeTv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cartBtnBadgeTv).getVisibility());
        assertTrue(detail.findViewById(R.id.addToCartBtn).isShown());
        assertTrue(detail.findViewById(R.id.buyNowBtn).isShown());
        // Neither group-buy button is shown for a product without group data.
        assertFalse(detail.findViewById(R.id.tvLikeBuy).isShown() || detail.findViewById(R.id.tvLikeBuyIng).isShown());
        assertEquals("g1", server.lastRequest("product/addViewRecord").form.get("skuId"));
    }

    @Test
    public void p4MistakesMissingSkuAndDataNotLoaded() {
        AppRun.server();
        // A favourite with no skuId: opening it shows a parameter-error toast and finishes the
        // screen.
        AppRun.data("collect/getCollectList", "{\"list\":[{\"name\":\"下架商品\",\"productType\":1}],\"total\":1,\"totalPage\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        tapLink(main, "收藏");
        CollectListActivity favourites = AppRun.next(main, CollectListActivity.class);
        AppRun.idleUntil(() -> row(favourites.findViewById(R.id.recyclerView), 0) != null);
        click(row(favourites.findViewById(R.id.recyclerView), 0));
        NewProductDetailActivity bad = AppRun.next(favourites, NewProductDetailActivity.class);
        assertTrue(ShadowToast.showedToast("参数错误"));
        assertTrue(bad.isFinishing());

        // The SKU loads but not its product: the buttons wait, and no coupons means no coupon bar.
        regularData();
        // New bodies are set before the second visit, and the first list is finished before the
        // entry is tapped again, so AppRun.next gets the new list.
        AppRun.data("collect/getCollectList", "{\"list\":[" + GSKU + "],\"total\":1,\"totalPage\":1}");
        AppRun.data("product/getSkuById", GSKU);
        AppRun.data("product/getDetailById", "{\"code\":1,\"message\":\"商品已删除\"}");
        AppRun.data("coupon/getProductCouponList", "[]");
        favourites.finish();
        tapLink(main, "收藏");
        CollectListActivity again = AppRun.next(main, CollectListActivity.class);
        AppRun.idleUntil(() -> row(again.findViewById(R.id.recyclerView), 0) != null);
        click(row(again.findViewById(R.id.recyclerView), 0));
        NewProductDetailActivity detail = AppRun.next(again, NewProductDetailActivity.class);
        AppRun.idleUntil(() -> ShadowToast.showedToast("商品已删除"));
        AppRun.settle();
        click(detail.findViewById(R.id.qrCodeBtn));
        assertEquals("等待数据", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(detail.findViewById(R.id.tvCommentAll));
        assertEquals("等待数据", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.buyNowBtn));
        click(detail.findViewById(R.id.addToCartBtn));
        // With the product missing, neither buy nor add-to-cart opens the SKU dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog);
        assertEquals(View.GONE, detail.findViewById(R.id.couponLayout).getVisibility());
        // performClick runs the listener even on a gone view, so this checks that the listener
        // itself opens no coupon sheet and starts nothing.
        click(detail.findViewById(R.id.couponLayout));
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.valvitor.dolphins.shared.component.dialog.CouponBottomDialog);
        assertNull(started(detail));
    }

    /**
     * Add-to-cart posts skuId and amount 1 as a form. The cart amount body is changed to 4 before
     * confirming, so the badge moving from 3 to 4 shows the screen reads the count again after
     * adding.
     */
    @Test
    public void p5AddToCartThenBuyNow() {
        StubServer server = AppRun.server();
        regularData();
        AppRun.data("order/addOrder", "{\"orderCode\":\"O200\"}");
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        click(detail.findViewById(R.id.addToCartBtn));
        Dialog cart = ShadowDialog.getLatestDialog();
        AppRun.data("cart/getAmount", "4");
        click(cart.getWindow().getDecorView().findViewById(R.id.confirmBtn));
        AppRun.idleUntil(() -> "4".equals(text(detail, R.id.cartBtnBadgeTv)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("g1", server.lastRequest("cart/add").form.get("skuId"));
        assertEquals("1", server.lastRequest("cart/add").form.get("amount"));
        assertFalse(cart.isShowing());

        // Buy now posts an order with orderType 1 and, once it succeeds, opens the order list with
        // type wait-pay.
        click(detail.findViewById(R.id.buyNowBtn));
        Dialog buy = ShadowDialog.getLatestDialog();
        click(buy.getWindow().getDecorView().findViewById(R.id.confirmBtn));
        AppRun.idleUntil(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Request req = server.lastRequest("order/addOrder");
        assertEquals("g1", req.form.get("skuId"));
        assertEquals("1", req.form.get("orderType"));
        assertFalse(buy.isShowing());
        assertEquals("wait-pay", AppRun.next(detail, OrderListActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void p4ASkuWithoutImagesCountsTheProductImages() {
        AppRun.server();
        regularData();
        // Removes the SKU's images and gives the product two, inserted before thumb, so the banner
        // counts two.
        NewProductDetailActivity detail = openRegular(GSKU.replace("\"images\":[\"http://img/g1.jpg\"],", ""),
                GPRODUCT.replace("\"thumb\"", "\"images\":[\"http://img/g1.jpg\",\"http://img/g2.jpg\"],\"thumb\""));
        assertEquals("1/2", text(detail, R.id.tvBannerImageText));
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.tvBannerImageText));
    }

    @Test
    public void p5StartOrJoinAGroup() {
        StubServer server = AppRun.server();
        regularData();
        AppRun.data("order/addOrder", "{\"orderCode\":\"O300\"}");
        // The SKU gets extType 2 and one group price of 6900 (¥69), and the product gets one open
        // group that lacks one member; the normal price 9900 still shows as ¥99.
        String sku = GSKU.replace("\"productType\":1", "\"productType\":1,\"extType\":2,\"groupSkuInfo\":[{\"groupPrice\":6900,"
                + "\"activityRelationId\":\"ar1\",\"leaderReturnStatus\":1}]");
        String product = GPRODUCT.replace("\"secondKillInfo\":{\"status\":1},", "\"extType\":2,\"groupExt\":{\"activityInfoList\":"
                + "[{\"groupCode\":\"gc1\",\"nickName\":\"团长\",\"lackNum\":1,\"endDate\":\"2099-01-01 00:00:00\"}]},");
        NewProductDetailActivity detail = openRegular(sku, product);
        assertEquals("¥99", text(detail, R.id.tvNoGroupPrice));
        assertEquals("¥69", text(detail, R.id.tvStartGroupPrice));
        assertTrue(allTexts(detail.findViewById(R.id.layoutGroup)).contains("还差1人拼成"));
        // A loginSuccess event makes the screen load again. The test waits for the second ad
        // request and then finds one child each in the group and top ad layouts, so a reload
        // replaces rows and does not add to them.
        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
        AppRun.idleUntil(() -> server.requests("product/getAdData").size() == 2);
        AppRun.settle();
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.layoutGroup)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.layoutAdTop)).getChildCount());
        // Starting a group uses the ¥69 group price in the dialog and posts orderType 2.
        click(detail.findViewById(R.id.layoutStartGroup));
        View start = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("¥69", ((TextView) start.findViewById(R.id.priceTv)).getText().toString());
        click(start.findViewById(R.id.confirmBtn));
        AppRun.idleUntil(() -> server.lastRequest("order/addOrder") != null);
        assertEquals("2", server.lastRequest("order/addOrder").form.get("orderType"));

        // Joining the open group posts orderType 3 with the group code from the product, and with
        // the activity relation and leader return status from the SKU's group info.
        AppRun.clickText(detail.findViewById(R.id.layoutGroup), "去参团");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirmBtn));
        AppRun.idleUntil(() -> server.requests("order/addOrder").size() == 2);
        StubServer.Request join = server.lastRequest("order/addOrder");
        assertEquals("3", join.form.get("orderType"));
        assertEquals("gc1", join.form.get("groupCode"));
        assertEquals("ar1", join.form.get("activityRelationId"));
        assertEquals("1", join.form.get("leaderReturnStatus"));
    }

    @Test
    public void p10CouponsAreListedAndReceived() {
        StubServer server = AppRun.server();
        regularData();
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        // Coupons are requested by product id pg1, not by SKU.
        assertEquals("pg1", server.lastRequest("coupon/getProductCouponList").query.get("productId"));
        click(detail.findViewById(R.id.couponLayout));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = allTexts(sheet);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("优惠券", "满100减10", "新人券")));
        AppRun.clickText(sheet, "新人券");
        AppRun.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cp2", server.lastRequest("coupon/receiveCoupon").form.get("couponId"));
        // The second claim gets an error body; its message is shown as the toast, and the request
        // still carries cp1.
        AppRun.data("coupon/receiveCoupon", "{\"code\":1,\"message\":\"已领取过该优惠券\"}");
        AppRun.clickText(sheet, "满100减10");
        AppRun.idleUntil(() -> "已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cp1", server.lastRequest("coupon/receiveCoupon").form.get("couponId"));
    }

    /**
     * The full comment list requests page offset 1 for product pg1 and shows the SKU name among
     * its texts.
     */
    @Test
    public void p11AllCommentsOpenInTheirList() {
        StubServer server = AppRun.server();
        regularData();
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        assertTrue(detail.findViewById(R.id.star4Iv).isSelected());
        click(detail.findViewById(R.id.tvCommentAll));
        ProductCommentListActivity comments = AppRun.next(detail, ProductCommentListActivity.class);
        AppRun.idleUntil(() -> row(comments.findViewById(R.id.recyclerView), 0) != null);
        List<String> texts = allTexts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("商品评价", "保湿面霜", "小美", "很好用")));
        StubServer.Request req = server.lastRequest("product/getProductComment");
        assertEquals("pg1", req.query.get("productId"));
        assertEquals("1", req.query.get("pageOffset"));
    }

    /**
     * The auth bar opens a dialog listing the product's auth titles, and the activity bar one
     * listing the SKU's activity tag titles.
     */
    @Test
    public void p12CertificationsAndPromotionsDialogs() {
        AppRun.server();
        regularData();
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        click(detail.findViewById(R.id.productAuthLayout));
        List<String> auths = allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(auths.toString(), auths.contains("商品认证") && auths.contains("海关检验"));
        click(detail.findViewById(R.id.layoutActivity));
        List<String> promos = allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(promos.toString(), promos.contains("满199减20"));
    }

    /**
     * The customer service number from agreement/getServiceTel is dialled through an intent
     * started from the activity.
     */
    @Test
    public void p13CustomerServiceIsCalledAboutTheProduct() {
        AppRun.server();
        regularData();
        AppRun.data("agreement/getServiceTel", "{\"tel\":\"4001234567\"}");
        NewProductDetailActivity detail = openRegular(GSKU, GPRODUCT);
        click(detail.findViewById(R.id.serviceBtn));
        Intent dial = started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /**
     * A guest reaches the regular screen through a nav element whose product event targets g1. The
     * cart tap shows a toast and opens login. Logging in through the form gets token t-1, after
     * which the badge loads 3 and the cart request sends that token as a header.
     */
    @Test
    public void p14CartAsksForLoginThenOpens() {
        StubServer server = AppRun.server();
        regularData();
        AppRun.data("product/getSkuById", GSKU);
        AppRun.data("product/getDetailById", GPRODUCT);
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"nav\",\"data\":[{\"title\":\"面霜\",\"event\":\"product\",\"target\":\"g1\"}]}]");
        AppRun.data("cart/getCartList", "{\"list\":[{\"skuId\":\"g1\",\"skuName\":\"保湿面霜\",\"properties\":\"50ml\",\"price\":9900,\"amount\":2}],\"total\":1,\"totalPage\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        click(main.findViewById(R.id.tabCommunityLayout));
        AppRun.idleUntil(() -> hasText(main, "面霜"));
        clickEntry(main, "面霜");
        NewProductDetailActivity detail = AppRun.next(main, NewProductDetailActivity.class);
        AppRun.idleUntil(() -> text(detail, R.id.tvSales).length() > 0);
        click(detail.findViewById(R.id.cartBtnLayout));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = AppRun.next(detail, LoginActivity.class);
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"invitationCode\":\"DOL10001\"}");
        AppRun.data("login", "{\"token\":\"t-1\"}");
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        click(login.findViewById(R.id.tvLogin));
        AppRun.idleUntil(login::isFinishing);
        AppRun.idleUntil(() -> "3".equals(text(detail, R.id.cartBtnBadgeTv)));

        click(detail.findViewById(R.id.cartBtnLayout));
        CartActivity cart = AppRun.next(detail, CartActivity.class);
        // The cart opens with its tab extra set to cart.
        assertEquals("cart", cart.getIntent().getStringExtra("tab"));
        AppRun.idleUntil(() -> row(cart.findViewById(R.id.recyclerView), 0) != null);
        List<String> texts = allTexts(cart.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("购物车", "保湿面霜", "50ml  x2", "¥99")));
        assertEquals("t-1", server.lastRequest("cart/getCartList").headers.get("token"));
    }

    /**
     * A nav element with the sale event opens the sale list, which requests page 1. The list is
     * laid out before its texts are read, because rows exist only after layout, and tapping the
     * first row opens the regular screen for g1.
     */
    @Test
    public void p15ProductsOnSaleFromAPageEntry() {
        StubServer server = AppRun.server();
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"nav\",\"data\":[{\"title\":\"特卖\",\"event\":\"sale\"}]}]");
        AppRun.data("product/getSaleProductList", "{\"list\":[" + GSKU + "],\"total\":1,\"totalPage\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        click(main.findViewById(R.id.tabCommunityLayout));
        AppRun.idleUntil(() -> hasText(main, "特卖"));
        clickEntry(main, "特卖");
        SalePriductListActivity sale = AppRun.next(main, SalePriductListActivity.class);
        RecyclerView list = sale.findViewById(R.id.rvList);
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("1", server.lastRequest("product/getSaleProductList").query.get("pageOffset"));
        layout(list);
        assertTrue(allTexts(list).toString(), allTexts(list).contains("保湿面霜"));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("g1", AppRun.next(sale, NewProductDetailActivity.class).getIntent().getStringExtra("skuId"));
    }

    // ---- helpers ----

    /** A tap: the click, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        // idle() runs only main-looper tasks that are already due; work posted with a delay stays
        // queued, which is why some helpers idle for a set time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started (the main screen's permission request left aside). */
    public static Intent started(android.content.Context context) {
        // getNextStartedActivity removes the intent it returns, so each call uses up one. The loop
        // drops permission-request intents and stops at the first other intent, or at null once
        // the queue is empty. An activity and the application keep separate queues, hence the
        // instanceof choice.
        Intent intent;
        do {
            intent = context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                    : shadowOf((android.app.Application) context).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** A mounted SD card with its public folders (DCIM) on it, as a phone has. */
    public static void sdCard() throws Exception {
        // Each call makes a new temporary directory and sets it as both the external storage root
        // and the public directory base, with the storage state set to mounted.
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(root);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // FileProvider keeps the folders it read first; this test's card is a new one.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The field is static, so it is read with a null instance once setAccessible allows access
        // to it.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * If the activity has no view with this id, getText throws a NullPointerException; a view that
     * is not a TextView throws a ClassCastException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean hasText(Activity activity, String text) {
        // Compares whole texts exactly, so a longer text that contains text does not count.
        return allTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The first shown view with this id under view. */
    public static View find(View view, int id) {
        // Depth-first, a parent before its children, in child order. isShown needs the view and
        // all its ancestors to be visible and attached, so views in hidden subtrees are never
        // returned.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under view (laid out or not). */
    public static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so the walk stops there. Checking
        // getVisibility and not isShown means views that are detached or not laid out still count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so views that are not yet filled add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lays a view tree out at phone size, so lists make their rows. */
    public static void layout(View root) {
        // The width is exactly 1080 and the height at most 1920; a list creates rows only for what
        // fits in that height, so rows further down have no holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Row i of a list's data, or null while the list has fewer rows. */
    public static View row(RecyclerView list, int i) {
        // BaseQuickAdapter puts its header views before the data, so data row i sits at adapter
        // position i plus the header count; with one header, row 0 is position 1. Other adapters
        // use i as it is.
        int position = i;
        if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            if (adapter.getData().size() <= i) {
                return null;
            }
            position += adapter.getHeaderLayoutCount();
        }
        // Laying out on each call gives holders to rows added since the last pass; a null holder
        // means the row is not bound yet, and idleUntil callers try again.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the me page's menu entry titled title. */
    public static void tapLink(MainActivity main, String title) {
        // One second of main-looper time lets the delayed tasks that fill the me page's links run
        // before the adapter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView links = main.findViewById(R.id.rvMeLinks);
        List<?> models = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) links.getAdapter()).getData();
        for (int i = 0; i < models.size(); i++) {
            // Matches the model's title exactly and taps row i through AppRun.tapRow.
            if (title.equals(((com.valvitor.dolphins.shared.bean.MeLinkModel) models.get(i)).title)) {
                AppRun.tapRow(links, i, 0);
                return;
            }
        }
        // A missing title fails the test with that title in the message.
        throw new AssertionError("no link " + title);
    }

    /** Taps the page element entry (icon over title) whose title is text. */
    public static void clickEntry(Activity activity, String text) {
        // The click goes to the parent of the text, the entry container, not to the text view.
        // assertNotNull fails with the title when no shown text matches.
        View view = findTextView(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        click((View) view.getParent());
    }

    private static View findTextView(View view, String text) {
        // Same depth-first order as find, matching the whole text of a shown text view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTextView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull on the refresh layout, as a finger would make it. */
    static void pull(View refreshLayout) {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, skipping
        // the touch gesture and the spinner. The view passed must be a SwipeRefreshLayout for the
        // field read to work.
        try {
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access is wrapped in an unchecked exception, so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
        // AppRun.settle runs before returning, so the caller can check the dialog or requests the
        // refresh produced.
        AppRun.settle();
    }
}
