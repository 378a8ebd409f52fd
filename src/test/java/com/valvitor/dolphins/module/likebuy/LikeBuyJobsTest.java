/*
 * Drives the like-collecting flow under Robolectric against a stub server, from the product list
 * through starting a campaign to the campaign page and the product page's campaign state. Each
 * test registers canned JSON bodies with AppRun.data before opening the screen that requests them.
 * It then checks both the rendered views and the query or form fields that StubServer recorded for
 * each request. The fixture strings below are shared by several tests, which switch single fields
 * with exact string replace. openLikeBuy is the common entry; startCampaign and openCampaign build
 * on it, and pickRegion, findList and edit work the address dialogs.
 */
package com.valvitor.dolphins.module.likebuy;

import static com.valvitor.dolphins.module.product.ProductJobsTest.allTexts;
import static com.valvitor.dolphins.module.product.ProductJobsTest.click;
import static com.valvitor.dolphins.module.product.ProductJobsTest.row;
import static com.valvitor.dolphins.module.product.ProductJobsTest.started;
import static com.valvitor.dolphins.module.product.ProductJobsTest.tapLink;
import static com.valvitor.dolphins.module.product.ProductJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.dolphins.module.likebuy.activity.LikeBuyHomeActivity;
import com.valvitor.dolphins.module.product.NewProductDetailActivity;
import com.valvitor.dolphins.shared.component.dialog.SelectAddressDialog;
import com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Like-collecting campaigns (集赞), from the me page's 集赞 entry. */
@RunWith(RobolectricTestRunner.class)
public class LikeBuyJobsTest {

    /**
     * Two products: l1 with collectStatus 0, which row 0 shows with its start button, and l2 with
     * collectStatus 1 and code CC2, which row 1 shows with continue. Prices are in cents: the test
     * expects 19900 to render as 价值199元. openCampaign flips l2's status by replacing the exact
     * text "collectStatus":1, which only l2 contains.
     */
    static final String PRODUCTS = "{\"list\":[{\"skuId\":\"l1\",\"productId\":\"pl1\",\"skuTitle\":\"面膜礼盒\",\"marketPrice\":19900,"
            + "\"saleCount\":30,\"collectStatus\":0,\"activityRelationId\":\"ar8\"},{\"skuId\":\"l2\",\"productId\":\"pl2\","
            + "\"skuTitle\":\"护手霜\",\"marketPrice\":5900,\"saleCount\":3,\"collectStatus\":1,\"collectCode\":\"CC2\","
            + "\"activityRelationId\":\"ar9\"}],\"total\":2,\"totalPage\":1}";
    /**
     * l2 is in progress: collectMoney 2000 and marketPrice 5900 render as 已集20元，还差39元, since 59 −
     * 20 = 39. l1 has collectStatus 3 and renders the expired tip with a restart button. One test
     * removes l2's sku object by exact substring, so that text must stay byte-identical.
     */
    static final String MINE = "{\"list\":[{\"skuId\":\"l2\",\"productId\":\"pl2\",\"skuTitle\":\"护手霜\",\"collectStatus\":1,"
            + "\"collectCode\":\"CC2\",\"activityRelationId\":\"ar9\",\"collectMoney\":2000,\"marketPrice\":5900,"
            + "\"expiresDate\":\"2099-01-01 00:00:00\",\"sku\":{\"skuId\":\"l2\",\"status\":1}},{\"skuId\":\"l1\",\"productId\":\"pl1\","
            + "\"skuTitle\":\"面膜礼盒\",\"collectStatus\":3,\"collectCode\":\"CC1\",\"activityRelationId\":\"ar8\","
            + "\"sku\":{\"skuId\":\"l1\",\"status\":1},\"activity\":{\"status\":1,\"startDate\":\"2020-01-01 00:00:00\","
            + "\"endDate\":\"2099-01-01 00:00:00\"}}],\"total\":2,\"totalPage\":1}";
    /**
     * Although this SKU carries retail price 19900 and stock 50, the selector in startCampaign is
     * expected to show ¥0 and stock 7, the values of the campaign relation in PRODUCT.
     */
    static final String SKU = "{\"skuId\":\"l1\",\"productId\":\"pl1\",\"name\":\"面膜礼盒\",\"properties\":\"10片\",\"retailPrice\":19900,"
            + "\"marketPrice\":19900,\"status\":1,\"stock\":50,\"extType\":8,\"productType\":1}";
    /**
     * memberCollectStatus 0 means no campaign yet. The relation for l1 supplies stock 7 and
     * activityRelationId ar8, which the add request must send. likeBuyStateOnTheProductPage
     * replaces the exact status text to simulate a campaign under way.
     */
    static final String PRODUCT = "{\"productId\":\"pl1\",\"extType\":8,\"content\":\"<p>面膜</p>\","
            + "\"properties\":[{\"name\":\"规格\",\"values\":[{\"id\":\"m1\",\"value\":\"10片\"}]}],\"skus\":[{\"skuId\":\"l1\",\"pvIds\":\"m1\"}],"
            + "\"collectLikeInfo\":{\"memberCollectStatus\":0,\"activity\":{\"status\":1,\"startDate\":\"2020-01-01 00:00:00\","
            + "\"endDate\":\"2099-01-01 00:00:00\"},\"relation\":[{\"skuId\":\"l1\",\"stock\":7,\"activityRelationId\":\"ar8\"}]}}";
    /**
     * collectId c2 and memberId 10001 are the values the liker request must echo. shareTitle must
     * appear in the invitation text.
     */
    static final String DETAIL = "{\"collectId\":\"c2\",\"collectCode\":\"CC2\",\"memberId\":\"10001\",\"skuName\":\"护手霜\","
            + "\"shareTitle\":\"帮我点个赞\",\"skuTitle\":\"护手霜\",\"collectMoney\":2000,\"marketPrice\":5900,"
            + "\"expiresDate\":\"2099-01-01 00:00:00\",\"sku\":{\"skuId\":\"l2\",\"name\":\"护手霜\",\"sales\":3,\"marketPrice\":5900}}";

