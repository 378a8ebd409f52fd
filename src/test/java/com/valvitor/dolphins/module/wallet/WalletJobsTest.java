/*
 * Robolectric tests of the wallet screens reached from the me page: the htb balance with its
 * transfer, the change purse with its withdrawal, the monthly income, and the record lists with
 * their time and type filters. wallet() starts the app, logs in, taps a wallet entry and returns
 * the opened screen, and records() opens a screen's record list from its header. Each test stubs
 * endpoints with AppRun.data before the tap that loads them, then checks toasts for bad input and
 * the fields of the requests sent. Amounts are sent and received as 100 times the value shown, and
 * passwords are sent as MD5 hex.
 */
package com.valvitor.dolphins.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.wallet.activity.BalanceChangeActivity;
import com.valvitor.dolphins.module.wallet.activity.HtbActivity;
import com.valvitor.dolphins.module.wallet.activity.IncomeActivity;
import com.valvitor.dolphins.module.wallet.activity.NewBalanceActivity;
import com.valvitor.dolphins.module.wallet.activity.TransferCheckIdActivity;
import com.valvitor.dolphins.module.wallet.activity.TransferMoneyActivity;
import com.valvitor.dolphins.module.wallet.activity.TransferMoneySuccessActivity;
import com.valvitor.dolphins.module.wallet.activity.WallDetailActivity;
import com.valvitor.dolphins.module.wallet.activity.WalletRecordListActivity;
import com.valvitor.dolphins.module.wallet.view.ConfirmUserDialog;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * One htb record of -1000 (drawn as "-10") with a page total of -1000; in w6 it is the second
     * page, whose single row ends the list.
     */
    private static final String HTB_PAGE = "{\"list\":[{\"id\":\"h1\",\"type\":2,\"typeStr\":\"转账给小美\",\"htb\":-1000,"
            + "\"status\":2,\"createDate\":\"2019-05-02 10:00\"}],\"ex\":{\"sumHtb\":-1000}}";
    /**
     * Stored as 100 times the shown value: 123400 is drawn as "1234", 56700 as "567" and 8900 as
     * "89".
     */
    private static final String BALANCE = "{\"htbAvailable\":123400,\"availableMoney\":56700,\"monthProfitSumMoney\":8900}";

    /** Logs in and taps the me page's wallet entry `id`; returns the screen it opens once its balance has counted up. */
    private static <T extends Activity> T wallet(int id, Class<T> type) {
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        main.findViewById(id).performClick();
        T screen = AppRun.next(main, type);
        AppRun.settle();
        // Advancing the main looper clock by a second lets the counting-up balance reach its final
        // number; without it, tvMoney may still hold an in-between value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static List<String> shown(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fails if a screen of the app was opened (system intents such as a permission request don't count). */
    private static void assertNothingOpened() {
        Intent intent;
        // Drains every intent started through the application; an explicit intent fails the test
        // and an implicit one (no component) passes. Draining also leaves the queue empty for
        // later checks.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull("opened " + intent, intent.getComponent());
        }
    }

    private static WalletRecordListActivity records(BaseActivity from) {
        // The header's right anchor opens the record list. The wait needs at least one row in the
        // stubbed list answer, or it never ends.
        from.getHeaderLayout().getRightAnchor().performClick();
        WalletRecordListActivity records = AppRun.next(from, WalletRecordListActivity.class);
        AppRun.idleUntil(() -> !((BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());
        AppRun.settle();
        return records;
    }

    /**
     * A depth-first collection in layout order that does not descend into a NumberPicker, so w6
     * finds the year wheel at index 0 and the month wheel at index 1.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so "%032x" pads the hex back to 32 lowercase
        // digits, the form compared with the password field.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void w1MyHtbBalanceReloadsAfterATransfer() {
        AppRun.server();
        AppRun.data("balance/get", BALANCE);
        HtbActivity htb = wallet(R.id.layoutWalletHtb, HtbActivity.class);
        assertTrue(shown(htb).containsAll(Arrays.asList("海屯币", "明细")));
        // 123400 from BALANCE, divided by 100.
        assertEquals("1234", text(htb, R.id.tvMoney));
        htb.getHeaderLayout().getRightAnchor().performClick();
        Intent records = shadowOf(htb).getNextStartedActivity();
        assertEquals(WalletRecordListActivity.class.getName(), records.getComponent().getClassName());
        // The record list type extra is 1 for htb, 2 for the purse (w3) and 3 for monthly income
        // (w5).
        assertEquals(1, records.getIntExtra("type", 0));
        // After a transferSuccess event the screen reloads its balance, so the new stub of 100000
        // has to show as "1000".
        AppRun.data("balance/get", "{\"htbAvailable\":100000}");
        EventBus.getDefault().post(new EventMessage(Event.transferSuccess));
        AppRun.idleUntil(() -> "1000".equals(text(htb, R.id.tvMoney)));
    }

    @Test
    public void w2TransferHtbToAMember() throws Exception {
        StubServer server = AppRun.server();
        AppRun.data("balance/get", BALANCE);
        // A set payment password is what lets the transfer screen open; w2TransferChecksItsFields
        // covers the false case.
        AppRun.data("user/hasPassword", "{\"status\":true}");
        AppRun.data("user/getMemberInfoByPhone", "{\"nickName\":\"小美\",\"phone\":\"13900000000\",\"memberTypeStr\":\"VIP会员\"}");
        HtbActivity htb = wallet(R.id.layoutWalletHtb, HtbActivity.class);
        htb.findViewById(R.id.layoutTransfer).performClick();
        AppRun.settle();
        TransferMoneyActivity transfer = AppRun.next(htb, TransferMoneyActivity.class);
        assertTrue(shown(transfer).containsAll(Arrays.asList("转账", "当前海屯币1234")));
        type(transfer, R.id.phoneEt, "13900000000");
        // "10" typed here is sent as transferHtb 1000.
        type(transfer, R.id.moneyEt, "10");
        transfer.findViewById(R.id.confirmBtn).performClick();
        // The confirm dialog comes after the getMemberInfoByPhone lookup; confirming it opens the
        // identity check.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmUserDialog);
        AppRun.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认转账");
        TransferCheckIdActivity check = AppRun.next(transfer, TransferCheckIdActivity.class);
        // The check screen shows the logged-in phone with its middle four digits masked.
        assertTrue(shown(check).containsAll(Arrays.asList("验证身份", "138****0000")));
        check.findViewById(R.id.tvGetCheckNumber).performClick();
        AppRun.idleUntil(() -> server.lastRequest("captcha/getCaptchaForCheck") != null);
        // The verification code is requested for the logged-in user's phone, not for the payee's.
        assertEquals("13800000000", server.lastRequest("captcha/getCaptchaForCheck").query.get("phone"));
        type(check, R.id.etCode, "1234");
        type(check, R.id.etPassword, "secret");
        check.findViewById(R.id.confirmBtn).performClick();
        AppRun.idleUntil(check::isFinishing);
        JsonObject body = server.lastRequest("htb/doTransfer").json().getAsJsonObject();
        assertEquals("13900000000", body.get("payeePhone").getAsString());
        assertEquals(1000, body.get("transferHtb").getAsLong());
        assertEquals(md5("secret"), body.get("password").getAsString());
        assertEquals("1234", body.get("checkNumber").getAsString());
        TransferMoneySuccessActivity success = AppRun.next(check, TransferMoneySuccessActivity.class);
        assertTrue(shown(success).containsAll(Arrays.asList("转账结果", "10海屯币已成功转到对方账户")));
        assertEquals("转账成功", text(success, R.id.tvSuccessTip));
        // On success the check screen opens the result screen and the transfer screen finishes
        // too; the last wait sees at least three balance requests, later refreshes on top of the
        // first loads.
        assertTrue(transfer.isFinishing());
        AppRun.idleUntil(() -> server.requests("balance/get").size() >= 3);
    }

    @Test
    public void w2TransferChecksItsFields() {
        AppRun.server();
        AppRun.data("balance/get", BALANCE);
        AppRun.data("user/hasPassword", "{\"status\":false}");
        HtbActivity htb = wallet(R.id.layoutWalletHtb, HtbActivity.class);
        htb.findViewById(R.id.layoutTransfer).performClick();
        AppRun.idleUntil(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        assertNothingOpened();
        AppRun.data("user/hasPassword", "{\"status\":true}");
        htb.findViewById(R.id.layoutTransfer).performClick();
        AppRun.settle();
        TransferMoneyActivity transfer = AppRun.next(htb, TransferMoneyActivity.class);
        // Each case is phone, amount and expected toast, tried in order: an empty phone, a short
        // phone, no amount, a malformed amount, and 0.5, which is below the minimum of 1.
        String[][] cases = {
                {"", "", "请输入手机号"}, {"1390000", "", "请输入正确的手机号"}, {"13900000000", "", "请填写转账金额"},
                {"13900000000", "1.2.3", "转账金额格式不正确"}, {"13900000000", "0.5", "金额只能为 1 到 1000000 之间"}};
        for (String[] c : cases) {
            type(transfer, R.id.phoneEt, c[0]);
            type(transfer, R.id.moneyEt, c[1]);
            transfer.findViewById(R.id.confirmBtn).performClick();
            AppRun.settle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone field still holds "13900000000" from the last case, so only the amount is
        // typed again.
        AppRun.data("user/getMemberInfoByPhone", "{\"nickName\":\"小美\",\"phone\":\"13900000000\"}");
        type(transfer, R.id.moneyEt, "10");
        transfer.findViewById(R.id.confirmBtn).performClick();
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmUserDialog);
        AppRun.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认转账");
        TransferCheckIdActivity check = AppRun.next(transfer, TransferCheckIdActivity.class);
        // The check screen tests the code first, then the password, and each miss stops at its own
        // toast.
        check.findViewById(R.id.confirmBtn).performClick();
        AppRun.settle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(check, R.id.etCode, "1234");
        check.findViewById(R.id.confirmBtn).performClick();
        AppRun.settle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the rejected taps above opened a screen.
        assertNothingOpened();
    }

    @Test
    public void w3MyChangePurse() {
        AppRun.server();
        AppRun.data("balance/get", BALANCE);
        NewBalanceActivity purse = wallet(R.id.layoutWalleBalance, NewBalanceActivity.class);
        assertTrue(shown(purse).containsAll(Arrays.asList("零钱包", "明细")));
        assertEquals("567", text(purse, R.id.tvMoney));
        purse.getHeaderLayout().getRightAnchor().performClick();
        Intent records = shadowOf(purse).getNextStartedActivity();
        assertEquals(WalletRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(2, records.getIntExtra("type", 0));
    }

    @Test
    public void w4WithdrawToMyBankCard() throws Exception {
        StubServer server = AppRun.server();
        AppRun.data("balance/get", BALANCE);
        AppRun.data("user/hasPassword", "{\"status\":true}");
        AppRun.data("stat/myStat", "{\"bindBankStatus\":1}");
        // The bank line shows the bank name followed by the last four digits of bankAccount in
        // full-width parentheses.
        AppRun.data("account/get", "{\"accountId\":\"a1\",\"bankName\":\"招商银行\",\"bankAccount\":\"6225880012346789\"}");
        NewBalanceActivity purse = wallet(R.id.layoutWalleBalance, NewBalanceActivity.class);
        purse.findViewById(R.id.layoutWithdrawal).performClick();
        AppRun.settle();
        BalanceChangeActivity change = AppRun.next(purse, BalanceChangeActivity.class);
        AppRun.idleUntil(() -> "招商银行（6789）".equals(text(change, R.id.tvBank)));
        // The purse balance is shown with one decimal place, "567.0" from 56700.
        assertTrue(shown(change).containsAll(Arrays.asList("提现", "当前余额¥567.0")));
        type(change, R.id.moneyEt, "100");
        change.findViewById(R.id.confirmBtn).performClick();
        TransferCheckIdActivity check = AppRun.next(change, TransferCheckIdActivity.class);
        assertTrue(shown(check).containsAll(Arrays.asList("验证身份", "提交申请")));
        type(check, R.id.etCode, "5678");
        type(check, R.id.etPassword, "secret");
        check.findViewById(R.id.confirmBtn).performClick();
        AppRun.idleUntil(check::isFinishing);
        // "100" typed becomes money "10000" in the form, and applyAccountId is the accountId from
        // account/get.
        assertEquals("10000", server.lastRequest("balance/addDeal").form.get("money"));
        assertEquals("a1", server.lastRequest("balance/addDeal").form.get("applyAccountId"));
        assertEquals(md5("secret"), server.lastRequest("balance/addDeal").form.get("password"));
        assertEquals("5678", server.lastRequest("balance/addDeal").form.get("checkNumber"));
        TransferMoneySuccessActivity success = AppRun.next(check, TransferMoneySuccessActivity.class);
        assertTrue(shown(success).containsAll(Arrays.asList("申请结果", "审核完成后，将会在5个工作日内打款到您银行卡")));
        assertEquals("申请成功", text(success, R.id.tvSuccessTip));
        assertTrue(change.isFinishing());
        AppRun.idleUntil(() -> server.requests("balance/get").size() >= 3);
    }

    @Test
    public void w4WithdrawNeedsACardAndAnAmount() {
        AppRun.server();
        AppRun.data("balance/get", BALANCE);
        AppRun.data("user/hasPassword", "{\"status\":true}");
        // bindBankStatus 0 blocks the withdrawal screen with a toast; with status 1 the screen
        // opens, but the failing account/get toasts its message.
        AppRun.data("stat/myStat", "{\"bindBankStatus\":0}");
        AppRun.data("account/get", "{\"code\":1,\"message\":\"未绑定银行卡\"}");
        NewBalanceActivity purse = wallet(R.id.layoutWalleBalance, NewBalanceActivity.class);
        purse.findViewById(R.id.layoutWithdrawal).performClick();
        AppRun.idleUntil(() -> "成功绑定银行卡才能提现".equals(ShadowToast.getTextOfLatestToast()));
        assertNothingOpened();
        AppRun.data("stat/myStat", "{\"bindBankStatus\":1}");
        purse.findViewById(R.id.layoutWithdrawal).performClick();
        AppRun.settle();
        BalanceChangeActivity change = AppRun.next(purse, BalanceChangeActivity.class);
        AppRun.idleUntil(() -> "未绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // With no card loaded, the amount is checked first and the missing card second.
        change.findViewById(R.id.confirmBtn).performClick();
        AppRun.settle();
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        type(change, R.id.moneyEt, "100");
        change.findViewById(R.id.confirmBtn).performClick();
        AppRun.settle();
        assertEquals("获取银行卡失败", ShadowToast.getTextOfLatestToast());
        assertNothingOpened();
    }

    @Test
    public void w5MyIncomeByYearAndMonth() {
        AppRun.server();
        AppRun.data("profit/getProfitTotalByMonth", "{\"ProfitSumMoney\":150000,\"yearMonthList\":[{\"year\":\"2019\",\"monthProfit\":["
                + "{\"month\":\"05\",\"status\":0,\"statusStr\":\"未结算\",\"profitMoney\":50000},"
                + "{\"month\":\"04\",\"status\":1,\"statusStr\":\"已结算\",\"profitMoney\":100000}]}]}");
        IncomeActivity income = wallet(R.id.layoutWalletIncome, IncomeActivity.class);
        // Month "05" is drawn as "5月" and amounts are divided by 100: 50000 is "500", 100000 is
        // "1000", and the total 150000 is "1500".
        assertTrue(shown(income).containsAll(Arrays.asList("收入", "2019年", "5月", "未结算", "500", "4月", "1000")));
        assertEquals("1500", text(income, R.id.tvMoney));
        RecyclerView months = income.findViewById(R.id.recyclerView);
        // Row 0 is the year header and opens nothing; row 1, the first month, opens the income
        // records for year "2019" and month "05".
        AppRun.tapRow(months, 0, 0);
        assertNothingOpened();
        AppRun.tapRow(months, 1, 0);
        Intent records = shadowOf(income).getNextStartedActivity();
        assertEquals(WalletRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(3, records.getIntExtra("type", 0));
        assertEquals("2019", records.getStringExtra("year"));
        assertEquals("05", records.getStringExtra("month"));
    }

    @Test
    public void w6HtbRecordsWithAMonthFilter() {
        StubServer server = AppRun.server();
        AppRun.data("balance/get", BALANCE);
        StringBuilder rows = new StringBuilder();
        // Twenty rows of -100, each drawn as "-1", with a total of -3000 drawn as "合计-30个".
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"g").append(i).append("\",\"typeStr\":\"购物抵扣\",\"htb\":-100}");
        }
        AppRun.data("htb/getHtbList", "{\"list\":[" + rows + "],\"ex\":{\"sumHtb\":-3000}}");
        WalletRecordListActivity records = records(wallet(R.id.layoutWalletHtb, HtbActivity.class));
        assertTrue(shown(records).containsAll(Arrays.asList("海屯币明细", "全部时间 ▾", "合计-30个", "购物抵扣", "-1")));
        // The list pages in 20s, so this full first page leaves the list expecting a second.
        assertEquals("20", server.lastRequest("htb/getHtbList").query.get("pageSize"));
        AppRun.data("htb/getHtbList", HTB_PAGE);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.scrollToPosition(20);
        // Scrolling to the end loads pageOffset "2"; 22 items are the 20 rows, HTB_PAGE's one row
        // and the load-more footer.
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        AppRun.settle();
        assertEquals("2", server.lastRequest("htb/getHtbList").query.get("pageOffset"));
        // The total now shows the second page's sumHtb, and after the one-row page the list shows
        // its end text without a third request.
        assertTrue(shown(records).containsAll(Arrays.asList("合计-10个", "转账给小美", "-10", "没有更多了")));
        assertEquals(2, server.requests("htb/getHtbList").size());
        AppRun.clickText(records.findViewById(R.id.screenView), "全部时间 ▾");
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        // The year wheel is set to its highest year and the month wheel to 5; confirming sends
        // that year and month "05", zero-padded, and relabels the filter.
        wheels.get(0).setValue(wheels.get(0).getMaxValue());
        wheels.get(1).setValue(5);
        AppRun.clickText(picker, "确定");
        AppRun.idleUntil(() -> "05".equals(server.lastRequest("htb/getHtbList").query.get("month")));
        assertEquals(String.valueOf(wheels.get(0).getMaxValue()), server.lastRequest("htb/getHtbList").query.get("year"));
        assertTrue(shown(records).contains(wheels.get(0).getMaxValue() + "年5月 ▾"));

        // With a failing type answer, the big-type list stays empty after one request.
        AppRun.data("htb/getHtbType", "{\"code\":1,\"message\":\"服务繁忙\"}");
        AppRun.clickText(records.findViewById(R.id.screenView), "全部类型 ▾");
        ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView big = (RecyclerView) types.getChildAt(0);
        RecyclerView small = (RecyclerView) types.getChildAt(1);
        AppRun.idleUntil(() -> server.requests("htb/getHtbType").size() == 1);
        AppRun.settle();
        assertEquals(0, big.getAdapter().getItemCount());
        // Two taps, with a good answer stubbed in between, end with a second type request; the two
        // types plus an all-types row make 3 items.
        AppRun.clickText(records.findViewById(R.id.screenView), "全部类型 ▾");
        AppRun.data("htb/getHtbType", "[{\"name\":\"收入\",\"type\":\"1\"},{\"name\":\"支出\",\"type\":\"2\"}]");
        AppRun.clickText(records.findViewById(R.id.screenView), "全部类型 ▾");
        AppRun.idleUntil(() -> big.getAdapter().getItemCount() == 3);
        assertEquals(2, server.requests("htb/getHtbType").size());
        AppRun.data("htb/getHtbType", "[{\"name\":\"转账\",\"type\":\"21\"},{\"name\":\"购物抵扣\",\"type\":\"22\"}]");
        // Big row 2 is the second type, so the small types are requested with bigType "2", again 2
        // plus an all row.
        AppRun.tapRow(big, 2, 0);
        AppRun.idleUntil(() -> small.getAdapter().getItemCount() == 3);
        assertEquals("2", server.lastRequest("htb/getHtbType").query.get("bigType"));
        // Small row 1 is type "21"; the list reloads with it while keeping bigType "2" and month
        // "05", and the filter label takes the type's name.
        AppRun.tapRow(small, 1, 0);
        AppRun.idleUntil(() -> "21".equals(server.lastRequest("htb/getHtbList").query.get("type")));
        assertEquals("2", server.lastRequest("htb/getHtbList").query.get("bigType"));
        assertEquals("05", server.lastRequest("htb/getHtbList").query.get("month"));
        assertTrue(shown(records).contains("转账 ▾"));
        AppRun.clickText(records.findViewById(R.id.screenView), "转账 ▾");
        AppRun.data("htb/getHtbType", "{\"code\":1,\"message\":\"服务繁忙\"}");
        // When a small-type load fails, the small list is emptied rather than keeping the previous
        // types.
        AppRun.tapRow(big, 1, 0);
        AppRun.idleUntil(() -> "1".equals(server.lastRequest("htb/getHtbType").query.get("bigType")));
        AppRun.settle();
        assertEquals(0, small.getAdapter().getItemCount());
        // Big row 0, all types, drops both bigType and type from the list request and resets the
        // label.
        AppRun.tapRow(big, 0, 0);
        AppRun.idleUntil(() -> server.lastRequest("htb/getHtbList").query.get("bigType") == null);
        assertNull(server.lastRequest("htb/getHtbList").query.get("type"));
        assertTrue(shown(records).contains("全部类型 ▾"));
    }

    @Test
    public void w6HtbRowsOpenNothingAndAnErrorAnswerIsToasted() {
        AppRun.server();
        AppRun.data("balance/get", BALANCE);
        AppRun.data("htb/getHtbList", HTB_PAGE);
        AppRun.data("profit/getBalanceList", "{\"code\":1,\"message\":\"服务繁忙\"}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        main.findViewById(R.id.layoutWalletHtb).performClick();
        // records() is used here without wallet(), so the htb screen is taken straight from main's
        // next started intent.
        WalletRecordListActivity htbRecords = records(AppRun.next(main, HtbActivity.class));
        ((RecyclerView) htbRecords.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNothingOpened();
        main.findViewById(R.id.layoutWalleBalance).performClick();
        NewBalanceActivity purse = AppRun.next(main, NewBalanceActivity.class);
        purse.getHeaderLayout().getRightAnchor().performClick();
        WalletRecordListActivity balanceRecords = AppRun.next(purse, WalletRecordListActivity.class);
        // The failing balance list toasts its message and shows the empty-state text.
        AppRun.idleUntil(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(balanceRecords).contains("暂无数据"));
    }

    @Test
    public void w7OneChangeRecordInDetail() {
        StubServer server = AppRun.server();
        AppRun.data("balance/get", BALANCE);
        // A single record of 18000, drawn as "+180", with a total of 18000 drawn as "合计180元".
        AppRun.data("profit/getBalanceList", "{\"list\":[{\"id\":\"b1\",\"type\":1,\"typeStr\":\"订单收入\",\"money\":18000,"
                + "\"status\":1,\"statusStr\":\"已到账\",\"createDate\":\"2019-05-03 12:00\",\"orderCode\":\"S2001\"}],\"ex\":{\"sumMoney\":18000}}");
        AppRun.data("profit/getBalanceDetail", "{\"balance\":{\"id\":\"b1\",\"type\":1,\"typeStr\":\"订单收入\",\"money\":18000,"
                + "\"status\":1,\"statusStr\":\"已到账\",\"createDate\":\"2019-05-03 12:00\",\"orderCode\":\"S2001\"},"
                + "\"info\":{\"orderMain\":{\"orderCode\":\"S2001\"},\"orderProducts\":[{\"skuId\":\"k1\",\"skuName\":\"玻尿酸面膜\","
                + "\"properties\":\"10片装\",\"price\":9950,\"amount\":2}]}}");
        WalletRecordListActivity records = records(wallet(R.id.layoutWalleBalance, NewBalanceActivity.class));
        assertTrue(shown(records).containsAll(Arrays.asList("零钱明细", "合计180元", "订单收入", "已到账", "+180")));
        ((RecyclerView) records.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row opens the detail screen, which loads the record by balanceId "b1" and
        // lists its order products.
        WallDetailActivity detail = AppRun.next(records, WallDetailActivity.class);
        AppRun.idleUntil(() -> shown(detail).contains("订单号：S2001"));
        assertTrue(shown(detail).containsAll(Arrays.asList("零钱详情", "+180", "类型：订单收入", "时间：2019-05-03 12:00", "订单号：S2001", "玻尿酸面膜")));
        assertEquals("b1", server.lastRequest("profit/getBalanceDetail").query.get("balanceId"));
    }
}
