/*
 * Robolectric tests for the entries of the logged-in me page's menu. Each test stubs the endpoint
 * that the opened screen loads, then calls me() to start and log in, and taps an entry by its
 * title with tapLink. It then checks the screen that opened, the query that screen sent and, for
 * product lists, that tapping a row starts the product detail with the row's skuId. badge reads
 * the counter drawn on an entry, shown gathers a screen's texts, and openedSku reads the next
 * started intent without building its activity. The last test covers empty answers: no invitation
 * code, an empty phone number and no group buys.
 */
package com.valvitor.dolphins.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.collect.CollectListActivity;
import com.valvitor.dolphins.module.coupon.MyCouponListActivity;
import com.valvitor.dolphins.module.foot.FootListActivity;
import com.valvitor.dolphins.module.groupBuy.MyGroupBuyListActivity;
import com.valvitor.dolphins.module.message.MessageListActivity;
import com.valvitor.dolphins.module.page.CustomPageActivity;
import com.valvitor.dolphins.module.product.NewProductDetailActivity;
import com.valvitor.dolphins.module.qrcode.QrCodeShowActivity;
import com.valvitor.dolphins.shared.bean.MeLinkModel;
import com.valvitor.dolphins.shared.component.ItemWithIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** The me page's menu: each entry that NewUserCenterFragment.meLinkClick opens. */
@RunWith(RobolectricTestRunner.class)
public class MeMenuJobsTest {
    /**
     * One product row in JSON, used as the only item of the favourites and footprints lists; its
     * skuId "s1" is what openedSku must return after that row is tapped.
     */
    static final String SKU = "{\"skuId\":\"s1\",\"name\":\"补水面膜\",\"desc\":\"一盒十片\",\"retailPrice\":9900}";

    /** The started app, logged in, on the me page. */
    static MainActivity me() {
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        // Settling after login lets the me page run its pending work before a test reads or taps
        // it.
        AppRun.settle();
        return main;
    }

    /** Taps the me page's menu entry titled `title`. */
    public static void tapLink(MainActivity main, String title) {
        // The entry's position is looked up by model title in the adapter's data, not in the drawn
        // rows, and that adapter position is what tapRow gets.
        RecyclerView links = main.findViewById(R.id.rvMeLinks);
        @SuppressWarnings("unchecked")
        List<MeLinkModel> models = ((BaseQuickAdapter<MeLinkModel, ?>) links.getAdapter()).getData();
        for (int i = 0; i < models.size(); i++) {
            // The first entry with a matching title wins; if none matches, the AssertionError
            // names the missing title.
            if (title.equals(models.get(i).title)) {
                AppRun.tapRow(links, i, 0);
                return;
            }
        }
        throw new AssertionError("no link " + title);
    }

    /** The badge shown on the menu entry titled `title` (null: none). */
    static String badge(MainActivity main, String title) {
        RecyclerView links = main.findViewById(R.id.rvMeLinks);
        // Measuring at an exact width of 1080 and an unspecified height, then laying out, makes
        // the RecyclerView create its row views, so getChildAt below has children to walk even
        // though no real window drew the list.
        links.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        links.layout(links.getLeft(), links.getTop(), links.getLeft() + links.getMeasuredWidth(), links.getTop() + links.getMeasuredHeight());
        for (int i = 0; i < links.getChildCount(); i++) {
            // The lookup expects ItemWithIcon's child 0 to be the icon group, whose child 1 is the
            // badge, and its child 1 to be the label; another layout would throw a
            // ClassCastException here.
            ViewGroup icon = (ViewGroup) ((ItemWithIcon) links.getChildAt(i).findViewById(R.id.itemWithIcon)).getChildAt(0);
            TextView label = (TextView) ((ItemWithIcon) links.getChildAt(i).findViewById(R.id.itemWithIcon)).getChildAt(1);
            TextView badge = (TextView) icon.getChildAt(1);
            if (title.equals(label.getText().toString())) {
                // A badge that is GONE or INVISIBLE counts as none, and so does a title matching
                // no row; in both cases the caller gets null.
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
            }
        }
        return null;
    }

