/*
 * Robolectric tests that drive the store screens the way a user reaches them: from my store's
 * menu, from the me page's links, or from the community feed through a product to a guest store
 * page. Each test calls AppRun.server() first and registers JSON replies for endpoints with
 * AppRun.data. It then opens the screens, waits with AppRun.idleUntil until the loaded views
 * appear, and checks the shown text, the intents started and the requests the StubServer recorded.
 * The helpers at the bottom find a visible view by id, force a RecyclerView layout so row holders
 * exist, map a data row to its holder past any adapter headers, and put pictures through the photo
 * picker and back as an activity result. Static helpers are shared with StoreJobsTest and
 * MeMenuJobsTest.
 */
package com.valvitor.dolphins.module.store;

import static com.valvitor.dolphins.module.store.StoreJobsTest.click;
import static com.valvitor.dolphins.module.store.StoreJobsTest.myStore;
import static com.valvitor.dolphins.module.store.StoreJobsTest.text;
import static com.valvitor.dolphins.module.store.StoreJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.diary.activity.AddDiaryBookActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryBookDetailActivity;
import com.valvitor.dolphins.module.diary.activity.MyDiaryBookActivity;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.module.store.activity.BindStoreOrderActivity;
import com.valvitor.dolphins.module.store.activity.DevelopingActivity;
import com.valvitor.dolphins.module.store.activity.NearStoreListActivity;
import com.valvitor.dolphins.module.store.activity.ServerSkuListActivity;
import com.valvitor.dolphins.module.store.activity.StoreCommentActivity;
import com.valvitor.dolphins.module.store.activity.StoreCommentDetailActivity;
import com.valvitor.dolphins.module.store.activity.StoreExpressSettingActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeGuestActivity;
import com.valvitor.dolphins.module.store.activity.StoreOrderActivity;
import com.valvitor.dolphins.module.store.activity.StoreQualActivity;
import com.valvitor.dolphins.module.store.activity.StoreSettingActivity;
import com.valvitor.dolphins.module.user.MeMenuJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import server.StubServer;

/** Store tools (St10-St17 from my store's menu or the me page), the guest store page (St9, St15) and the nearby-store picker (St18). */
@RunWith(RobolectricTestRunner.class)
public class StoreToolsJobsTest {
    /**
     * Comment row template with four placeholders, in order: nickname, content, store reply and
     * added-comment content. An empty reply gives a comment the store has not answered, which st12
     * expects to show a reply button in the list and to hide the reply block in the detail.
     */
    static final String COMMENT = "{\"nickName\":\"%s\",\"content\":\"%s\",\"commentDate\":\"2019-05-01 10:00:00\","
            + "\"images\":[\"http://img/c1.jpg\"],\"reply\":\"%s\",\"addToComment\":{\"content\":\"%s\"}}";
    /**
     * SKU template that takes a skuId and a name; every SKU built from it belongs to product p1.
     */
    static final String SKU = "{\"skuId\":\"%s\",\"productId\":\"p1\",\"name\":\"%s\",\"desc\":\"三年质保\",\"retailPrice\":19900}";

