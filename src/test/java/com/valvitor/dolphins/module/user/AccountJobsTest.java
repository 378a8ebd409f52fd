/*
 * Robolectric tests of the account jobs reached from the me page and the login screen. They cover
 * profile edits, bank-card binding and its states, phone binding, the follow list, WeChat sign-in
 * and sign-up, registration with an inviter, the older UserCenterFragment page, and the
 * red-envelope dialog and list. Tests set replies with AppRun.data, drive the screens through taps
 * and dialogs, then wait for toasts or closing screens and check the requests the StubServer saw
 * and the SessionUtil login state. The private helpers read text, tap and settle, wait for a
 * toast, reach the latest dialog's views, fill its fields in order, and name the next started
 * screen.
 */
package com.valvitor.dolphins.module.user;

import static com.valvitor.dolphins.module.user.MeMenuJobsTest.me;
import static com.valvitor.dolphins.module.user.MeMenuJobsTest.shown;
import static com.valvitor.dolphins.module.user.MeMenuJobsTest.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.auth.AuthCardSuccssdActivity;
import com.valvitor.dolphins.module.auth.AuthPhoneActivity2;
import com.valvitor.dolphins.module.auth.SubmitStatusActivity;
import com.valvitor.dolphins.module.diary.activity.MemberNoteIndexActivity;
import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.module.redPacket.RedPacketListActivity;
import com.valvitor.dolphins.module.redPacket.RpAnimation;
import com.valvitor.dolphins.module.store.activity.StoreExpressSettingActivity;
import com.valvitor.dolphins.module.store.activity.StoreSettingActivity;
import com.valvitor.dolphins.module.wallet.activity.NewBalanceActivity;
import com.valvitor.dolphins.shared.bean.MeLinkModel;
import com.valvitor.dolphins.shared.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The me page's account jobs: profile, bank card, follows, sign-up, the legacy me page, red envelopes. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * User info reply with a phone, used after sign-in and registration so the session ends up
     * holding this user.
     */
    private static final String USER = "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":1}";

    /**
     * Looks through the decor view, so any view in the window can be read by id; the view must be
     * a TextView or the cast fails.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without focus or key events, so text watchers fire but no keyboard
     * action does.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        AppRun.settle(); // lets ButterKnife's one-tap-at-a-time guard lift
    }

    /**
     * Polls until the latest toast has this text; an earlier toast with the same text would
     * satisfy it at once.
     */
    private static void toast(String text) {
        AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Decor view of the most recent dialog; it fails if no dialog has been shown.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the texts into the fields under root (the views a touch can focus), in order. */
    private static void fill(View root, String... texts) {
        // Focusable views in touch mode are collected in tree order, and the i-th text goes to the
        // i-th of them. Passing more texts than there are fields, or reaching a focusable view
        // that is not an EditText, throws.
        ArrayList<View> fields = new ArrayList<>();
        root.addFocusables(fields, View.FOCUS_FORWARD, View.FOCUSABLES_TOUCH_MODE);
        for (int i = 0; i < texts.length; i++) {
            ((EditText) fields.get(i)).setText(texts[i]);
        }
    }

    /**
     * Class name of the next started screen, or null when nothing more was started.
     */
    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // the permission request at start
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The started app's login screen, from the me tab. */
    private static LoginActivity loginScreen() {
        // Tapping the me tab without a login opens LoginActivity; settle lets that start be
        // recorded before AppRun.next reads it.
        MainActivity main = (MainActivity) AppRun.start();
        main.findViewById(R.id.tabMeLayout).performClick();
        AppRun.settle();
        return AppRun.next(main, LoginActivity.class);
    }

    /** The legacy me page hosted over the logged-in main screen. */
    private static UserCenterFragment legacy(MainActivity main) {
        // commitNow adds the fragment at once, so its view exists when this returns; settle lets
        // its first loading run.
        UserCenterFragment page = new UserCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRun.settle();
        return page;
    }

    /**
     * The nickname dialog saves through user/edit and updates the screen. The picked image is
     * uploaded and its URL sent to user/changeHead, the password dialog sends the new password,
     * and logout calls the server, closes the screen and clears the login.
     */
    @Test
    public void u2ProfileEditsNameAvatarPasswordAndLogsOut() throws IOException {
        StubServer server = AppRun.server();
        MainActivity main = me();
        main.findViewById(R.id.viewMeUserClick).performClick();
        ProfileActivity profile = AppRun.next(main, ProfileActivity.class);
        assertEquals("小海豚", text(profile, R.id.tvNickname));
        assertEquals("13800000000", text(profile, R.id.tvPhone));
        click(profile, R.id.layoutNickname);
        // The nickname dialog has a single field.
        fill(dialog(), "大海豚");
        AppRun.clickText(dialog(), "确定");
        toast("修改成功");
        assertEquals("大海豚", server.lastRequest("user/edit").form.get("nickName"));
        assertEquals("大海豚", text(profile, R.id.tvNickname));

        click(profile, R.id.layoutAvatar);
        // Writes an 8 by 8 PNG in the cache folder to be handed back as the picked image; the
        // upload keeps its file name me.png.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Answers the image-pick request with RESULT_OK and the file's URI as data, as a gallery
        // would.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        toast("头像已更新");
        assertEquals("me.png", server.lastRequest("upload/image").files.get(0));
        assertTrue(server.lastRequest("user/changeHead").form.get("headImage").startsWith(server.getBaseUrl() + "uploads/"));

        click(profile, R.id.layoutPassword);
        // The three fields are filled in order: old password, new password, confirmation.
        fill(dialog(), "old123", "new456", "new456");
        AppRun.clickText(dialog(), "确定");
        AppRun.idleUntil(() -> server.lastRequest("user/chagesUserPassowrd") != null);
        assertEquals("new456", server.lastRequest("user/chagesUserPassowrd").form.get("newPass"));

        click(profile, R.id.tvLogout);
        AppRun.clickText(dialog(), "退出");
        AppRun.idleUntil(profile::isFinishing);
        assertNotNull(server.lastRequest("logout"));
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    /**
     * A nickname of a single space is refused like an empty one, and a confirmation that differs
     * from the new password is refused too; neither user/edit nor the password request is sent.
     */
    @Test
    public void u2EmptyNameOrUnmatchedPasswordsAreRefused() {
        StubServer server = AppRun.server();
        MainActivity main = me();
        main.findViewById(R.id.viewMeUserClick).performClick();
        ProfileActivity profile = AppRun.next(main, ProfileActivity.class);
        click(profile, R.id.layoutNickname);
        fill(dialog(), " ");
        AppRun.clickText(dialog(), "确定");
        toast("请输入昵称");
        click(profile, R.id.layoutPassword);
        fill(dialog(), "old123", "new456", "new789");
        AppRun.clickText(dialog(), "确定");
        toast("两次输入的密码不一致");
        assertEquals(null, server.lastRequest("user/edit"));
        assertEquals(null, server.lastRequest("user/chagesUserPassowrd"));
    }

    /**
     * With bindBankStatus 3 the link shows the badge 未绑定 and opens AuthPhoneActivity2 with
     * intenttypekey 10004. The captcha goes to the logged-in user's phone, and submitting posts
     * auth/add with the real name and account/add with the chosen bank's id, then opens the status
     * screen.
     */
    @Test
    public void u9BindACardThroughTheForm() {
        StubServer server = AppRun.server();
        AppRun.data("stat/myStat", "{\"bindBankStatus\":3}");
        AppRun.data("bank/list", "[{\"bankId\":\"b1\",\"bankName\":\"招商银行\"}]");
        MainActivity main = me();
        AppRun.idleUntil(() -> "未绑定".equals(MeMenuJobsTest.badge(main, "绑定银行卡")));
        tapLink(main, "绑定银行卡");
        AuthPhoneActivity2 auth = AppRun.next(main, AuthPhoneActivity2.class);
        assertEquals(10004, auth.getIntent().getIntExtra("intenttypekey", 0));
        click(auth, R.id.captchaBtn);
        assertEquals("13800000000", server.lastRequest("captcha/getCaptchaForCheck").query.get("phone"));
        set(auth, R.id.captchaEt, "123456");
        set(auth, R.id.etName, "张三");
        set(auth, R.id.etIdCard, "440300199001011234");
        click(auth, R.id.tvBank);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        set(auth, R.id.etBankAccount, "6225880012341234");
        click(auth, R.id.tvSubmit);
        AppRun.idleUntil(auth::isFinishing);
        SubmitStatusActivity status = AppRun.next(auth, SubmitStatusActivity.class);
        assertEquals("提交成功", text(status, R.id.tvStatus));
        assertEquals("张三", server.lastRequest("auth/add").form.get("realName"));
        assertEquals("b1", server.lastRequest("account/add").form.get("bankId"));
    }

    /**
     * bindBankStatus 2 opens the status screen with 审核失败 and the account's checkResult as its
     * tips, and its action button reopens the form. After the status becomes 1 and the page
     * refreshes, the badge is gone and the link opens the bound card, whose number is masked to
     * its last four digits, 1234.
     */
    @Test
    public void u9ACardUnderReviewRefusedOrBoundShowsItsState() {
        AppRun.server();
        AppRun.data("stat/myStat", "{\"bindBankStatus\":2}");
        AppRun.data("account/get", "{\"bankName\":\"招商银行\",\"bankAccount\":\"6225880012341234\",\"checkResult\":\"姓名与卡号不符\"}");
        MainActivity main = me();
        tapLink(main, "绑定银行卡");
        AppRun.settle();
        SubmitStatusActivity status = AppRun.next(main, SubmitStatusActivity.class);
        assertEquals("审核失败", text(status, R.id.tvStatus));
        assertEquals("姓名与卡号不符", text(status, R.id.tvTips));
        click(status, R.id.tvAction);
        assertEquals(AuthPhoneActivity2.class.getName(), opened(status));

        AppRun.data("stat/myStat", "{\"bindBankStatus\":1}");
        // Calls onRefresh directly on the NewUserCenterFragment, because the test does not perform
        // the pull gesture itself.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewUserCenterFragment) {
                ((NewUserCenterFragment) fragment).onRefresh(); // pulled down to refresh
            }
        }
        AppRun.idleUntil(() -> MeMenuJobsTest.badge(main, "绑定银行卡") == null);
        tapLink(main, "绑定银行卡");
        AuthCardSuccssdActivity card = AppRun.next(main, AuthCardSuccssdActivity.class);
        AppRun.idleUntil(() -> "招商银行".equals(text(card, R.id.tvBankName)));
        assertEquals("**** **** **** 1234", text(card, R.id.tvBankAccount));
    }

    /**
     * A user without a phone gets a toast and the bind-phone screen first. Binding needs a
     * captcha, and the firstBindPhone reply's msg is shown in a dialog whose 确定绑定 button completes
     * it. After that the card form opens. An empty form is refused, and with no bank/list reply
     * the bank picker reports that no bank is available.
     */
    @Test
    public void u9WithoutAPhoneTheCardAsksToBindOneFirst() {
        StubServer server = AppRun.server();
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"memberType\":1}");
        AppRun.data("stat/myStat", "{\"bindBankStatus\":3}");
        AppRun.data("user/firstBindPhone", "{\"msg\":\"该手机号已注册，是否绑定到当前账号\"}");
        MainActivity main = me();
        tapLink(main, "绑定银行卡");
        assertEquals("请先绑定手机", ShadowToast.getTextOfLatestToast());
        BindPhoneActivity bind = AppRun.next(main, BindPhoneActivity.class);
        assertEquals("绑定手机", bind.getTitle().toString());
        set(bind, R.id.phoneEt, "13700000000");
        click(bind, R.id.tvSubmit);
        toast("请输入验证码");
        click(bind, R.id.captchaBtn);
        assertEquals("13700000000", server.lastRequest("captcha/getBoundMsg").query.get("phone"));
        set(bind, R.id.captchaEt, "8888");
        set(bind, R.id.passwordEt, "secret");
        // The user info reply is switched to include the new phone before submitting, so the
        // reload after binding stores that phone in the session.
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13700000000\",\"memberType\":1}");
        click(bind, R.id.tvSubmit);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppRun.findText(dialog(), "确定绑定") != null);
        AppRun.clickText(dialog(), "确定绑定");
        AppRun.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8888", server.lastRequest("user/bingPhone").form.get("checkNumber"));
        assertEquals("13700000000", SessionUtil.getInstance().getLoginUser().phone);

        AppRun.idleUntil(() -> "未绑定".equals(MeMenuJobsTest.badge(main, "绑定银行卡")));
        tapLink(main, "绑定银行卡");
        AuthPhoneActivity2 auth = AppRun.next(main, AuthPhoneActivity2.class);
        click(auth, R.id.tvSubmit);
        toast("请输入验证码");
        click(auth, R.id.tvBank);
        toast("暂无可选银行");
    }

    /**
     * The me page's link adapter holds all nine entry titles, and three of them open their
     * screens.
     */
    @Test
    public void menuHoldsTheEntriesThatOpenMembersProgressAndRewards() {
        AppRun.server();
        MainActivity main = me();
        List<String> links = new ArrayList<>();
        for (Object link : ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rvMeLinks)).getAdapter()).getData()) {
            links.add(((MeLinkModel) link).title);
        }
        for (String title : new String[]{"我的会员", "会员订单", "团购", "集赞", "升级进度", "果实奖励", "消息", "绑定银行卡", "成为店主"}) {
            assertTrue(title + " in " + links, links.contains(title));
        }
        tapLink(main, "我的会员");
        assertEquals(NewMyMemberListActivity.class.getName(), opened(main));
        tapLink(main, "升级进度");
        assertEquals(MemberDetailActivity.class.getName(), opened(main));
        tapLink(main, "果实奖励");
        assertEquals(RewardActivity.class.getName(), opened(main));
    }

    /**
     * Tapping a row's tvAttention unfollows that member by id and the list is requested again;
     * after the reload, tapping the row opens that member's notes page with memberId m2.
     */
    @Test
    public void u26UnfollowAMemberAndOpenAnother() {
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getMyAttentionList", "{\"totalPage\":1,\"list\":[{\"id\":\"m2\",\"nickName\":\"小鲸鱼\",\"memberTypeStr\":\"VIP会员\",\"memberType\":1}]}");
        MainActivity main = me();
        tapLink(main, "我的关注");
        MyAttentionActivity list = AppRun.next(main, MyAttentionActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("小鲸鱼"));
        System.out.println("U26 " + shown(list));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppRun.tapRow(rows, 0, R.id.tvAttention);
        toast("取消关注成功");
        assertEquals("m2", server.lastRequest("memberNote/cancelAttentionMember").form.get("attentionMemberId"));
        AppRun.idleUntil(() -> server.requests("memberNote/getMyAttentionList").size() == 2);
        AppRun.settle();
        AppRun.tapRow(rows, 0, 0);
        Intent member = shadowOf(list).getNextStartedActivity();
        assertEquals(MemberNoteIndexActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("m2", member.getStringExtra("memberId"));
    }

    /**
     * An oauth reply without a token leads to the WeChat sign-up screen showing the WeChat
     * nickname. Submitting posts user/xcxAdd with the openid and inviter phone, and the
     * checkNumber c-9 from its reply is used as the login password, after which the user info
     * fills the session.
     */
    @Test
    public void u27WeChatSignInCompletesTheSignUp() {
        StubServer server = AppRun.server();
        AppRun.data("wechat/oauth", "{\"openid\":\"o1\",\"unionid\":\"u1\",\"nickName\":\"微信用户\",\"headImage\":\"http://127.0.0.1:1/h.png\"}");
        AppRun.data("user/xcxAdd", "{\"checkNumber\":\"c-9\"}");
        AppRun.data("login", "{\"token\":\"t-wx\"}");
        AppRun.data("user/getUserInfo", USER);
        LoginActivity login = loginScreen();
        click(login, R.id.tvWxLogin);
        AppRun.clickText(dialog(), "允许");
        AppRun.idleUntil(login::isFinishing);
        // The oauth request carries a non-empty code from the WeChat authorisation.
        assertFalse(server.lastRequest("wechat/oauth").query.get("code").isEmpty());
        WxRegisterActivity reg = AppRun.next(login, WxRegisterActivity.class);
        assertEquals("微信用户", text(reg, R.id.tvName));
        set(reg, R.id.etInvitationCode, "13900000000");
        set(reg, R.id.newPhoneEt, "13800000000");
        click(reg, R.id.captchaBtn);
        assertEquals("13800000000", server.lastRequest("captcha/getBoundMsg").query.get("phone"));
        set(reg, R.id.captchaEt, "1234");
        click(reg, R.id.tvSubmit);
        AppRun.idleUntil(reg::isFinishing);
        assertEquals("o1", server.lastRequest("user/xcxAdd").form.get("wechatOpenId"));
        assertEquals("13900000000", server.lastRequest("user/xcxAdd").form.get("inviterPhone"));
        assertEquals("c-9", server.lastRequest("login").form.get("password"));
        assertEquals("小海豚", SessionUtil.getInstance().getLoginUser().nickname);
    }

    /**
     * The sign-up form checks the inviter, then the phone (a seven-digit number is refused), then
     * the captcha, and sends nothing until all pass. Back asks to confirm leaving and closes the
     * screen. When oauth returns a token instead, the user is signed in at once and the token is
     * sent as the user-info request header.
     */
    @Test
    public void u27MissingEntriesAreRefusedBackAsksAndAMemberSignsInAtOnce() {
        StubServer server = AppRun.server();
        AppRun.data("wechat/oauth", "{\"openid\":\"o1\",\"nickName\":\"微信用户\"}");
        AppRun.data("user/getUserInfo", USER);
        LoginActivity login = loginScreen();
        click(login, R.id.tvWxLogin);
        AppRun.clickText(dialog(), "允许");
        AppRun.idleUntil(login::isFinishing);
        WxRegisterActivity reg = AppRun.next(login, WxRegisterActivity.class);
        click(reg, R.id.tvSubmit);
        toast("请输入您的邀请码");
        set(reg, R.id.etInvitationCode, "13900000000");
        set(reg, R.id.newPhoneEt, "1380000");
        click(reg, R.id.tvSubmit);
        toast("请输入正确的手机号");
        set(reg, R.id.newPhoneEt, "13800000000");
        click(reg, R.id.tvSubmit);
        toast("请输入验证码");
        assertEquals(null, server.lastRequest("user/xcxAdd"));
        reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(AppRun.findText(dialog(), "请确认是否取消登录"));
        AppRun.clickText(dialog(), "确定");
        assertTrue(reg.isFinishing());

        AppRun.data("wechat/oauth", "{\"openid\":\"o1\",\"token\":\"t-wx\"}");
        LoginActivity again = loginScreen();
        click(again, R.id.tvWxLogin);
        AppRun.clickText(dialog(), "允许");
        AppRun.idleUntil(again::isFinishing);
        assertEquals("t-wx", server.lastRequest("user/getUserInfo").headers.get("token"));
        assertTrue(SessionUtil.getInstance().isLogin());
    }

    /**
     * The default inviter is shown first. Entering another phone in the inviter dialog looks that
     * member up and shows their nickname. Registration posts that phone as inviterPhone, then logs
     * in with the new phone as username.
     */
    @Test
    public void u28RegisterWithAnotherInviter() {
        StubServer server = AppRun.server();
        AppRun.data("user/getDefaultInviter", "{\"nickName\":\"海豚官方\",\"phone\":\"13900000000\"}");
        AppRun.data("user/getMemberInfoByPhone", "{\"nickName\":\"老朋友\",\"phone\":\"13600000000\"}");
        AppRun.data("login", "{\"token\":\"t-new\"}");
        AppRun.data("user/getUserInfo", USER);
        LoginActivity login = loginScreen();
        click(login, R.id.tvRegister);
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        AppRun.idleUntil(() -> "海豚官方".equals(text(reg, R.id.nicknameTv)));
        click(reg, R.id.userInfoLayout);
        fill(dialog(), "13600000000");
        AppRun.clickText(dialog(), "确定");
        AppRun.idleUntil(() -> "老朋友".equals(text(reg, R.id.nicknameTv)));
        assertEquals("13600000000", server.lastRequest("user/getMemberInfoByPhone").query.get("phone"));
        set(reg, R.id.phoneEt, "13800000000");
        click(reg, R.id.captchaBtn);
        assertEquals("13800000000", server.lastRequest("captcha/getBoundMsg").query.get("phone"));
        set(reg, R.id.captchaEt, "1234");
        set(reg, R.id.passwordEt, "secret");
        set(reg, R.id.confirmedEt, "secret");
        click(reg, R.id.agreeIv);
        click(reg, R.id.registerBtn);
        AppRun.idleUntil(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13600000000", server.lastRequest("user/add").form.get("inviterPhone"));
        assertEquals("13800000000", server.lastRequest("login").form.get("username"));
        assertTrue(SessionUtil.getInstance().isLogin());
    }

    /**
     * Checks run in order: inviter chosen, the dialog's phone format and server lookup errors
     * shown in its tips view, password match (case-sensitive, secret against secreT), agreement
     * ticked, then the server's captcha error as a toast. The screen stays open and nobody is
     * logged in.
     */
    @Test
    public void u28MissingInviterWrongPhoneUnmatchedPasswordsOrNoAgreementAreSaid() {
        StubServer server = AppRun.server();
        AppRun.data("user/getMemberInfoByPhone", "{\"code\":1,\"message\":\"该手机号未注册\"}");
        AppRun.data("user/add", "{\"code\":1,\"message\":\"验证码错误\"}");
        LoginActivity login = loginScreen();
        click(login, R.id.tvRegister);
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        click(reg, R.id.registerBtn);
        toast("请选择推荐人");
        click(reg, R.id.userInfoLayout);
        TextView tips = dialog().findViewById(R.id.errorTipsTv);
        fill(dialog(), "1360");
        AppRun.clickText(dialog(), "确定");
        assertEquals("请输入正确的手机号", tips.getText().toString());
        fill(dialog(), "13600000000");
        AppRun.clickText(dialog(), "确定");
        AppRun.idleUntil(() -> "该手机号未注册".equals(tips.getText().toString()));
        // The lookup reply is changed and 确定 pressed again, so the dialog asks the server anew
        // with the same phone.
        AppRun.data("user/getMemberInfoByPhone", "{\"nickName\":\"老朋友\",\"phone\":\"13600000000\"}");
        AppRun.clickText(dialog(), "确定");
        AppRun.idleUntil(() -> "老朋友".equals(text(reg, R.id.nicknameTv)));
        set(reg, R.id.phoneEt, "13800000000");
        set(reg, R.id.captchaEt, "1234");
        set(reg, R.id.passwordEt, "secret");
        set(reg, R.id.confirmedEt, "secreT");
        click(reg, R.id.registerBtn);
        toast("两次输入的密码不一致");
        set(reg, R.id.confirmedEt, "secret");
        click(reg, R.id.registerBtn);
        toast("请先阅读并同意用户协议");
        click(reg, R.id.agreeIv);
        click(reg, R.id.registerBtn);
        toast("验证码错误");
        assertFalse(reg.isFinishing());
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    /**
     * The legacy page shows balance 50000 as "500" and monthProfitSumMoney 880 as "8.8", both
     * divided by 100. Signing in shows the returned totalScore, five entries each open their
     * screen in the order of the two arrays, and the notice entry only shows a toast.
     */
    @Test
    public void u29LegacyMePageSignsInAndOpensItsScreens() {
        AppRun.server();
        AppRun.data("balance/get", "{\"availableMoney\":50000,\"monthProfitSumMoney\":880}");
        AppRun.data("score/signin", "{\"totalScore\":12}");
        MainActivity main = me();
        UserCenterFragment page = legacy(main);
        View root = page.getView();
        AppRun.idleUntil(() -> "500".equals(text(root, R.id.balanceTv)));
        assertEquals("小海豚", text(root, R.id.nicknameTv));
        assertEquals("8.8", text(root, R.id.pointTv));
        tap(root.findViewById(R.id.ivSign));
        toast("签到成功");
        assertEquals("12", text(root, R.id.tvScore));
        int[] ids = {R.id.userHeaderLayout, R.id.balanceLayout, R.id.orderPaidCmp, R.id.linkStoreSettingCmp, R.id.linkShipCmp};
        Class<?>[] screens = {ProfileActivity.class, NewBalanceActivity.class, OrderListActivity.class,
                StoreSettingActivity.class, StoreExpressSettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(root.findViewById(ids[i]));
            assertEquals(screens[i].getName(), opened(main));
        }
        tap(root.findViewById(R.id.linkNotice));
        toast("暂未开放");
    }

    /**
     * Pausing and resuming the main screen brings up the red-envelope dialog with the count from
     * redEnvelopeNum and an animated 红包 view; × closes it. The list shows each status's row, with
     * the expiry written with dots after a line break and money 520 as 5.2.
     */
    @Test
    public void r1RedEnvelopeDialogSpinsAndTheListShowsEachKind() {
        AppRun.server();
        AppRun.data("ad/getRedDialog", "{\"redEnvelopeNum\":2}");
        AppRun.data("redEnvelope/getList", "{\"totalPage\":1,\"list\":[{\"title\":\"新人红包\",\"expireDate\":\"2019-12-31 00:00:00\",\"status\":1},"
                + "{\"title\":\"签到红包\",\"money\":520,\"status\":2},{\"title\":\"过期红包\",\"expireDate\":\"2019-01-31 00:00:00\",\"status\":3}]}");
        MainActivity main = me();
        // Back on the main screen after logging in: it resumes and shows the red-envelope dialog.
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppRun.findText(dialog(), "您有2个红包待使用") != null);
        assertTrue(AppRun.findText(dialog(), "红包").getAnimation() instanceof RpAnimation);
        AppRun.clickText(dialog(), "×");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MeMenuJobsTest.tapLink(main, "红包");
        RedPacketListActivity list = AppRun.next(main, RedPacketListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("过期红包"));
        System.out.println("R1 " + shown(list));
        assertTrue(shown(list).contains("截止至\n2019.12.31"));
        assertTrue(shown(list).contains("5.2"));
    }
}