    /**
     * All the texts AppRun.texts collects under the activity's decor view; tests only check
     * membership in this list.
     */
    static List<String> shown(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The product detail that `from` opened last (not built: its own jobs are elsewhere). */
    static String openedSku(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // intent; the class check fails the test if the tap opened anything other than the product
        // detail.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("skuId");
    }

    @Test
    public void u3FavouritesOpenTheProduct() {
        StubServer server = AppRun.server();
        // One page (totalPage 1) holding the single SKU row.
        AppRun.data("collect/getCollectList", "{\"totalPage\":1,\"list\":[" + SKU + "]}");
        MainActivity main = me();
        tapLink(main, "收藏");
        CollectListActivity list = AppRun.next(main, CollectListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("补水面膜"));
        System.out.println("U3 " + shown(list));
        // The favourites list asks for its first page with pageOffset "1", so offsets count from
        // one.
        assertEquals("1", server.lastRequest("collect/getCollectList").query.get("pageOffset"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("s1", openedSku(list));
    }

    @Test
    public void u4FootprintsOpenTheProduct() {
        StubServer server = AppRun.server();
        // This endpoint's answer keeps its rows under "datas", not "list", and the test checks
        // only that the request was made.
        AppRun.data("product/getViewHistory", "{\"datas\":[" + SKU + "]}");
        MainActivity main = me();
        tapLink(main, "足迹");
        FootListActivity list = AppRun.next(main, FootListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("补水面膜"));
        System.out.println("U4 " + shown(list));
        assertNotNull(server.lastRequest("product/getViewHistory"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("s1", openedSku(list));
    }

    @Test
    public void u5CouponWalletWithItsBadge() {
        StubServer server = AppRun.server();
        // couponCount 3 feeds the badge on the coupon entry; idleUntil waits for the stats answer
        // to be drawn before the entry is tapped.
        AppRun.data("stat/myStat", "{\"couponCount\":3}");
        AppRun.data("coupon/getMyCouponList", "{\"totalPage\":1,\"list\":[{\"title\":\"满100减20\"}]}");
        MainActivity main = me();
        AppRun.idleUntil(() -> "3".equals(badge(main, "卡券包")));
        tapLink(main, "卡券包");
        MyCouponListActivity list = AppRun.next(main, MyCouponListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("满100减20"));
        System.out.println("U5 " + shown(list));
        assertEquals("1", server.lastRequest("coupon/getMyCouponList").query.get("pageOffset"));
    }

    @Test
    public void u6MyInvitationCode() {
        AppRun.server();
        MainActivity main = me();
        tapLink(main, "邀请码");
        QRCodeActivity code = AppRun.next(main, QRCodeActivity.class);
        System.out.println("U6 " + shown(code));
        // No user data is stubbed here, so the code shown comes from the stub server's default
        // answers for the logged-in user.
        assertTrue(shown(code).contains("我的邀请码：DOL10001"));
        // A non-null drawable shows that a QR image was put into the view.
        assertNotNull(((ImageView) code.findViewById(R.id.ivQrCode)).getDrawable());
    }

    @Test
    public void u7CustomerServiceCallsThePhone() {
        AppRun.server();
        AppRun.data("agreement/getServiceTel", "{\"tel\":\"400-800-1234\"}");
        MainActivity main = me();
        tapLink(main, "客户服务");
        // This entry opens a dialog, not a screen, so the dialog is taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("U7 " + AppRun.texts(dialog.getWindow().getDecorView()));
        // Tapping the phone line starts ACTION_DIAL with a "tel:" URI built from the stubbed tel
        // field, as the two asserts below check.
        AppRun.clickText(dialog.getWindow().getDecorView(), "客服电话：400-800-1234");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void u8FollowUsShowsTheAccountsQrCode() {
        StubServer server = AppRun.server();
        AppRun.data("user/getSubscribe", "{\"qrCodeUrl\":\"http://127.0.0.1:1/qr.png\",\"subscribe\":0}");
        MainActivity main = me();
        tapLink(main, "关注我们");
        QrCodeShowActivity page = AppRun.next(main, QrCodeShowActivity.class);
        AppRun.idleUntil(() -> shown(page).contains("扫描二维码关注我们"));
        System.out.println("U8 " + shown(page));
        // The QR page is started with "intenttypekey" 1; the default 0 would mean the extra was
        // missing.
        assertEquals(1, page.getIntent().getIntExtra("intenttypekey", 0));
        assertNotNull(server.lastRequest("user/getSubscribe"));
    }

    @Test
    public void u10MemberOrders() {
        StubServer server = AppRun.server();
        AppRun.data("family/getFamilyOrderList", "{\"totalPage\":1,\"datas\":[{\"nickName\":\"小鱼\",\"payMoney\":12800,\"payDate\":\"2019-03-02 10:00\"}]}");
        MainActivity main = me();
        tapLink(main, "会员订单");
        FamilyOrderActivity list = AppRun.next(main, FamilyOrderActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("小鱼"));
        System.out.println("U10 " + shown(list));
        // The member order list is requested with level "99".
        assertEquals("99", server.lastRequest("family/getFamilyOrderList").query.get("level"));
    }

    @Test
    public void u11MyGroupBuysOpenTheProduct() {
        StubServer server = AppRun.server();
        // The group-buy rows use skuName and statusStr; the status text is what the wait looks
        // for.
        AppRun.data("groupBuy/getMyGroupBuy", "{\"totalPage\":1,\"list\":[{\"skuId\":\"s1\",\"skuName\":\"补水面膜\",\"statusStr\":\"拼团中\",\"groupPrice\":6900}]}");
        MainActivity main = me();
        tapLink(main, "团购");
        MyGroupBuyListActivity list = AppRun.next(main, MyGroupBuyListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("拼团中"));
        System.out.println("U11 " + shown(list));
        assertEquals("1", server.lastRequest("groupBuy/getMyGroupBuy").query.get("pageOffset"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("s1", openedSku(list));
    }

    @Test
    public void u12MessagesWithTheirBadge() {
        StubServer server = AppRun.server();
        AppRun.data("stat/myStat", "{\"messageCount\":150}");
        AppRun.data("message/getMessageList", "{\"totalPage\":1,\"list\":[{\"title\":\"发货通知\",\"content\":\"你的订单已发货\",\"createDate\":\"2019-03-02 10:00:00\"}]}");
        MainActivity main = me();
        // messageCount 150 is drawn as "99+": a count above 99 is capped in the badge.
        AppRun.idleUntil(() -> "99+".equals(badge(main, "消息")));
        tapLink(main, "消息");
        MessageListActivity list = AppRun.next(main, MessageListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("你的订单已发货"));
        System.out.println("U12 " + shown(list));
        // The message list pages in 20s.
        assertEquals("20", server.lastRequest("message/getMessageList").query.get("pageSize"));
    }

    @Test
    public void u13BecomeAShopkeeperPage() {
        StubServer server = AppRun.server();
        // A custom page with a title block and a nav block; the nav item's event "product" with
        // target "s9" is what a tap on it should open.
        AppRun.data("page/getCustomPage", "[{\"type\":\"title\",\"data\":[{\"title\":\"成为店主的好处\"}]},"
                + "{\"type\":\"nav\",\"data\":[{\"title\":\"店主套餐\",\"image\":\"http://127.0.0.1:1/n.png\",\"event\":\"product\",\"target\":\"s9\"}]}]");
        MainActivity main = me();
        tapLink(main, "成为店主");
        CustomPageActivity page = AppRun.next(main, CustomPageActivity.class);
        AppRun.idleUntil(() -> shown(page).contains("店主套餐"));
        System.out.println("U13 " + shown(page));
        // The shopkeeper entry loads the custom page with pageId "to_be_shopkeeper".
        assertEquals("to_be_shopkeeper", server.lastRequest("page/getCustomPage").query.get("pageId"));
        ((View) AppRun.findText(page.getWindow().getDecorView(), "店主套餐").getParent()).performClick();
        assertEquals("s9", openedSku(page));
    }

    @Test
    public void missingCodePhoneOrGroupBuysAreSaid() {
        AppRun.server();
        // User info with no invitation code field, so the invitation screen shows its fallback
        // text.
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":1}");
        // An empty tel makes the service dialog show a fallback line; tapping that line toasts the
        // same text instead of dialling.
        AppRun.data("agreement/getServiceTel", "{\"tel\":\"\"}");
        MainActivity main = me();
        tapLink(main, "邀请码");
        assertTrue(shown(AppRun.next(main, QRCodeActivity.class)).contains("暂无邀请码"));
        tapLink(main, "客户服务");
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.clickText(dialog.getWindow().getDecorView(), "暂无客服电话");
        assertEquals("暂无客服电话", ShadowToast.getTextOfLatestToast());
        tapLink(main, "团购");
        MyGroupBuyListActivity list = AppRun.next(main, MyGroupBuyListActivity.class);
        // The default stub gives no group buys, so the list shows its empty state, whose button
        // leads back to MainActivity with tab extra "home".
        AppRun.idleUntil(() -> shown(list).contains("还没有参与的团购"));
        AppRun.clickText(list.getWindow().getDecorView(), "去逛逛");
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("tab"));
    }
}