    /** St9's way in: the feed's product bar opens the service product, whose store card opens the guest store page. */
    static StoreHomeGuestActivity guestStore() {
        AppRun.data("memberNote/getProductServerCategory", "[]");
        // The feed holds one note carrying skuId k1 and storeId s1, so its product bar leads to
        // that SKU at that store.
        AppRun.data("memberNote/getFirstPageNoteList", "{\"list\":[{\"noteId\":\"n1\",\"bookId\":\"b1\",\"memberId\":\"m1\","
                + "\"nickName\":\"车主\",\"note\":\"镀晶很亮\",\"skuId\":\"k1\",\"storeId\":\"s1\",\"skuTitle\":\"玻璃镀晶\","
                + "\"createDate\":\"2019-05-01 10:00:00\",\"images\":[\"http://img/d1.jpg\"]}],\"total\":4,\"totalPage\":1,"
                + "\"ex\":{\"lastEndDate\":\"2019-05-01 10:00:00\"}}");
        // The store's diary list reports total 4, which st9 expects the guest page to show as
        // 门店日记(4).
        AppRun.data("memberNote/getProductNoteList", "{\"list\":[{\"noteId\":\"n1\",\"bookId\":\"b1\",\"memberId\":\"m1\","
                + "\"nickName\":\"车主\",\"note\":\"镀晶很亮\",\"createDate\":\"2019-05-01 10:00:00\",\"images\":[\"http://img/d1.jpg\"]}],"
                + "\"total\":4,\"totalPage\":1,\"ex\":{\"lastEndDate\":\"2019-05-01 10:00:00\"}}");
        AppRun.data("product/getSkuById", String.format(SKU, "k1", "玻璃镀晶"));
        AppRun.data("product/getDetailById", "{\"productId\":\"p1\",\"images\":[],\"content\":\"<p>详情</p>\"}");
        // Store detail from StoreJobsTest.store; its name is what the product card waits for, and
        // its phone becomes the tel: URI checked in st9.
        AppRun.data("store/getNearByStoreDetail", StoreJobsTest.store("海豚美容店", "0755-1234567"));
        // Two comment rows but total 3 and totalPage 2, so st9 can check that the count text uses
        // total (3) while the list holds only the two rows, with the all-comments link visible.
        AppRun.data("product/getStoreComment", "{\"list\":[" + String.format(COMMENT, "小鱼", "服务很好", "谢谢光临", "谢谢光临") + ","
                + String.format(COMMENT, "小虾", "还会再来", "", "") + "],\"total\":3,\"totalPage\":2}");
        // Two SKUs but total 7, so the guest page's 查看全部7个商品 link is built from total, not from
        // the number of rows.
        AppRun.data("product/searchServiceProduct", "{\"list\":[" + String.format(SKU, "k1", "玻璃镀晶") + ","
                + String.format(SKU, "k2", "全车打蜡") + "],\"total\":7,\"totalPage\":1}");
        Activity main = AppRun.start();
        main.findViewById(R.id.tabCommunityLayout).performClick();
        // A one-element array lets the lambda below hand back the view it found, because a lambda
        // can only capture effectively final locals.
        View[] bar = new View[1];
        // Searches the whole decor view for a shown layoutProduct, because the bar only appears
        // once the feed has loaded; hidden views with the same id are passed over.
        AppRun.idleUntil(() -> (bar[0] = shown(main.getWindow().getDecorView(), R.id.layoutProduct)) != null);
        bar[0].performClick();
        ServiceProductDetailActivity product = AppRun.next(main, ServiceProductDetailActivity.class);
        // The store card is tapped only after the store name has loaded, so the card has a store
        // to open.
        AppRun.idleUntil(() -> "海豚美容店".equals(text(product, R.id.tvStoreName)));
        click(product, R.id.layoutStoreData);
        StoreHomeGuestActivity guest = AppRun.next(product, StoreHomeGuestActivity.class);
        // Waits until all three sections are filled, since each comes from its own request; a test
        // reading earlier could find them still empty.
        AppRun.idleUntil(() -> text(guest, R.id.tvStoreDiaryTag).startsWith("门店日记(")
                && ((ViewGroup) guest.findViewById(R.id.layoutStoreProductList)).getChildCount() > 0
                && text(guest, R.id.tvStoreCommentCount).startsWith("门店评价（"));
        return guest;
    }

    /** Opens my store (St1) and taps its menu entry `title`. */
    static StoreHomeActivity storeMenu(String title) {
        // myStore() opens St1; tapLink finds the rvMenus entry with this title and taps it, and
        // the caller picks up the started screen with AppRun.next.
        StoreHomeActivity home = myStore();
        StoreJobsTest.tapLink(home.findViewById(R.id.rvMenus), title);
        return home;
    }

