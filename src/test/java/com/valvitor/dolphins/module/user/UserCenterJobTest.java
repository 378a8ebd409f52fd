/*
 * Checks the me tab, NewUserCenterFragment inside MainActivity, against a stub server. The first
 * test stubs user info, balance, order counts and stats after login. It then reads single fields
 * by id and collects the visible texts of order cells and menu rows with shownTexts. The second
 * test checks the logged-out page, and that switching away and straight back to the me tab does
 * not fetch order counts again.
 */
package com.valvitor.dolphins.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Tab 3, the me page (U1). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {
    /**
     * Returns the root view of the first NewUserCenterFragment the fragment manager holds, and
     * fails the test if MainActivity has not added one.
     */
    private static View mePage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewUserCenterFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no NewUserCenterFragment");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The shown texts under view, on screen or not. */
    private static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    @Test
    public void u1MePageShowsTheUsersFigures() {
        StubServer server = AppRun.server();
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":1,\"memberTypeStr\":\"VIP会员\"}");
        AppRun.data("balance/get", "{\"htbAvailable\":12345,\"availableMoney\":50000,\"monthProfitSumMoney\":880}");
        AppRun.data("order/getOrderCount", "{\"waitPay\":2,\"waitShip\":1,\"hasShip\":0,\"waitComment\":3,\"afterSales\":0}");
        AppRun.data("stat/myStat", "{\"myAttentionNum\":5,\"attentionNum\":8,\"couponCount\":150,\"bindBankStatus\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        // Both answers must be in before the figures are read, since the order cells and the stats
        // counts are filled from them; settle then lets the views update.
        AppRun.idleUntil(() -> server.lastRequest("order/getOrderCount") != null && server.lastRequest("stat/myStat") != null);
        AppRun.settle();
        View page = mePage(main);
        assertEquals("小海豚", text(page, R.id.nicknameTv));
        assertEquals("13800000000", text(page, R.id.tvPhone));
        assertEquals("VIP会员", text(page, R.id.tvLevel));
        // Money arrives as integers divided by 100 with trailing zeros dropped: 12345 gives
        // "123.45", 50000 gives "500" and 880 gives "8.8".
        assertEquals("123.45", text(page, R.id.tvWalleHtb));
        assertEquals("500", text(page, R.id.tvWalleBalance));
        assertEquals("8.8", text(page, R.id.tvWalleIncome));
        // Built from myAttentionNum 5 and attentionNum 8; the spacing must match exactly.
        assertEquals("关注 5    粉丝 8  ", text(page, R.id.tvSub));
        assertTrue(shownTexts(page.findViewById(R.id.layoutMeOrderWaitPay)).contains("2"));
        assertTrue(shownTexts(page.findViewById(R.id.layoutMeOrderWaitShip)).contains("1"));
        assertTrue(shownTexts(page.findViewById(R.id.layoutMeOrderComment)).contains("3"));
        // With hasShip 0, no count text is visible in this cell, so exactly one text is left.
        assertEquals(1, shownTexts(page.findViewById(R.id.layoutMeOrderHasShip)).size());
        List<String> links = shownTexts(page.findViewById(R.id.rvMeLinks));
        // couponCount 150 is drawn as "99+" beside the coupon entry; the list's own text is the
        // failure message.
        assertTrue(links.toString(), links.contains("卡券包") && links.contains("99+"));
        assertEquals("t-13800000000", server.lastRequest("balance/get").headers.get("token"));
    }

    @Test
    public void u1LoggedOutTheMePageSendsHomeAndARecentRefreshIsNotRepeated() {
        StubServer server = AppRun.server();
        MainActivity main = (MainActivity) AppRun.start();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // While logged out, the pager stays on tab 0, the nickname is empty and no order counts
        // are requested.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("", text(mePage(main), R.id.nicknameTv));
        assertEquals(null, server.lastRequest("order/getOrderCount"));

        AppRun.login(main);
        AppRun.idleUntil(() -> server.lastRequest("order/getOrderCount") != null);
        // The test switches to the community tab and back to me while the first load is still
        // recent.
        main.findViewById(R.id.tabCommunityLayout).performClick();
        AppRun.settle();
        main.findViewById(R.id.tabMeLayout).performClick();
        AppRun.settle();
        assertEquals(3, pager.getCurrentItem());
        // Only the request made after login exists, so the return to the tab did not reload.
        assertEquals(1, server.requests("order/getOrderCount").size());
    }
}
