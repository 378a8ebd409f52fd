/*
 * Exercises order screens reached from the Me tab: buyer orders by status, a store's sales orders
 * and shipping, paying, refunds, and error or empty answers. Each test stubs endpoints with JSON
 * built by orders() and detail(), logs in through me(), taps an entry, and waits until loaded text
 * appears before checking the screen and what the server received. Money in the fixtures is in
 * cents: payMoney 19900 shows as ¥199, and totalMoney 18000 shows as ¥180 on sales lists.
 * visibleList and editText find views that the tests cannot reach by id.
 */
package com.valvitor.dolphins.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.store.activity.StoreHomeActivity;
import com.valvitor.dolphins.module.store.activity.StoreOrderActivity;
import com.valvitor.dolphins.shared.bean.MeLinkModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * A one-order page with the given code and status. Its single product costs 9950 for 2 units,
     * matching payMoney 19900 and the two items shown.
     */
    private static String orders(String code, int status, String statusStr) {
        return "{\"list\":[{\"orderMain\":{\"orderCode\":\"" + code + "\",\"status\":" + status + ",\"statusStr\":\"" + statusStr
                + "\",\"payMoney\":19900,\"totalMoney\":18000,\"productMoney\":19900,\"createDate\":\"2019-05-01 10:00\"},"
                + "\"products\":[{\"skuId\":\"k1\",\"skuName\":\"玻尿酸面膜\",\"price\":9950,\"properties\":\"10片装\",\"amount\":2}]}],\"totalPage\":1}";
    }

    /**
     * The same order as a bare object with a contact name, as answered by getOrderDetail.
     */
    private static String detail(String code, int status, String statusStr) {
        return "{\"orderMain\":{\"orderCode\":\"" + code + "\",\"status\":" + status + ",\"statusStr\":\"" + statusStr
                + "\",\"payMoney\":19900,\"totalMoney\":18000,\"productMoney\":19900,\"contacts\":\"小海豚\",\"createDate\":\"2019-05-01 10:00\"},"
                + "\"products\":[{\"skuId\":\"k1\",\"skuName\":\"玻尿酸面膜\",\"price\":9950,\"properties\":\"10片装\",\"amount\":2}]}";
    }

    /**
     * Starts the app and logs in, so every test begins on the main activity as a logged-in member.
     */
    private static MainActivity me() {
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        return main;
    }

    /** The texts on screen. */
    private static List<String> shown(FragmentActivity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The list of the order tab on screen (OrderListActivity's current page, or the refunds screen's one list). */
    private static RecyclerView visibleList(FragmentActivity activity) {
        // A ViewPager keeps neighbouring pages' fragments alive. Only the fragment that is visible
        // to the user and actually shown is taken as the current list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails the test when no fragment is on screen.
        throw new AssertionError("no order list on screen");
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View dialog() {
        // The decor view of the most recently shown dialog, used to find its texts.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void o1MyOrdersByStatusReloadOnOrderEvents() {
        StubServer server = AppRun.server();
        AppRun.data("order/getOrderListByStatus", orders("O1001", 2, "待发货"));
        MainActivity main = me();
        // The wait-to-ship entry opens the order list on pager page 2, and that page requests
        // status 2.
        main.findViewById(R.id.layoutMeOrderWaitShip).performClick();
        OrderListActivity list = AppRun.next(main, OrderListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("订单号：O1001"));
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("2", server.lastRequest("order/getOrderListByStatus").query.get("status"));
        assertTrue(shown(list).containsAll(Arrays.asList("我的订单", "全部", "待付款", "待发货", "已发货", "待评价",
                "玻尿酸面膜", "规格：10片装", "x2", "共2件商品 合计：¥199")));
        // Clears recorded requests, so the wait below sees only requests caused by the event.
        server.clearRequests();
        // Posting this event must make the list reload through both the by-status and the
        // all-orders endpoints.
        EventBus.getDefault().post(new MsgStatus(128));
        AppRun.idleUntil(() -> server.lastRequest("order/getOrderListByStatus") != null && server.lastRequest("order/getAllOrderList") != null);
    }

    @Test
    public void o2MySalesOrdersFromTheStoreOrderEntry() {
        StubServer server = AppRun.server();
        // These member, stat and store answers are what the store path below runs on.
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"店主\",\"phone\":\"13800000000\",\"memberType\":4,\"serverType\":0}");
        AppRun.data("stat/myStat", "{\"storeInfoCommitStatus\":1}");
        AppRun.data("store/getMemberStore", "{\"storeId\":\"s1\",\"storeName\":\"海豚美容店\"}");
        AppRun.data("order/getOrderList", orders("S2001", 2, "待发货"));
        AppRun.data("order/getOrderDetail", detail("S2001", 2, "待发货"));
        MainActivity main = me();
        RecyclerView links = main.findViewById(R.id.rvMeLinks);
        @SuppressWarnings("unchecked")
        List<MeLinkModel> models = ((BaseQuickAdapter<MeLinkModel, ?>) links.getAdapter()).getData();
        // The store link is found by its title, not by a fixed index.
        for (int i = 0; i < models.size(); i++) {
            if ("我的门店".equals(models.get(i).title)) {
                AppRun.tapRow(links, i, 0);
            }
        }
        StoreHomeActivity home = AppRun.next(main, StoreHomeActivity.class);
        // Menu row 2 of the store home opens the store's orders. Its header's right anchor then
        // opens the sales order list.
        AppRun.tapRow(home.findViewById(R.id.rvMenus), 2, 0);
        StoreOrderActivity storeOrders = AppRun.next(home, StoreOrderActivity.class);
        storeOrders.getHeaderLayout().getRightAnchor().performClick();
        OrderListActivity sales = AppRun.next(storeOrders, OrderListActivity.class);
        AppRun.idleUntil(() -> shown(sales).contains("订单号：S2001"));
        // Sales rows show the amount receivable from totalMoney (18000, shown as ¥180), not
        // payMoney.
        assertTrue(shown(sales).containsAll(Arrays.asList("我的销售订单", "待发货", "已发货", "已收货", "已关闭", "共2件商品 应收款：¥180")));
        assertEquals("2", server.lastRequest("order/getOrderList").query.get("status"));
        visibleList(sales).getChildAt(0).performClick();
        OrderDetailActivity detail = AppRun.next(sales, OrderDetailActivity.class);
        // The detail screen is told it was opened for a store order.
        assertTrue(detail.getIntent().getBooleanExtra("isStore", false));
        AppRun.idleUntil(() -> shown(detail).contains("订单号：S2001"));
        assertTrue(shown(detail).containsAll(Arrays.asList("买家实付：¥199", "发货")));
        detail.findViewById(R.id.itemShit).performClick();
        AlertDialog ship = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ship dialog has two fields: the first EditText found takes the courier name, and the
        // next child of its parent takes the tracking code.
        editText(ship.getWindow().getDecorView()).setText("顺丰");
        ((EditText) ((ViewGroup) editText(ship.getWindow().getDecorView()).getParent()).getChildAt(1)).setText("SF100");
        ship.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idleUntil(() -> ShadowToast.showedToast("发货成功"));
        // Shipping is sent as a form with the order code and the tracking code.
        assertEquals("SF100", server.lastRequest("order/shipOrder").form.get("expressCode"));
        assertEquals("S2001", server.lastRequest("order/shipOrder").form.get("orderCode"));
    }

    @Test
    public void o5PayAnOrderFromItsDetail() {
        StubServer server = AppRun.server();
        AppRun.data("order/getOrderListByStatus", orders("O1002", 1, "待付款"));
        // An empty all-orders answer, so that page has no rows.
        AppRun.data("order/getAllOrderList", "{\"list\":[]}");
        AppRun.data("order/getOrderDetail", detail("O1002", 1, "待付款"));
        MainActivity main = me();
        main.findViewById(R.id.layoutMeOrderWaitPay).performClick();
        OrderListActivity list = AppRun.next(main, OrderListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("订单号：O1002"));
        visibleList(list).getChildAt(0).performClick();
        OrderDetailActivity detail = AppRun.next(list, OrderDetailActivity.class);
        AppRun.idleUntil(() -> shown(detail).contains("订单号：O1002"));
        assertTrue(shown(detail).containsAll(Arrays.asList("待付款", "下单时间：2019-05-01 10:00", "取消订单", "去支付")));
        assertEquals("O1002", server.lastRequest("order/getOrderDetail").query.get("orderCode"));
        // Load count recorded before paying; the final wait expects the list to reload after
        // payment.
        int listLoads = server.requests("order/getOrderListByStatus").size();
        detail.findViewById(R.id.itemPayBtn).performClick();
        // The confirmation message is the second child of the dialog content's first child.
        // payMoney 19900 becomes the ¥199 in the message.
        assertEquals("确定支付¥199吗？", ((TextView) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getText().toString());
        AppRun.clickText(dialog(), "确定");
        AppRun.idleUntil(() -> ShadowToast.showedToast("支付成功"));
        assertEquals("O1002", server.lastRequest("order/payOrder").form.get("orderCode"));
        AppRun.idleUntil(() -> server.requests("order/getOrderListByStatus").size() > listLoads);
    }

    @Test
    public void o5RefundNeedsAReasonAndAnErrorAnswerIsShown() {
        StubServer server = AppRun.server();
        AppRun.data("order/getOrderListByStatus", orders("O1003", 2, "待发货"));
        AppRun.data("order/getOrderDetail", detail("O1003", 2, "待发货"));
        AppRun.data("order/applyRefund", "{\"code\":1,\"message\":\"订单已发货\"}");
        MainActivity main = me();
        main.findViewById(R.id.layoutMeOrderWaitShip).performClick();
        OrderListActivity list = AppRun.next(main, OrderListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("订单号：O1003"));
        visibleList(list).getChildAt(0).performClick();
        OrderDetailActivity detail = AppRun.next(list, OrderDetailActivity.class);
        AppRun.idleUntil(() -> detail.findViewById(R.id.itemApplyRefundMoneyBtn).isShown());
        detail.findViewById(R.id.itemApplyRefundMoneyBtn).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no reason shows a toast and keeps the dialog open.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        EditText reason = editText(input.getWindow().getDecorView());
        reason.setText("不想要了");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An answer with code 1 has its message toasted.
        AppRun.idleUntil(() -> "订单已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不想要了", server.lastRequest("order/applyRefund").form.get("reason"));
        // The refund request is sent with the typed reason and type 1.
        assertEquals("1", server.lastRequest("order/applyRefund").form.get("type"));
    }

    @Test
    public void o6MyRefundsAndAfterSales() {
        StubServer server = AppRun.server();
        AppRun.data("order/getOrderListByStatus", orders("R3001", 17, "退款中"));
        MainActivity main = me();
        main.findViewById(R.id.layoutMeOrderRefunds).performClick();
        NewRefundsOrderListActivity refunds = AppRun.next(main, NewRefundsOrderListActivity.class);
        AppRun.idleUntil(() -> shown(refunds).contains("订单号：R3001"));
        assertTrue(shown(refunds).containsAll(Arrays.asList("退款/售后", "退款中", "共2件商品 合计：¥199")));
        // The refunds screen asks for orders with status 17.
        assertEquals("17", server.lastRequest("order/getOrderListByStatus").query.get("status"));
    }

    @Test
    public void anErrorAnswerIsToastedAndAnEmptyListShowsNoData() {
        AppRun.server();
        // The all-orders endpoint answers with an error code while the status endpoint returns an
        // empty page.
        AppRun.data("order/getAllOrderList", "{\"code\":1,\"message\":\"服务繁忙\"}");
        AppRun.data("order/getOrderListByStatus", "{\"list\":[],\"totalPage\":0}");
        MainActivity main = me();
        main.findViewById(R.id.tvOrderAll).performClick();
        OrderListActivity all = AppRun.next(main, OrderListActivity.class);
        AppRun.idleUntil(() -> ShadowToast.showedToast("服务繁忙"));
        // The all-orders entry opens the pager on page 0, and its error message appears as a
        // toast.
        assertEquals(0, ((ViewPager) all.findViewById(R.id.viewPager)).getCurrentItem());
        main.findViewById(R.id.layoutMeOrderRefunds).performClick();
        NewRefundsOrderListActivity refunds = AppRun.next(main, NewRefundsOrderListActivity.class);
        AppRun.idleUntil(() -> refunds.findViewById(R.id.noDataLayout).isShown());
        // An empty refund list shows the no-data layout with no adapter items.
        assertEquals(0, visibleList(refunds).getAdapter().getItemCount());
    }
}
