/*
 * Robolectric tests of logging in from the main screen against a stub server. The first test
 * checks the stored session, the fields the login and user-info requests carry, and the tab the
 * pager lands on. The second checks the toast for an empty password and the handling of an error
 * answer from the login endpoint.
 */
package com.valvitor.dolphins.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.shared.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Test
    public void loginFromTheMeTabStoresTheSessionAndOpensTheTab() {
        StubServer server = AppRun.server();
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        assertTrue(SessionUtil.getInstance().isLogin());
        assertEquals("小海豚", SessionUtil.getInstance().getLoginUser().nickname);
        assertEquals("13800000000", server.lastRequest("login").form.get("username"));
        // The user-info call made after login carries a token header of "t-" plus the phone
        // number, so the session from the login answer is reused on later requests.
        assertEquals("t-13800000000", server.lastRequest("user/getUserInfo").headers.get("token"));
        // Pager index 3 is the me tab, the tab whose tap started the login.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void emptyPasswordOrFailedLoginKeepsTheUserLoggedOut() {
        AppRun.server();
        AppRun.data("login", "{\"code\":1,\"message\":\"密码错误\"}");
        MainActivity main = (MainActivity) AppRun.start();
        // While logged out, a tap on the me tab only toasts; the login screen is collected after
        // settle.
        main.findViewById(R.id.tabMeLayout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        LoginActivity login = AppRun.next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        // With the phone filled in and the password empty, the tap is expected to stop at the
        // password toast.
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.tvLogin).performClick();
        // The error body's message is toasted, and only once the stub's answer has been handled,
        // so the test waits for it rather than asserting at once.
        AppRun.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionUtil.getInstance().isLogin());
        // A failed login leaves the login screen open.
        assertFalse(login.isFinishing());
    }
}