    /**
     * The guest page shows the store's title, address, comment count, product and diary sections,
     * and each section opens its own screen with the store's id carried along.
     */
    @Test
    public void st9GuestStorePageShowsStoreCommentsProductsAndDiaries() {
        StubServer server = AppRun.server();
        StoreHomeGuestActivity guest = guestStore();
        assertEquals("海豚美容店", text(guest, R.id.tvStoreTitle));
        assertEquals("广东省深圳市南山区科技园1号", text(guest, R.id.tvStoreLocation));
        assertEquals("门店评价（3）", text(guest, R.id.tvStoreCommentCount));
        assertEquals(2, ((ViewGroup) guest.findViewById(R.id.layoutStoreCommentList)).getChildCount());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.tvAllStoreComment).getVisibility());
        assertEquals("查看全部7个商品", text(guest, R.id.tvAllStoreProduct));
        assertEquals(2, ((ViewGroup) guest.findViewById(R.id.layoutStoreProductList)).getChildCount());
        assertEquals("门店日记(4)", text(guest, R.id.tvStoreDiaryTag));
        // The guest page asks for 5 products per page, while the full list in st15 asks for 10.
        assertEquals("5", server.lastRequest("product/searchServiceProduct").query.get("pageSize"));
        assertEquals("s1", server.lastRequest("memberNote/getProductNoteList").query.get("storeId"));

        ((ViewGroup) guest.findViewById(R.id.layoutStoreProductList)).getChildAt(1).performClick();
        Intent product = shadowOf(guest).getNextStartedActivity();
        assertEquals(ServiceProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("k2 s1", product.getStringExtra("skuId") + " " + product.getStringExtra("storeId"));
        // On the guest page R.id.recyclerView is the diary list; its only note belongs to book b1.
        row(guest, 0).performClick();
        Intent diary = shadowOf(guest).getNextStartedActivity();
        assertEquals(DiaryBookDetailActivity.class.getName(), diary.getComponent().getClassName());
        assertEquals("b1", diary.getStringExtra("bookId"));
        click(guest, R.id.tvAllStoreComment);
        Intent comments = shadowOf(guest).getNextStartedActivity();
        assertEquals(StoreCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("s1", comments.getStringExtra("storeId"));
        // The phone layout starts an intent whose data is tel: followed by the store's phone.
        click(guest, R.id.layoutStorePhone);
        assertEquals("tel:0755-1234567", shadowOf(guest).getNextStartedActivity().getDataString());
    }

    /**
     * An order waiting to be used (completeStatus 0) is finished: the finish button asks for
     * confirmation, the positive button opens the photo picker, and the one photo picked is
     * uploaded once. Its URL is posted to order/useOrder, after which the order list is fetched a
     * second time.
     */
    @Test
    public void st10StoreOrderIsMarkedUsedWithAPhotoAndTheListReloads() throws IOException {
        StubServer server = AppRun.server();
        AppRun.data("order/getStoreOrderList", "{\"list\":[{\"completeStatus\":0,\"completeStatusStr\":\"待核销\",\"order\":{"
                + "\"nickName\":\"小鱼\",\"orderMain\":{\"orderCode\":\"D1001\",\"totalMoney\":19900},\"products\":[{\"skuId\":\"k1\","
                + "\"skuName\":\"玻璃镀晶\",\"properties\":\"标准版\",\"price\":19900,\"marketPrice\":29900}]}}],\"totalPage\":1}");
        StoreHomeActivity home = storeMenu("门店订单");
        StoreOrderActivity orders = AppRun.next(home, StoreOrderActivity.class);
        // Also waits until store/getMemberStore has been requested twice, so the screen's loading
        // is over before the finish button is tapped.
        AppRun.idleUntil(() -> rowOrNull(orders, 0) != null && server.requests("store/getMemberStore").size() == 2);
        assertEquals("小鱼", ((TextView) row(orders, 0).findViewById(R.id.tvStoreName)).getText().toString());
        assertEquals("待核销", ((TextView) row(orders, 0).findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals("玻璃镀晶", ((TextView) row(orders, 0).findViewById(R.id.tvProductName)).getText().toString());
        row(orders, 0).findViewById(R.id.tvOrderFinish).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The pictures are written before the positive button opens the picker, so the folder the
        // picker lists already holds them.
        pictures(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's start be recorded before pickPhoto reads the next activity started for
        // a result.
        AppRun.settle();
        pickPhoto(orders);
        // The upload, useOrder and the reload run asynchronously; waiting for both the use request
        // and the second list request covers the whole chain.
        AppRun.idleUntil(() -> server.lastRequest("order/useOrder") != null && server.requests("order/getStoreOrderList").size() == 2);
        StubServer.Request used = server.lastRequest("order/useOrder");
        assertEquals("D1001", used.form.get("orderNo"));
        assertEquals("s1", used.form.get("storeId"));
        // The posted URL sits under the server's uploads/ path; the assertion message prints the
        // actual value if it does not match.
        assertTrue(used.form.get("imageUrls"), used.form.get("imageUrls").startsWith(server.getBaseUrl() + "uploads/"));
        // Only the one picked photo is uploaded, though two are in the folder.
        assertEquals(1, server.requests("upload/image").size());
    }

    /**
     * The order code is trimmed before sending: typing " D1001 " posts D1001, then a success toast
     * shows and the screen closes.
     */
    @Test
    public void st11OrderCodeBindsTheOrderToMyStore() {
        StubServer server = AppRun.server();
        StoreHomeActivity home = storeMenu("扫码收单");
        BindStoreOrderActivity bind = AppRun.next(home, BindStoreOrderActivity.class);
        assertEquals("扫码收单", bind.getTitle().toString());
        type(bind, R.id.etOrderNo, " D1001 ");
        click(bind, R.id.tvSubmit);
        AppRun.idleUntil(bind::isFinishing);
        assertEquals("收单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("D1001", server.lastRequest("order/bindOrder").form.get("orderNo"));
    }

    @Test
    public void st11EmptyOrUnknownCodeKeepsTheScreenOpen() {
        StubServer server = AppRun.server();
        // bindOrder answers with code 1 and a message, which the screen shows as a toast while it
        // stays open.
        AppRun.data("order/bindOrder", "{\"code\":1,\"message\":\"订单不存在\"}");
        BindStoreOrderActivity bind = AppRun.next(storeMenu("扫码收单"), BindStoreOrderActivity.class);
        // Submitting with no code is caught on the screen: a toast and no request at all.
        click(bind, R.id.tvSubmit);
        assertEquals("请输入订单码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("order/bindOrder").isEmpty());
        type(bind, R.id.etOrderNo, "X9");
        click(bind, R.id.tvSubmit);
        AppRun.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    /**
     * The list shows the store's reply in each row and a reply button on unanswered rows. The
     * detail screen prefixes the reply with 商家回复： and hides the reply block when the reply is
     * empty.
     */
    @Test
    public void st12StoreCommentsAndTheStoresReply() {
        StubServer server = AppRun.server();
        // The first comment's reply and added text differ, so the check on tvReply shows that the
        // list displays the reply, not the added comment.
        AppRun.data("product/getStoreComment", "{\"list\":[" + String.format(COMMENT, "小鱼", "服务很好", "谢谢光临", "欢迎再来") + ","
                + String.format(COMMENT, "小虾", "还会再来", "", "") + "],\"total\":2,\"totalPage\":1}");
        StoreHomeActivity home = storeMenu("门店评价");
        StoreCommentActivity comments = AppRun.next(home, StoreCommentActivity.class);
        AppRun.idleUntil(() -> rowOrNull(comments, 1) != null);
        assertEquals("s1", server.lastRequest("product/getStoreComment").query.get("storeId"));
        assertEquals("谢谢光临", ((TextView) row(comments, 0).findViewById(R.id.tvReply)).getText().toString());
        assertEquals(View.VISIBLE, row(comments, 1).findViewById(R.id.tvReplyBtn).getVisibility());
        row(comments, 0).performClick();
        StoreCommentDetailActivity detail = AppRun.next(comments, StoreCommentDetailActivity.class);
        assertEquals("小鱼", text(detail, R.id.tvName));
        assertEquals("服务很好", text(detail, R.id.tvContent));
        assertEquals("商家回复：谢谢光临", text(detail, R.id.tvReply));
        // The second comment has an empty reply, so its detail screen hides flReply.
        row(comments, 1).performClick();
        StoreCommentDetailActivity unanswered = AppRun.next(comments, StoreCommentDetailActivity.class);
        assertEquals(View.GONE, unanswered.findViewById(R.id.flReply).getVisibility());
    }

    /**
     * No reply is registered for this screen; it only shows its title and the text saying there
     * are no qualifications.
     */
    @Test
    public void st13QualificationsPageSaysThereAreNone() {
        AppRun.server();
        StoreQualActivity qual = AppRun.next(storeMenu("经营资质"), StoreQualActivity.class);
        assertEquals("经营资质", qual.getTitle().toString());
        assertTrue(AppRun.texts(qual.getWindow().getDecorView()).contains("暂无经营资质信息"));
    }

    /**
     * The 业绩统计 menu entry opens DevelopingActivity under that title. A row joins the nickname,
     * member type text and achievement type, and retailMoney 19900 shows as text containing 199,
     * the amount divided by 100.
     */
    @Test
    public void st14PerformanceStatisticsListsTheCountedOrders() {
        StubServer server = AppRun.server();
        AppRun.data("channel/getAchievementStat", "{\"list\":[{\"orderMemberNickName\":\"小鱼\",\"orderMemberType\":2,"
                + "\"orderMemberTypeStr\":\"VIP\",\"achievementTypeStr\":\"零售\",\"createDate\":\"2019-05-01\",\"retailMoney\":19900}],\"totalPage\":1}");
        DevelopingActivity stats = AppRun.next(storeMenu("业绩统计"), DevelopingActivity.class);
        AppRun.idleUntil(() -> rowOrNull(stats, 0) != null);
        assertEquals("业绩统计", stats.getTitle().toString());
        View row = row(stats, 0);
        assertEquals("小鱼 VIP 零售", ((TextView) row.findViewById(R.id.tvName)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvLevel)).getText() + " " + ((TextView) row.findViewById(R.id.tvType)).getText());
        assertTrue(((TextView) row.findViewById(R.id.tvRetailMoney)).getText().toString().contains("199"));
        // The statistics list is requested 15 rows per page.
        assertEquals("15", server.lastRequest("channel/getAchievementStat").query.get("pageSize"));
    }

    /**
     * The full product list, reached from the guest page's all-products link, asks for 10 per
     * page. Its rows open the product detail at the guest store, as the rows on the guest page do.
     */
    @Test
    public void st15AllOfAStoresProductsOpenAtThatStore() {
        StubServer server = AppRun.server();
        StoreHomeGuestActivity guest = guestStore();
        click(guest, R.id.tvAllStoreProduct);
        ServerSkuListActivity all = AppRun.next(guest, ServerSkuListActivity.class);
        AppRun.idleUntil(() -> rowOrNull(all, 1) != null);
        assertEquals("全部商品", all.getTitle().toString());
        assertEquals("全车打蜡", ((TextView) row(all, 1).findViewById(R.id.tvStoreProductName)).getText().toString());
        assertEquals("10", server.lastRequest("product/searchServiceProduct").query.get("pageSize"));
        row(all, 1).performClick();
        Intent product = shadowOf(all).getNextStartedActivity();
        assertEquals(ServiceProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("k2 s1", product.getStringExtra("skuId") + " " + product.getStringExtra("storeId"));
    }

    /**
     * Store settings as loaded for editing: shipType 1 is shown as 包邮 with the template row
     * hidden, and province, city and district are joined into the city text.
     */
    static final String MEMBER_STORE = "{\"storeId\":\"s1\",\"storeName\":\"海豚商城\",\"province\":\"广东省\",\"city\":\"深圳市\","
            + "\"district\":\"南山区\",\"address\":\"科技园1号\",\"contacts\":\"王店长\",\"phone\":\"13800000000\",\"expressName\":\"顺丰\","
            + "\"shipAddress\":\"广东省深圳市\",\"shipType\":1}";

    /** St16 and St17 are opened by the me page's links 店铺设置 and 发货设置, after the app started and logged in. */
    static <T extends Activity> T openFromMePage(Class<T> type, String link) {
        // Starts the app and logs in before tapping the me-page link, since these links are
        // reached from the logged-in me page; AppRun.next returns the screen the link started, as
        // the given type.
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        MeMenuJobsTest.tapLink(main, link);
        return AppRun.next(main, type);
    }

    /**
     * Settings load into the form. Picking list item 1 in the ship-type dialog switches the text
     * to 按运费模板 and the value to shipType 2, and shows the row that opens the freight screen.
     * Saving posts every field as one JSON body, including the unchanged store name next to the
     * edited contact.
     */
    @Test
    public void st16StoreSettingsAreEditedAndSentWhole() {
        StubServer server = AppRun.server();
        AppRun.data("store/getEditMemberStore", MEMBER_STORE);
        StoreSettingActivity setting = openFromMePage(StoreSettingActivity.class, "店铺设置");
        AppRun.idleUntil(() -> "海豚商城".equals(text(setting, R.id.etName)));
        assertEquals("广东省深圳市南山区", text(setting, R.id.tvCity));
        assertEquals("包邮", text(setting, R.id.tvShipType));
        assertEquals(View.GONE, setting.findViewById(R.id.layoutShipTypeTag).getVisibility());
        click(setting, R.id.layoutSelectShipType);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 corresponds to shipType 2 in the saved body.
        types.getListView().performItemClick(null, 1, 1);
        assertEquals("按运费模板", text(setting, R.id.tvShipType));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layoutShipTypeTag).getVisibility());
        setting.findViewById(R.id.layoutShipTypeTag).performClick();
        assertEquals(StoreExpressSettingActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        type(setting, R.id.etContacts, "李店长");
        click(setting, R.id.tvSubmit);
        AppRun.idleUntil(setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject body = server.lastRequest("store/addOrUpdateMemberStore").json().getAsJsonObject();
        assertEquals("李店长", body.get("contacts").getAsString());
        assertEquals("海豚商城", body.get("storeName").getAsString());
        assertEquals(2, body.get("shipType").getAsInt());
    }

    /**
     * A name of a single space is refused as empty, so the name is trimmed before the check; with
     * the name restored, an empty phone is refused next. settle lets any request that might have
     * been sent run before the check that none was.
     */
    @Test
    public void st16EmptyNameOrPhoneIsNotSent() {
        StubServer server = AppRun.server();
        AppRun.data("store/getEditMemberStore", MEMBER_STORE);
        StoreSettingActivity setting = openFromMePage(StoreSettingActivity.class, "店铺设置");
        AppRun.idleUntil(() -> "海豚商城".equals(text(setting, R.id.etName)));
        type(setting, R.id.etName, " ");
        click(setting, R.id.tvSubmit);
        assertEquals("请填写店铺名称", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.etName, "海豚商城");
        type(setting, R.id.etPhone, "");
        click(setting, R.id.tvSubmit);
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        assertTrue(server.requests("store/addOrUpdateMemberStore").isEmpty());
        assertFalse(setting.isFinishing());
    }

    /**
     * Freight is in cents and shown in yuan. initFreight 1000 shows as "10", typing 9.9 saves 990,
     * clearing addFreight saves 0, the untouched 1500 is sent back as is, and 16.8 saves 1680. A
     * lone "." is typed before some final values; only the final text decides what is saved.
     */
    @Test
    public void st17FreightPerProvinceIsEditedAndSaved() {
        StubServer server = AppRun.server();
        AppRun.data("store/getStoreFreight", "[{\"provinceId\":\"44\",\"provinceName\":\"广东省\",\"initFreight\":1000,\"addFreight\":500},"
                + "{\"provinceId\":\"11\",\"provinceName\":\"北京市\",\"initFreight\":1500,\"addFreight\":800}]");
        StoreExpressSettingActivity freight = openFromMePage(StoreExpressSettingActivity.class, "发货设置");
        RecyclerView list = freight.findViewById(R.id.rvList);
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has bound no holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("广东省", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("10", ((EditText) first.findViewById(R.id.etInitFreight)).getText().toString());
        ((EditText) first.findViewById(R.id.etInitFreight)).setText(".");
        ((EditText) first.findViewById(R.id.etInitFreight)).setText("9.9");
        ((EditText) first.findViewById(R.id.etAddFreight)).setText(".");
        ((EditText) first.findViewById(R.id.etAddFreight)).setText("");
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) second.findViewById(R.id.etAddFreight)).setText("16.8");
        click(freight, R.id.tvSubmit);
        AppRun.idleUntil(freight::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonArray body = server.lastRequest("store/saveStoreFreight").json().getAsJsonArray();
        assertEquals(990, body.get(0).getAsJsonObject().get("initFreight").getAsInt());
        assertEquals(0, body.get(0).getAsJsonObject().get("addFreight").getAsInt());
        assertEquals(1500, body.get(1).getAsJsonObject().get("initFreight").getAsInt());
        assertEquals(1680, body.get(1).getAsJsonObject().get("addFreight").getAsInt());
    }

    /**
     * The add-diary-book screen asks for a store through the nearby-store picker. The picker shows
     * distances (1500 shown as 1.5km), searches by name through its search action, and returns the
     * tapped store, whose name then appears on the add screen.
     */
    @Test
    public void st18NearbyStoreIsSearchedAndPickedForADiaryBook() {
        StubServer server = AppRun.server();
        AppRun.data("store/getNearByStoreList", "{\"list\":[{\"storeId\":\"s1\",\"storeName\":\"海豚美容店\",\"distance\":1500,"
                + "\"province\":\"广东省\",\"city\":\"深圳市\",\"district\":\"南山区\",\"address\":\"科技园1号\"},"
                + "{\"storeId\":\"s2\",\"storeName\":\"海豚二店\",\"distance\":250}],\"totalPage\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        main.findViewById(R.id.tvAddDiary).performClick();
        AppRun.settle();
        MyDiaryBookActivity books = AppRun.next(main, MyDiaryBookActivity.class);
        AppRun.settle();
        books.findViewById(R.id.layoutAddDiaryBook).performClick();
        AddDiaryBookActivity add = AppRun.next(books, AddDiaryBookActivity.class);
        click(add, R.id.layoutSelectStore);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        // Robolectric only records the activity started for a result, so the picker is built from
        // that recorded intent and run here.
        NearStoreListActivity near = Robolectric.buildActivity(NearStoreListActivity.class, request.intent).setup().get();
        AppRun.idleUntil(() -> rowOrNull(near, 1) != null);
        assertEquals("选择门店", near.getTitle().toString());
        assertEquals("1.5km", ((TextView) row(near, 0).findViewById(R.id.tvDistancen)).getText().toString());
        assertEquals("200m", ((TextView) row(near, 1).findViewById(R.id.tvDistancen)).getText().toString());
        EditText search = near.findViewById(R.id.etSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("二店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action sends the typed text as the storeName query; the wait is for that
        // request, and settle lets its reply fill the list.
        AppRun.idleUntil(() -> "二店".equals(server.lastRequest("store/getNearByStoreList").query.get("storeName")));
        AppRun.settle();
        row(near, 1).performClick();
        assertTrue(near.isFinishing());
        // Hands the picker's result code and intent back to the add screen, as the system would on
        // return.
        shadowOf(add).receiveResult(request.intent, shadowOf(near).getResultCode(), shadowOf(near).getResultIntent());
        assertEquals("海豚二店", text(add, R.id.tvSelectStore));
    }

    // --- the user's ways through the screens ---

    static View shown(View view, int id) {
        // Depth-first search in child order that returns the first view with the id that is also
        // shown (visible with all ancestors visible and attached), or null if there is none.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(RecyclerView list) {
        // Exact 1080 by 4000 pixel specs make the RecyclerView lay out without a window, binding
        // as many rows as fit in that height; rows beyond it still get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static View row(Activity screen, int dataPosition) {
        // Fails with the missing data position in the message instead of a NullPointerException at
        // the caller.
        View row = rowOrNull(screen, dataPosition);
        if (row == null) {
            throw new AssertionError("no row " + dataPosition);
        }
        return row;
    }

    /** The view of data row `dataPosition` of the screen's list (R.id.recyclerView), or null while it has no such row. */
    static View rowOrNull(Activity screen, int dataPosition) {
        // The list checked is always the screen's R.id.recyclerView, and its adapter must be a
        // BaseQuickAdapter, otherwise the cast fails.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Returns null before layout while the data is still short, so idleUntil can poll this
        // without forcing layouts on an empty list.
        if (adapter.getData().size() <= dataPosition) {
            return null;
        }
        layout(list);
        // Adapter positions count header views, so the header count is added: with one header,
        // data row 0 is adapter position 1. The holder is still null if that position lies outside
        // the laid-out area.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + dataPosition);
        return holder == null ? null : holder.itemView;
    }

    /** n pictures in the folder the photo picker lists, with the permissions it asks for granted. */
    static void pictures(int n) throws IOException {
        // Permissions are granted first, so the picker does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The folder is named after the app's appName string under external storage; mkdirs does
        // nothing if it already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.appName));
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Gives each picture its own colour: index 0 is opaque black, index 1 is 0xff404040,
            // and so on, so the files differ.
            bitmap.eraseColor(0xff000000 | (i * 0x404040));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect on the result.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** In the photo picker that `screen` opened, taps the first photo and "完成". */
    static void pickPhoto(Activity screen) {
        // Reads the picker request the screen started for a result; it must be the next such
        // request still unread, otherwise a different intent is used.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, request.intent).setup().get();
        // settle lets the picker load its photo list before the RecyclerView is looked up.
        AppRun.settle();
        RecyclerView photos = AppRun.find(picker.getWindow().getDecorView(), RecyclerView.class);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The done button's label shows the selection count, so it is found by the text it has
        // once one photo is selected.
        StoreJobsTest.textView(picker.getWindow().getDecorView(), "完成(1/9)").performClick();
        // Hands the picker's result back to the screen, which then carries on with the picked
        // photo.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