    /** Logs in and opens 集赞 from the me page; its product list (tab 0) has loaded. */
    static LikeBuyHomeActivity openLikeBuy() {
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        tapLink(main, "集赞");
        // The 集赞 link on the me page must start LikeBuyHomeActivity; settling afterwards lets tab
        // 0's first list request complete.
        LikeBuyHomeActivity home = AppRun.next(main, LikeBuyHomeActivity.class);
        AppRun.settle();
        return home;
    }

    /**
     * Reads the recycler from the fragment at index tab. A fragment has a view only after it is
     * created, so tests switch to tab 1 before calling this with 1.
     */
    static RecyclerView list(LikeBuyHomeActivity home, int tab) {
        return home.getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Drops every whitespace run so rendered money text compares as one compact string, whatever
     * spacing its spans carry.
     */
    static String money(CharSequence html) {
        return html.toString().replaceAll("\\s+", "");
    }

    @Test
    public void l1ProductsOpenForLikesListedAndOpened() {
        StubServer server = AppRun.server();
        AppRun.data("likeBuy/getLikeBuyProduct", PRODUCTS);
        LikeBuyHomeActivity home = openLikeBuy();
        assertEquals("集赞", home.getTitle().toString());
        RecyclerView list = list(home, 0);
        // Waiting for row 1 ensures both fixture items are bound before either row is inspected.
        AppRun.idleUntil(() -> row(list, 1) != null);
        List<String> texts = allTexts(row(list, 0));
        // Passing the collected texts as the message makes a failure print everything the row
        // rendered.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("面膜礼盒", "价值199元", "销量：30件")));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvStart).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvContinue).getVisibility());
        // Comparing against VISIBLE lets either GONE or INVISIBLE pass for the in-progress row.
        assertFalse(row(list, 1).findViewById(R.id.tvStart).getVisibility() == View.VISIBLE);
        StubServer.Request req = server.lastRequest("likeBuy/getLikeBuyProduct");
        // The first page is requested with pageSize 10 and pageOffset 1, so paging counts from 1.
        assertEquals("10", req.query.get("pageSize"));
        assertEquals("1", req.query.get("pageOffset"));
        // Clicking the whole row, not a button, opens the product page with the row's skuId.
        click(row(list, 0));
        assertEquals("l1", AppRun.next(home, NewProductDetailActivity.class).getIntent().getStringExtra("skuId"));
    }

    @Test
    public void l2MyCampaignsListedAndContinued() {
        StubServer server = AppRun.server();
        AppRun.data("likeBuy/getMyLikeBuy", MINE);
        LikeBuyHomeActivity home = openLikeBuy();
        AppRun.clickText(home.getWindow().getDecorView(), "我的集赞");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = list(home, 1);
        AppRun.idleUntil(() -> row(list, 1) != null);
        // collectMoney 2000 and marketPrice 5900 give 20 collected and 39 remaining.
        assertEquals("已集20元，还差39元", money(((TextView) row(list, 0).findViewById(R.id.tvTips)).getText()));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvContinue).getVisibility());
        // collectStatus 3 selects the expired message and the restart button instead of continue.
        assertEquals("未在时间内完成，集赞已过期", ((TextView) row(list, 1).findViewById(R.id.tvTips)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvRestart).getVisibility());
        assertEquals("10", server.lastRequest("likeBuy/getMyLikeBuy").query.get("pageSize"));
        // Continue must pass both the collect code and the relation id of that campaign to the
        // detail page.
        click(row(list, 0).findViewById(R.id.tvContinue));
        LikeBuyDetailActivity detail = AppRun.next(home, LikeBuyDetailActivity.class);
        assertEquals("CC2", detail.getIntent().getStringExtra("collectCode"));
        assertEquals("ar9", detail.getIntent().getStringExtra("activityRelationId"));
    }

    @Test
    public void l2ACampaignWithoutItsSkuIsStillListed() {
        AppRun.server();
        // Only l2's sku object is removed; the row must still render from skuTitle and keep its
        // continue button.
        AppRun.data("likeBuy/getMyLikeBuy", MINE.replace(",\"sku\":{\"skuId\":\"l2\",\"status\":1}", ""));
        LikeBuyHomeActivity home = openLikeBuy();
        AppRun.clickText(home.getWindow().getDecorView(), "我的集赞");
        RecyclerView list = list(home, 1);
        AppRun.idleUntil(() -> row(list, 1) != null);
        assertEquals("护手霜", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvContinue).getVisibility());
    }

    @Test
    public void l1l2EmptyListsSayNothingToCollectAndSwitchBack() {
        AppRun.server();
        // Both lists are empty with total 0, so each tab must show its own empty-state text.
        AppRun.data("likeBuy/getLikeBuyProduct", "{\"list\":[],\"total\":0,\"totalPage\":0}");
        AppRun.data("likeBuy/getMyLikeBuy", "{\"list\":[],\"total\":0,\"totalPage\":0}");
        LikeBuyHomeActivity home = openLikeBuy();
        AppRun.idleUntil(() -> allTexts(list(home, 0)).contains("暂无商品可集赞"));
        AppRun.clickText(home.getWindow().getDecorView(), "我的集赞");
        AppRun.idleUntil(() -> allTexts(list(home, 1)).contains("没有在集赞中的商品"));
        // The go-main button in tab 1's empty view switches the pager back to tab 0 rather than
        // leaving the screen.
        click(list(home, 1).findViewById(R.id.tvGoMain));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** From the product list's 开始集赞 to the address form of the campaign. */
    static SelectAddressDialog startCampaign(LikeBuyHomeActivity home) {
        RecyclerView list = list(home, 0);
        // Waits for the async product list before clicking row 0's start button.
        AppRun.idleUntil(() -> row(list, 0) != null);
        click(row(list, 0).findViewById(R.id.tvStart));
        // The selector appears only after the SKU and product requests return, so the test waits
        // for it instead of asserting at once.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A campaign item is free, so the price shows ¥0, and the stock shows the relation's 7,
        // not the SKU's 50.
        assertEquals("¥0", ((TextView) sku.findViewById(R.id.priceTv)).getText().toString());
        assertEquals("库存 7 件", ((TextView) sku.findViewById(R.id.stockTv)).getText().toString());
        click(sku.findViewById(R.id.confirmBtn));
        // Confirming is expected to show the address dialog at once, with no idling between.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectAddressDialog);
        return (SelectAddressDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Each name is chosen from whichever dialog is latest, so every pick must open or refresh the
     * list for the next region level. Items match by toString; a name with no match is skipped
     * silently. performItemClick gets a null view, with position and id both i.
     */
    static void pickRegion(String... names) {
        for (String name : names) {
            Dialog regions = ShadowDialog.getLatestDialog();
            ListView listView = findList(regions.getWindow().getDecorView());
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                if (name.equals(listView.getAdapter().getItem(i).toString())) {
                    listView.performItemClick(null, i, i);
                    break;
                }
            }
        }
        // Settling once after all levels lets the address dialog show the joined region text.
        AppRun.settle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the EditText whose hint equals the given text among the window's touchable views, and
     * fails the test with the hint in the message if none matches.
     */
    static EditText edit(Dialog dialog, String hint) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof EditText && hint.equals(((EditText) v).getHint().toString())) {
                return (EditText) v;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    @Test
    public void l3CampaignStartsWithTheAddress() {
        StubServer server = AppRun.server();
        AppRun.data("likeBuy/getLikeBuyProduct", PRODUCTS);
        AppRun.data("product/getSkuById", SKU);
        AppRun.data("product/getDetailById", PRODUCT);
        AppRun.data("likeBuy/addLikeBuy", "{\"collectCode\":\"CC9\"}");
        LikeBuyHomeActivity home = openLikeBuy();
        SelectAddressDialog address = startCampaign(home);
        // The selector's data comes from two requests, keyed by skuId l1 and productId pl1 from
        // PRODUCTS.
        assertEquals("l1", server.lastRequest("product/getSkuById").query.get("skuId"));
        assertEquals("pl1", server.lastRequest("product/getDetailById").query.get("productId"));
        edit(address, "请填写收货人姓名").setText("李雷");
        edit(address, "请填写收货人手机号").setText("13800000001");
        AppRun.clickText(address.getWindow().getDecorView(), "请选择");
        pickRegion("广东省", "深圳市", "南山区");
        // The three picked levels are shown joined without separators in the form.
        assertTrue(allTexts(address.getWindow().getDecorView()).contains("广东省深圳市南山区"));
        edit(address, "街道、楼牌号等").setText("科技路1号");
        AppRun.clickText(address.getWindow().getDecorView(), "确定");
        // The dialog closes only after the add request succeeds, so the toast and form checks
        // follow the wait.
        AppRun.idleUntil(() -> !address.isShowing());
        assertEquals("发起集赞成功", ShadowToast.getTextOfLatestToast());
        StubServer.Request req = server.lastRequest("likeBuy/addLikeBuy");
        // ar8 comes from PRODUCT's relation for l1, not from the product list.
        assertEquals("ar8", req.form.get("activityRelationId"));
        assertEquals("李雷", req.form.get("contact"));
        assertEquals("13800000001", req.form.get("phone"));
        assertEquals("深圳市", req.form.get("city"));
        assertEquals("南山区", req.form.get("district"));
        assertEquals("科技路1号", req.form.get("detail"));
        // The detail page opens with the collectCode CC9 returned by the add response, not one
        // from the list.
        LikeBuyDetailActivity detail = AppRun.next(home, LikeBuyDetailActivity.class);
        assertEquals("CC9", detail.getIntent().getStringExtra("collectCode"));
        assertEquals("ar8", detail.getIntent().getStringExtra("activityRelationId"));
    }

    @Test
    public void l3AddressMistakesKeepTheFormOpen() {
        StubServer server = AppRun.server();
        AppRun.data("likeBuy/getLikeBuyProduct", PRODUCTS);
        AppRun.data("product/getSkuById", SKU);
        AppRun.data("product/getDetailById", PRODUCT);
        AppRun.data("likeBuy/addLikeBuy", "{\"code\":1,\"message\":\"活动已结束\"}");
        SelectAddressDialog address = startCampaign(openLikeBuy());
        View root = address.getWindow().getDecorView();
        // The checks run in a fixed order: name, phone, region, then street. Each step fills one
        // more field and expects the next message.
        AppRun.clickText(root, "确定");
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        edit(address, "请填写收货人姓名").setText("李雷");
        // An 11-digit number passes but "123" does not.
        edit(address, "请填写收货人手机号").setText("123");
        AppRun.clickText(root, "确定");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        edit(address, "请填写收货人手机号").setText("13800000001");
        AppRun.clickText(root, "确定");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        AppRun.clickText(root, "请选择");
        pickRegion("广东省", "深圳市", "南山区");
        AppRun.clickText(root, "确定");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        edit(address, "街道、楼牌号等").setText("科技路1号");
        AppRun.clickText(root, "确定");
        // The add endpoint answers with code 1, and its message is shown as a toast.
        AppRun.idleUntil(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        // After a server error the form stays open so the user can retry.
        assertTrue(address.isShowing());
        // Exactly one add request proves that none of the failed validations sent anything.
        assertEquals(1, server.requests("likeBuy/addLikeBuy").size());
    }

    /** From my campaigns (tab 1) to the campaign's page. */
    static LikeBuyDetailActivity openCampaign() {
        AppRun.data("likeBuy/getMyLikeBuy", MINE);
        AppRun.data("likeBuy/getLikeBuyDetail", DETAIL);
        // Other products are stubbed with l2 set back to status 0, so both rows appear as plain
        // products.
        AppRun.data("likeBuy/getProductListExcludeSku", PRODUCTS.replace("\"collectStatus\":1", "\"collectStatus\":0"));
        LikeBuyHomeActivity home = openLikeBuy();
        AppRun.clickText(home.getWindow().getDecorView(), "我的集赞");
        RecyclerView mine = list(home, 1);
        AppRun.idleUntil(() -> row(mine, 0) != null);
        click(row(mine, 0).findViewById(R.id.tvContinue));
        LikeBuyDetailActivity detail = AppRun.next(home, LikeBuyDetailActivity.class);
        // tvMoney gets text only once the detail response is bound; settling then lets the liker,
        // banner and product-list requests finish.
        AppRun.idleUntil(() -> text(detail, R.id.tvMoney).length() > 0);
        AppRun.settle();
        return detail;
    }

    @Test
    public void l4CampaignShowsProgressCountdownLikersAndOtherProducts() {
        StubServer server = AppRun.server();
        AppRun.data("likeBuy/getLikeBuyUser", "{\"list\":[{\"nickName\":\"小明\",\"collectPrice\":500}],\"total\":1,\"totalPage\":1}");
        // A banner whose end date lies far in the future makes the banner view visible.
        AppRun.data("likeBuy/getBanner", "{\"bannerJumps\":[{\"backUrl\":\"http://img/b.jpg\"}],\"banner\":{\"endDate\":\"2099-01-01 00:00:00\"}}");
        LikeBuyDetailActivity detail = openCampaign();
        assertEquals("集赞免费拿", detail.getTitle().toString());
        // Same numbers as the list row: 2000 collected of 5900 gives 20 collected and 39
        // remaining.
        assertEquals("已集20元，还差39元", money(((TextView) detail.findViewById(R.id.tvMoney)).getText()));
        assertEquals("价值59元", text(detail, R.id.tvPrice));
        assertEquals("销量：3件", text(detail, R.id.tvSales));
        // The countdown must render at least three text parts.
        assertTrue(allTexts(detail.findViewById(R.id.countDownView)).size() >= 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bannerView).getVisibility());
        assertEquals("CC2", server.lastRequest("likeBuy/getLikeBuyDetail").query.get("collectCode"));
        StubServer.Request likers = server.lastRequest("likeBuy/getLikeBuyUser");
        // The liker request is keyed by collectId c2 and memberId 10001 from DETAIL, not by the
        // collect code.
        assertEquals("c2", likers.query.get("collectId"));
        assertEquals("10001", likers.query.get("memberId"));
        RecyclerView users = detail.findViewById(R.id.rvLikeUser);
        AppRun.idleUntil(() -> row(users, 0) != null);
        // collectPrice 500 is in cents and renders as 赞5元.
        assertTrue(allTexts(row(users, 0)).containsAll(Arrays.asList("小明", "赞5元")));
        // Other products are requested by the campaign's relation id ar9.
        assertEquals("ar9", server.lastRequest("likeBuy/getProductListExcludeSku").query.get("activityRelationId"));
        RecyclerView others = detail.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> row(others, 1) != null);
        assertTrue(allTexts(row(others, 0)).contains("面膜礼盒"));
        assertTrue(allTexts(row(others, 1)).contains("护手霜"));
    }

    @Test
    public void l4NoLikersYet() {
        AppRun.server();
        AppRun.data("likeBuy/getLikeBuyUser", "{\"list\":[],\"total\":0,\"totalPage\":0}");
        LikeBuyDetailActivity detail = openCampaign();
        RecyclerView users = detail.findViewById(R.id.rvLikeUser);
        // An empty liker list shows the no-likes text inside the liker recycler.
        AppRun.idleUntil(() -> allTexts(users).contains("暂无好友给你点赞哦"));
    }

    @Test
    public void l5FriendsAreInvitedToLike() {
        AppRun.server();
        AppRun.data("likeBuy/getLikeBuyUser", "{\"list\":[],\"total\":0,\"totalPage\":0}");
        LikeBuyDetailActivity detail = openCampaign();
        click(detail.findViewById(R.id.tvInvitation));
        // The invitation starts a chooser whose EXTRA_INTENT carries the share text.
        Intent chooser = started(detail);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold the shareTitle and a link ending in the collect code CC2.
        assertTrue(text, text.contains("帮我点个赞") && text.contains("https://wx.shop.example/l/CC2"));
    }

    @Test
    public void likeBuyStateOnTheProductPage() {
        AppRun.server();
        AppRun.data("likeBuy/getLikeBuyProduct", PRODUCTS);
        AppRun.data("product/getSkuById", SKU);
        AppRun.data("product/getDetailById", PRODUCT);
        LikeBuyHomeActivity home = openLikeBuy();
        RecyclerView list = list(home, 0);
        AppRun.idleUntil(() -> row(list, 0) != null);
        click(row(list, 0));
        NewProductDetailActivity product = AppRun.next(home, NewProductDetailActivity.class);
        // The price text is the signal that the product's requests have bound.
        AppRun.idleUntil(() -> "价值199元".equals(text(product, R.id.tvRetailPrice)));
        // For this product the like-collect button shows, add-to-cart is hidden and the store card
        // is gone.
        assertTrue(product.findViewById(R.id.tvLikeBuy).isShown());
        assertFalse(product.findViewById(R.id.addToCartBtn).isShown());
        assertEquals(View.GONE, product.findViewById(R.id.storeCard).getVisibility());
        click(product.findViewById(R.id.tvLikeBuy));
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Starting from the product page opens the same ¥0 selector and then the address form as
        // from the list.
        assertEquals("¥0", ((TextView) sku.findViewById(R.id.priceTv)).getText().toString());
        click(sku.findViewById(R.id.confirmBtn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectAddressDialog);

        // A campaign under way: the page counts down and opens it.
        AppRun.data("product/getDetailById", PRODUCT.replace("\"memberCollectStatus\":0", "\"memberCollectStatus\":1,"
                + "\"collectCode\":\"CC1\",\"expiresDate\":\"2099-01-01 00:00:00\""));
        // Clicking the row again opens a new product page, which reads the replaced detail with
        // memberCollectStatus 1 and code CC1.
        click(row(list, 0));
        NewProductDetailActivity going = AppRun.next(home, NewProductDetailActivity.class);
        AppRun.idleUntil(() -> going.findViewById(R.id.tvLikeBuyIng).isShown());
        assertFalse(going.findViewById(R.id.tvLikeBuy).isShown());
        // The countdown text is filled after the page shows, so the test waits for its prefix.
        AppRun.idleUntil(() -> text(going, R.id.tvLikeBuyTime).startsWith("距离集赞结束仅剩 "));
        click(going.findViewById(R.id.tvLikeBuyIng));
        // The in-progress button opens the campaign page with CC1 and the relation id ar8 taken
        // from the product's relation.
        Intent campaign = started(going);
        assertNotNull(campaign);
        assertEquals(LikeBuyDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("CC1", campaign.getStringExtra("collectCode"));
        assertEquals("ar8", campaign.getStringExtra("activityRelationId"));
    }
}
