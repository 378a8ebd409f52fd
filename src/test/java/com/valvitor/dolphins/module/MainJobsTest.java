/*
 * Exercises MainActivity through AppRun: each test first calls AppRun.server() for fresh
 * singletons and an empty data folder, writes JSON answers with AppRun.data, starts the app, then
 * checks tabs, dialogs, toasts and the requests the stub server saw. The private helpers read and
 * tap whichever dialogs are showing, let simulated time pass for the timed order toasts, and log
 * in and then start again so that a kept session drives the start under test. When a test starts
 * the app twice, the second start sees what the first left behind, such as an agreed privacy
 * policy.
 */
package com.valvitor.dolphins.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.LoginActivity;
import com.valvitor.dolphins.shared.Constants;
import com.valvitor.dolphins.shared.component.MainAdView;
import com.valvitor.dolphins.shared.service.UserManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** MainActivity: its tabs and what it shows by itself at start (MA1-MA6). */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Written as user/getUserInfo before login, so the stub's user answer is this one rather than
     * AppRun.login's default.
     */
    private static final String USER = "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":1}";

    /** The texts of the dialogs showing now. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Every dialog shown during the test is scanned, but closed ones are skipped, so a
        // dismissed dialog's texts drop out of the result.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(AppRun.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** Taps the showing dialog's view that reads text. */
    private static void tapInDialog(String text) {
        // Taps in the first showing dialog, in shown order, that has the text, then settles so
        // that any request the tap starts gets its answer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Depth-first and first match wins; unlike AppRun.findText it does not check isShown.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets time pass on the app's clock, a second at a time, until the condition holds (at most seconds). */
    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        // Each round advances the looper clock by one second, then gives answers from other
        // threads three 15 ms real-time chances to post to the main thread before checking; so
        // seconds counts simulated seconds, each costing about 45 ms of real time.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int j = 0; j < 3; j++) {
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        // Callers assert on this, except one that waits with a condition that never holds just to
        // let time pass.
        return false;
    }

    /** The text of the latest toast that shows a view of its own (the order toasts). */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Plain text toasts have no view of their own and give null here; for the order toasts the
        // text is read from the custom view's second child.
        return toast == null || toast.getView() == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
    }

    /** Starts the app, logs in, and starts it again as the logged-in user (the session is kept). */
    private static MainActivity startLoggedIn() {
        // The returned activity comes from the second start, so checks see what a start with a
        // kept session does.
        AppRun.data("user/getUserInfo", USER);
        AppRun.login((MainActivity) AppRun.start());
        return (MainActivity) AppRun.start();
    }

    @Test
    public void ma1TabsSwitchAndTheMessageTabOpensOnceLoggedIn() {
        // Page indices as asserted: community 0, home 1, message 2, me 3; the pager ends on 3
        // after login because AppRun.login taps the me tab again once LoginActivity finishes.
        AppRun.server();
        MainActivity main = (MainActivity) AppRun.start();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabCommunityLayout).isSelected());
        main.findViewById(R.id.tabHomeLayout).performClick();
        AppRun.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabHomeLayout).isSelected());
        assertFalse(main.findViewById(R.id.tabCommunityLayout).isSelected());
        AppRun.login(main);
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.tabMessage).performClick();
        AppRun.settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabMessage).isSelected());
        main.findViewById(R.id.tabCommunityLayout).performClick();
        AppRun.settle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void ma1LoggedOutTheMessageAndMeTabsAskForALogin() {
        AppRun.server();
        MainActivity main = (MainActivity) AppRun.start();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Logged out, the message and me tabs each start LoginActivity and the pager stays on the
        // home page (1).
        main.findViewById(R.id.tabHomeLayout).performClick();
        AppRun.settle();
        main.findViewById(R.id.tabMessage).performClick();
        // Checked before settle, so the toast comes from the click itself.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        AppRun.next(main, LoginActivity.class);
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tabMeLayout).performClick();
        AppRun.settle();
        AppRun.next(main, LoginActivity.class);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void ma2PrivacyPolicyFirstThenTheStartAdOnLaterStarts() {
        StubServer server = AppRun.server();
        AppRun.data("ad/getMainAd", "{\"backUrl\":\"http://127.0.0.1/main-ad.png\"}");
        MainActivity first = (MainActivity) AppRun.start();
        // The first start asks for coarse location first, and the privacy dialog shows while no ad
        // has been requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        assertTrue(dialogTexts().contains("用户协议与隐私政策"));
        assertNull(server.lastRequest("ad/getMainAd"));
        tapInDialog("同意");
        assertTrue(UserManage.checkIsAgreedPrivacyPolicy());
        assertFalse(dialogTexts().contains("用户协议与隐私政策"));

        // The second start sees the agreement, requests the ad and shows a dialog whose content's
        // first child is a MainAdView.
        AppRun.start();
        assertNotNull(server.lastRequest("ad/getMainAd"));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0) instanceof MainAdView);
        tapInDialog("×");
        assertFalse(ad.isShowing());
    }

    @Test
    public void ma2DeniedPermissionsDisagreeingAndAnEmptyAdAreHandled() {
        StubServer server = AppRun.server();
        AppRun.data("ad/getMainAd", "{\"backUrl\":\"\"}");
        MainActivity first = (MainActivity) AppRun.start();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        // Denies every requested permission with a result array of the same length, which leads to
        // the permission toast.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AppRun.settle();
        assertEquals("请允许 app 获取相关权限，否则将导致部分功能无法使用", ShadowToast.getTextOfLatestToast());
        // Disagreeing finishes the activity and leaves the policy unagreed, so the next start asks
        // again; after agreeing, the third start requests the ad but, with an empty backUrl, no
        // close button shows.
        tapInDialog("不同意");
        assertTrue(first.isFinishing());
        assertFalse(UserManage.checkIsAgreedPrivacyPolicy());

        AppRun.start();
        tapInDialog("同意");
        AppRun.start();
        assertNotNull(server.lastRequest("ad/getMainAd"));
        assertFalse(dialogTexts().contains("×"));
    }

    @Test
    public void ma3NewUserCouponGiftAndItsRules() {
        StubServer server = AppRun.server();
        // With a rule and one coupon, the logged-in start shows the gift dialog, and its rules
        // link shows the rule text.
        AppRun.data("ad/getRegisterSendCoupon", "{\"activity\":{\"rule\":\"注册后7天内有效\"},\"couponList\":[{\"title\":\"满100减20\"}]}");
        startLoggedIn();
        assertNotNull(server.lastRequest("ad/getRegisterSendCoupon"));
        List<String> texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains("新人专享优惠券"));
        assertTrue(texts.contains("满100减20"));
        tapInDialog("使用规则");
        assertTrue(dialogTexts().contains("注册后7天内有效"));
    }

    @Test
    public void ma3NoCouponGiftLoggedOutOrWithAnEmptyList() {
        StubServer server = AppRun.server();
        // With an empty couponList there is no request at all while logged out, and logged in the
        // request is made but no gift dialog shows.
        AppRun.data("ad/getRegisterSendCoupon", "{\"couponList\":[]}");
        AppRun.start();
        assertNull(server.lastRequest("ad/getRegisterSendCoupon"));
        startLoggedIn();
        assertNotNull(server.lastRequest("ad/getRegisterSendCoupon"));
        assertFalse(dialogTexts().contains("新人专享优惠券"));
    }

    @Test
    public void ma4RollingOrderToasts() {
        StubServer server = AppRun.server();
        // One window spanning the whole day with timeLag 2; the order toasts then show each
        // nickName in list order, the first within 40 simulated seconds.
        AppRun.data("product/getPopupTimeLag", "[{\"startTime\":\"00:00:00\",\"endTime\":\"23:59:59\",\"timeLag\":2}]");
        AppRun.data("product/getPopupOrderList", "{\"datas\":[{\"nickName\":\"小王\"},{\"nickName\":\"小李\"}]}");
        AppRun.start();
        assertTrue(waitFor(() -> "小王 刚刚下单了".equals(latestToastText()), 40));
        // The order list is asked for as page 1 with 10 per page.
        assertEquals("1", server.lastRequest("product/getPopupOrderList").query.get("pageOffset"));
        assertEquals("10", server.lastRequest("product/getPopupOrderList").query.get("pageSize"));
        assertTrue(waitFor(() -> "小李 刚刚下单了".equals(latestToastText()), 15));
    }

    @Test
    public void ma4AFailedWindowRequestOrNoOrdersStopTheToasts() {
        StubServer server = AppRun.server();
        // An envelope with code 1 makes its message show as a plain toast, and then no order list
        // is requested.
        AppRun.data("product/getPopupTimeLag", "{\"code\":1,\"message\":\"时间段获取失败\"}");
        AppRun.start();
        assertTrue(waitFor(() -> "时间段获取失败".equals(ShadowToast.getTextOfLatestToast()), 25));
        assertNull(server.lastRequest("product/getPopupOrderList"));

        AppRun.data("product/getPopupTimeLag", "[{\"startTime\":\"00:00:00\",\"endTime\":\"23:59:59\",\"timeLag\":2}]");
        AppRun.data("product/getPopupOrderList", "{\"datas\":[]}");
        AppRun.start();
        assertTrue(waitFor(() -> server.lastRequest("product/getPopupOrderList") != null, 25));
        // Lets 12 more simulated seconds pass, then checks that the empty list was requested just
        // once and that every toast shown in the test was a plain one.
        waitFor(() -> false, 12);
        assertEquals(1, server.requests("product/getPopupOrderList").size());
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertNull(toast.getView());
        }
    }

    @Test
    public void ma5ServicePhoneSessionAndMessageDot() {
        StubServer server = AppRun.server();
        // Logged in, the service phone lands in Constants.PHONE, getUserInfo carries login.json's
        // token in a token header, and with non-zero message and chat counts the dot shows.
        AppRun.data("agreement/getServiceTel", "{\"tel\":\"400-800-1234\"}");
        AppRun.data("stat/myStat", "{\"notesCount\":0,\"messageCount\":2,\"chatCount\":1,\"interactiveCount\":0}");
        MainActivity main = startLoggedIn();
        assertEquals("400-800-1234", Constants.PHONE);
        assertEquals("t-13800000000", server.lastRequest("user/getUserInfo").headers.get("token"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewMsgDot).getVisibility());
    }

    @Test
    public void ma5LoggedOutNoUserRequestAndNoUnreadNoDot() {
        StubServer server = AppRun.server();
        // All counts are 0: a logged-out start makes neither request, and a logged-in one requests
        // the counts but leaves the dot gone.
        AppRun.data("stat/myStat", "{\"notesCount\":0,\"messageCount\":0,\"chatCount\":0,\"interactiveCount\":0}");
        AppRun.start();
        assertNull(server.lastRequest("user/getUserInfo"));
        assertNull(server.lastRequest("stat/myStat"));
        MainActivity main = startLoggedIn();
        assertNotNull(server.lastRequest("stat/myStat"));
        assertEquals(View.GONE, main.findViewById(R.id.viewMsgDot).getVisibility());
    }

    @Test
    public void ma6RedEnvelopeDialog() {
        StubServer server = AppRun.server();
        // Three red envelopes give a dialog with the count in its text, which the × button closes.
        AppRun.data("ad/getRedDialog", "{\"redEnvelopeNum\":3}");
        startLoggedIn();
        assertNotNull(server.lastRequest("ad/getRedDialog"));
        assertTrue(dialogTexts().contains("您有3个红包待使用"));
        tapInDialog("×");
        assertFalse(dialogTexts().contains("您有3个红包待使用"));
    }

    @Test
    public void ma6NoRedEnvelopeDialogLoggedOutOrWithNone() {
        StubServer server = AppRun.server();
        // With 0 red envelopes there is no request while logged out, and logged in the request is
        // made without the red-envelope dialog.
        AppRun.data("ad/getRedDialog", "{\"redEnvelopeNum\":0}");
        AppRun.start();
        assertNull(server.lastRequest("ad/getRedDialog"));
        startLoggedIn();
        assertNotNull(server.lastRequest("ad/getRedDialog"));
        assertFalse(dialogTexts().contains("恭喜您获得红包"));
    }
}
