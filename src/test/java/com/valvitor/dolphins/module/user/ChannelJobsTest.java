/*
 * Robolectric tests drive the app from the me page into its channel and member screens. Each test
 * stubs server replies with AppRun.data, opens screens through shared helpers, and checks two
 * things: the texts the screen shows, and the query or form fields the StubServer recorded for its
 * requests. The helpers chain together. open logs in with a member type and taps a me-page entry,
 * overview and home reach the channel home, and tap and AppRun.next move from screen to screen.
 * texts flattens a window into pipe-separated visible text, and most assertions search that
 * string.
 */
package com.valvitor.dolphins.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.shared.component.RinglikeProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** Channel and member management: the me page's "渠道管理" (memberType > 4) and member menu entries. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * The user's own channel summary. Money fields are expected to show divided by 100: 123400
     * appears as 1234, 20000 as 200, 30000 as 300 and 73400 as 734 in the u14 assertion.
     */
    static final String ME = "{\"nickName\":\"小海豚\",\"memberType\":5,\"memberTypeStr\":\"合伙人\",\"phone\":\"13800000000\","
            + "\"createDate\":\"2018-11-05 10:00:00\",\"month\":\"201903\",\"storeCount\":2,\"memberCount\":30,\"vipCount\":10,"
            + "\"goldCardCount\":8,\"diamondCount\":5,\"kDiamondCount\":1,\"directMemberCount\":12,\"monthTotalSumMoney\":123400,"
            + "\"monthQymRetailMoney\":20000,\"monthDjkRetailMoney\":30000,\"monthTotalRetailMoney\":73400}";
    /**
     * One direct member, m1, at memberType 3. Its meSumMoney of 8800 is expected to show as ¥88 in
     * the direct list, and its monthTotalSumMoney of 50000 as ¥500 in the sales list.
     */
    static final String FISH = "{\"memberId\":\"m1\",\"nickName\":\"小鱼\",\"memberType\":3,\"memberTypeStr\":\"钻石会员\","
            + "\"directChannelCount\":4,\"directMemberCount\":9,\"monthTotalSumMoney\":50000,\"meSumMoney\":8800}";
    /**
     * A one-page reply whose list holds only FISH while total says 2, so the direct list is
     * expected to read 合计2个 from total rather than from the row count. The ex field carries ME for
     * the screens' header.
     */
    static final String PAGE = "{\"totalPage\":1,\"total\":2,\"list\":[" + FISH + "],\"ex\":" + ME + "}";

    /** The started app, logged in as a user of memberType `type`, with the me page's entry `link` tapped. */
    static MainActivity open(int type, String link) {
        // The user-info stub must be set before the me page is opened so that the login carries
        // memberType `type`. Only the type varies; the other fields stay fixed.
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"小海豚\",\"phone\":\"13800000000\",\"memberType\":" + type
                + ",\"memberTypeStr\":\"合伙人\",\"createDate\":\"2018-11-05 10:00:00\"}");
        // The returned MainActivity is the one the entry is tapped on and the one later screens
        // are reached from.
        MainActivity main = MeMenuJobsTest.me();
        MeMenuJobsTest.tapLink(main, link);
        return main;
    }

    /** U14's overview, opened from the me page. */
    static ChannelManagementHomeActivity overview() {
        // Type 5 is used because the class comment ties 渠道管理 to memberType above 4.
        return home(open(5, "渠道管理"));
    }

    /**
     * Stubs getMeChannelInfo with ME and then takes the channel home that the earlier tap started.
     * Callers that already hold the MainActivity use this directly, as
     * channelMistakesChangeNothing does.
     */
    static ChannelManagementHomeActivity home(MainActivity main) {
        AppRun.data("channel/getMeChannelInfo", ME);
        return AppRun.next(main, ChannelManagementHomeActivity.class);
    }

    /** Taps `id` on `from` and returns the screen it opens, once it shows `text`. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> type, String text) {
        // The click starts the next screen, and AppRun.next picks it up from `from`. Waiting for
        // `text` ensures its stubbed data has arrived before the caller asserts.
        from.findViewById(id).performClick();
        T next = AppRun.next(from, type);
        AppRun.idleUntil(() -> shows(next, text));
        return next;
    }

    static boolean shows(Activity activity, String text) {
        // Matches anywhere in the flattened text, so `text` may span several views when it
        // includes the '|' separators.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the shown views under root, on screen or not, with every row of its main list laid out. */
    static String texts(View root) {
        // Only the view with id recyclerView is expanded. Other lists under root keep their normal
        // layout.
        RecyclerView list = root.findViewById(R.id.recyclerView);
        if (list != null) {
            // An exact width of 1080 with an unspecified height makes the list measure tall enough
            // for every row. The layout call then gives it that height, so all rows are bound and
            // their texts reach collect, not just the ones that fit on screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + list.getMeasuredHeight());
        }
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first in child order, so the order of the pipe-separated texts follows
     * the view hierarchy. Assertions such as "a|b|c" depend on that order.
     */
    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden or gone
        // sections contribute nothing.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty TextViews are left out, so there are no empty segments between pipes. EditText
            // counts as a TextView, so a typed search word shows up too.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.append(((TextView) view).getText()).append('|');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Logs the flattened text under the test's label and returns it. When used inside idleUntil it
     * logs on every poll.
     */
    static String print(String job, Activity activity) {
        String texts = texts(activity.getWindow().getDecorView());
        System.out.println(job + " " + texts);
        return texts;
    }

    /** Clicks the parent of the view with this text (a header action, a drop-down tab). */
    static void clickParent(Activity activity, String text) {
        ((View) AppRun.findText(activity.getWindow().getDecorView(), text).getParent()).performClick();
        // Settles after the click so the opened screen or drop-down is in place for the next step.
        AppRun.settle();
    }

    /** Taps, as a finger would, the row of a shown list under root that holds a view with this text. */
    static void tapRowWith(View root, String text) {
        // Precondition: `text` must sit inside a row of some RecyclerView under root. The loop
        // climbs from the text's view until its parent is the list, and that ancestor is the row.
        View row = AppRun.findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's adapter position, not its child index, is passed, so the tap stays correct
        // after the list has been scrolled or expanded.
        AppRun.tapRow(list, list.getChildAdapterPosition(row), 0);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Taps the last row of the month picker (the user's first month, 2018年11月) and hands its result back. */
    static void pickFirstMonth(Activity from) {
        // The month picker is the screen `from` started just before, usually via clickParent on a
        // header action.
        RewardHistoryListActivity months = AppRun.next(from, RewardHistoryListActivity.class);
        // The last row is item count minus one, which the doc comment says is the user's first
        // month. For ME's createDate of 2018-11-05, that is the month later requested as 201811.
        AppRun.tapRow(list(months), list(months).getAdapter().getItemCount() - 1, 0);
        assertTrue(months.isFinishing());
        // Robolectric does not route results between activities automatically, so the picker's
        // result code and intent are handed to `from` by hand. Without this, `from` would never
        // see the chosen month.
        shadowOf(from).receiveResult(months.getIntent(), shadowOf(months).getResultCode(), shadowOf(months).getResultIntent());
        AppRun.settle();
    }

    /**
     * Reads only the latest request to `path`. Checks on earlier requests go through
     * server.requests instead.
     */
    static Map<String, String> query(StubServer server, String path) {
        return server.lastRequest(path).query;
    }

    @Test
    public void u14ChannelOverview() {
        StubServer server = AppRun.server();
        ChannelManagementHomeActivity home = overview();
        AppRun.idleUntil(() -> shows(home, "门店数量 2"));
        assertTrue(print("U14", home).contains("渠道管理|小海豚|我的下级|我的会员|直属会员|12|门店数量 2|总会员数 30|VIP会员 10|金卡会员 8|钻石会员 5|金钻会员 1|月销售额|1234|轻医美|200|大健康|300|全球购|734|"));
        // The user's own overview sends no memberId. u19 checks that the same call carries m1 once
        // a lower agent is opened.
        assertNull(query(server, "channel/getMeChannelInfo").get("memberId"));
    }

    @Test
    public void u15MyMembersAndMySubordinates() {
        StubServer server = AppRun.server();
        AppRun.data("family/getFamilyList", "{\"totalPage\":1,\"list\":[{\"memberId\":\"m1\",\"nickName\":\"小鱼\",\"memberTypeStr\":\"VIP会员\",\"currMonthSaleMoney\":12800}]}");
        ChannelManagementHomeActivity home = overview();
        // Both lists are opened from the same home. Each is told apart by the memberCategory its
        // request sends: vip for 我的会员, lower for 我的下级.
        MemberListActivity mine = tap(home, R.id.tvMyMember, MemberListActivity.class, "小鱼");
        assertTrue(print("U15", mine).contains("我的会员"));
        assertEquals("vip", query(server, "family/getFamilyList").get("memberCategory"));
        MemberListActivity lower = tap(home, R.id.tvMySubordinate, MemberListActivity.class, "小鱼");
        assertTrue(print("U15", lower).contains("我的下级"));
        assertEquals("lower", query(server, "family/getFamilyList").get("memberCategory"));
        // The first page of a list is requested as pageOffset 1, not 0.
        assertEquals("1", query(server, "family/getFamilyList").get("pageOffset"));
    }

    /**
     * Left without its closing bracket so that callers can append a third level with "]" or close
     * it as is. Closing it as is gives only levels 1 and 2, which channelMistakesChangeNothing
     * relies on.
     */
    static final String POWER = "[{\"memberType\":1,\"memberTypeStr\":\"VIP会员\"},{\"memberType\":2,\"memberTypeStr\":\"金卡会员\"}";

    /** U16's list, opened from the overview; `power` is the levels the user may give. */
    static DirectMemberActiivty directMembers(ChannelManagementHomeActivity home, StubServer server, String power) {
        // All three stubs are set before the tap, because the direct-member screen requests them
        // as it opens.
        AppRun.data("channel/getNextMemberList", PAGE);
        AppRun.data("user/getVipTypeInfo", "[{\"vipType\":1,\"vipTypeStr\":\"VIP会员\"},{\"vipType\":3,\"vipTypeStr\":\"钻石会员\"}]");
        AppRun.data("channel/getChangeMemberTypePower", power);
        DirectMemberActiivty direct = tap(home, R.id.rlMember, DirectMemberActiivty.class, "合计2个");
        // Waits for both the power list and the VIP types to be requested, then settles, so the
        // level filter and the change-level dialog have their choices before the caller uses them.
        AppRun.idleUntil(() -> server.lastRequest("channel/getChangeMemberTypePower") != null && server.lastRequest("user/getVipTypeInfo") != null);
        AppRun.settle();
        return direct;
    }

    @Test
    public void u16DirectMembersByLevelAndKeyword() {
        StubServer server = AppRun.server();
        // Power holds levels 1, 2 and 3, so FISH's current level 3 is among the choices.
        DirectMemberActiivty direct = directMembers(overview(), server, POWER + ",{\"memberType\":3,\"memberTypeStr\":\"钻石会员\"}]");
        assertTrue(print("U16", direct).contains("小鱼|钻石会员|月销售额 ¥88"));
        direct.findViewById(R.id.tvFilterType).performClick();
        RecyclerView levels = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 2 of the pop-up is expected to be 钻石会员 with memberType 3, as the next two checks
        // confirm.
        AppRun.tapRow(levels, 2, 0);
        AppRun.idleUntil(() -> "3".equals(query(server, "channel/getNextMemberList").get("memberType")));
        assertEquals("钻石会员", ((TextView) direct.findViewById(R.id.tvFilterType)).getText().toString());
        EditText keyword = direct.findViewById(R.id.keywordEt);
        keyword.setText("小");
        // Triggering the keyword through the IME search action, not a button, sends nickName while
        // keeping the chosen memberType 3.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> "小".equals(query(server, "channel/getNextMemberList").get("nickName")));
        assertEquals("3", query(server, "channel/getNextMemberList").get("memberType"));
    }

    @Test
    public void u17ChangeADirectMembersLevel() {
        StubServer server = AppRun.server();
        DirectMemberActiivty direct = directMembers(overview(), server, POWER + ",{\"memberType\":3,\"memberTypeStr\":\"钻石会员\"}]");
        // Taps the tvLevel view inside row 0, FISH's row, which opens the change-level dialog
        // rather than the member detail.
        AppRun.tapRow(list(direct), 0, R.id.tvLevel);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("U17 " + AppRun.texts(dialog));
        // The dialog names the member and their current level from FISH's memberTypeStr.
        assertTrue(AppRun.texts(dialog).contains("小鱼（当前：钻石会员）"));
        AppRun.clickText(dialog, "金卡会员");
        AppRun.clickText(dialog, "确定");
        AppRun.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("m1", server.lastRequest("channel/changeMemberType").form.get("memberId"));
        // Picking 金卡会员 sends memberType 2, the value paired with it in POWER, together with FISH's
        // memberId m1 as form fields.
        assertEquals("2", server.lastRequest("channel/changeMemberType").form.get("memberType"));
        // A successful change is expected to reload both the power list and the member list, so
        // each has been requested twice: the first load plus one reload.
        AppRun.idleUntil(() -> server.requests("channel/getChangeMemberTypePower").size() == 2 && server.requests("channel/getNextMemberList").size() == 2);
    }

    @Test
    public void u18ADirectMembersDetails() {
        StubServer server = AppRun.server();
        // The February entry has only monthQymRetailMoney. The detail is expected to show its
        // missing monthly total as ¥0 and its 5000 as 轻医美 ¥50.
        AppRun.data("channel/getAchievementHistoryList", "[{\"year\":\"2019\",\"monthList\":[{\"month\":\"3\",\"monthTotalSumMoney\":123400},{\"month\":\"2\",\"monthQymRetailMoney\":5000}]}]");
        DirectMemberActiivty direct = directMembers(overview(), server, POWER + ",{\"memberType\":3,\"memberTypeStr\":\"钻石会员\"}]");
        // Tapping row 0 with target 0 taps the row itself, which opens the detail rather than the
        // level dialog.
        AppRun.tapRow(list(direct), 0, 0);
        DirectMemberDetailActivity detail = AppRun.next(direct, DirectMemberDetailActivity.class);
        AppRun.idleUntil(() -> shows(detail, "3月"));
        assertTrue(print("U18", detail).contains("小鱼|2019年|3月|月消费额 ¥1234"));
        assertTrue(shows(detail, "2月|月消费额 ¥0|轻医美 ¥50"));
        assertEquals("m1", query(server, "channel/getAchievementHistoryList").get("memberId"));
    }

    @Test
    public void u19TheDownstreamAgentTree() {
        StubServer server = AppRun.server();
        AppRun.data("channel/getNextChannelList", PAGE);
        // The tap on tvNickName in the overview opens the agent list. The wait is for FISH's
        // directChannelCount of 4, which marks the list's rows as loaded.
        NextChannelActivity agents = tap(overview(), R.id.tvNickName, NextChannelActivity.class, "直属代理 4");
        assertTrue(print("U19", agents).contains("代理列表|小海豚|合伙人|13800000000|注册时间: 2018-11-05|门店数量 2"));
        assertTrue(shows(agents, "小鱼|钻石会员|直属代理 4|直属会员 9"));
        // Position 1 is the row that leads to m1, as the following query checks show. The list's
        // header with the user's own data comes before it.
        AppRun.tapRow(list(agents), 1, 0);
        NextChannelActivity lower = AppRun.next(agents, NextChannelActivity.class);
        AppRun.idleUntil(() -> "m1".equals(query(server, "channel/getNextChannelList").get("memberId")));
        // The lower agent screen asks for both its list and its summary with m1, and it receives
        // m1 as an intent extra.
        assertEquals("m1", query(server, "channel/getMeChannelInfo").get("memberId"));
        assertEquals("m1", lower.getIntent().getStringExtra("memberId"));
    }

    @Test
    public void u20SalesByMonthDrillingDown() {
        StubServer server = AppRun.server();
        AppRun.data("channel/getNextChannelInfoList", PAGE);
        SaleAmountActivity sales = tap(overview(), R.id.rlSaleAmount, SaleAmountActivity.class, "2019年03月");
        assertTrue(print("U20", sales).contains("切换月份|销售金额|小海豚|合伙人|2019年03月"));
        assertTrue(shows(sales, "小鱼|钻石会员|月销售额 ¥500"));
        // 切换月份 is a header action, so its parent is what takes the click.
        clickParent(sales, "切换月份");
        pickFirstMonth(sales);
        AppRun.idleUntil(() -> "201811".equals(query(server, "channel/getNextChannelInfoList").get("month")));
        AppRun.tapRow(list(sales), 1, 0);
        SaleAmountActivity member = AppRun.next(sales, SaleAmountActivity.class);
        AppRun.idleUntil(() -> "m1".equals(query(server, "channel/getNextChannelInfoList").get("memberId")));
        // The member's drill-down keeps the month picked on the parent screen, 201811, rather than
        // going back to the current month.
        assertEquals("201811", query(server, "channel/getNextChannelInfoList").get("month"));
        // The tvAchievent view on the member's sales screen opens that member's detail with the
        // same memberId.
        member.findViewById(R.id.tvAchievent).performClick();
        assertEquals("m1", AppRun.next(member, DirectMemberDetailActivity.class).getIntent().getStringExtra("memberId"));
    }

    @Test
    public void u20AnotherMonthStartsAtItsFirstPage() {
        StubServer server = AppRun.server();
        // Two pages are served, so scrolling to the end of the list asks for page 2.
        AppRun.data("channel/getNextChannelInfoList", PAGE.replace("\"totalPage\":1", "\"totalPage\":2"));
        SaleAmountActivity sales = tap(overview(), R.id.rlSaleAmount, SaleAmountActivity.class, "2019年03月");
        list(sales).scrollToPosition(list(sales).getAdapter().getItemCount() - 1);
        AppRun.idleUntil(() -> "2".equals(query(server, "channel/getNextChannelInfoList").get("pageOffset")));
        clickParent(sales, "切换月份");
        pickFirstMonth(sales);
        AppRun.idleUntil(() -> "201811".equals(query(server, "channel/getNextChannelInfoList").get("month")));
        // The first request made for the new month must start again at pageOffset 1. A page
        // counter left at 2 from the previous month would fail this check.
        assertEquals("1", server.requests("channel/getNextChannelInfoList").stream()
                .filter(request -> "201811".equals(request.query.get("month"))).findFirst().get().query.get("pageOffset"));
    }

    @Test
    public void u21ThisMonthsFruitReward() {
        StubServer server = AppRun.server();
        AppRun.data("achievement/getMemberProfitByMonth", "{\"monthTotalRetailMoney\":\"1280.00\",\"monthProfit\":\"64\",\"seasonTotalRetailMoney\":\"3800.00\",\"seasonProfit\":\"190\"}");
        MainActivity main = open(5, "果实奖励");
        RewardActivity reward = AppRun.next(main, RewardActivity.class);
        AppRun.idleUntil(() -> shows(reward, "1280.00"));
        assertTrue(print("U21", reward).contains("果实记录|当月果实奖励"));
        assertTrue(shows(reward, "64") && shows(reward, "3800.00") && shows(reward, "190"));
        // The current month is expected as year followed by the unpadded month number, for example
        // March 2019 gives 20193, not 201903.
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.YEAR) + "" + (now.get(java.util.Calendar.MONTH) + 1), query(server, "achievement/getMemberProfitByMonth").get("month"));
        clickParent(reward, "果实记录");
        pickFirstMonth(reward);
        // The picked month opens a new RewardActivity for that month instead of reloading the
        // current one.
        RewardActivity month = AppRun.next(reward, RewardActivity.class);
        AppRun.idleUntil(() -> "201811".equals(query(server, "achievement/getMemberProfitByMonth").get("month")));
        assertTrue(print("U21", month).contains("2018年11月果实奖励"));
    }

    @Test
    public void u22MembershipUpgradeProgress() {
        StubServer server = AppRun.server();
        // Expected ring values: the first ring shows 12345/100 as 123, with progress 12345/100000
        // = 0.12345, and its goal reads 100000/100 = 1000元. The second ring shows 3, with progress
        // 3/5 = 0.6, and its goal reads 5个.
        AppRun.data("stat/getUpProgress", "{\"totalSumMoney\":12345,\"baseMoney\":100000,\"lowerUpNum\":3,\"baseNum\":5}");
        // Member type 1 is used here, unlike the type 5 used for channel entries.
        MemberDetailActivity progress = AppRun.next(open(1, "升级进度"), MemberDetailActivity.class);
        AppRun.idleUntil(() -> shows(progress, "直属店主达到5个"));
        assertTrue(print("U22", progress).contains("成为铂金店主"));
        assertTrue(shows(progress, "自己+直属下级累计总消费额达到1000元"));
        RinglikeProgressView ring1 = progress.findViewById(R.id.pvUpdate1);
        RinglikeProgressView ring2 = progress.findViewById(R.id.pvUpdate2);
        assertEquals("123", ring1.getProgressTitle());
        assertEquals(0.12345f, ring1.getProgress(), 1e-4);
        assertEquals("3", ring2.getProgressTitle());
        assertEquals(0.6f, ring2.getProgress(), 1e-4);
    }

    static NewMyMemberListActivity myMembers(MainActivity main) {
        // The title is expected to take its count from totalRecord, giving 我的会员(7), while the rows
        // come from datas.
        AppRun.data("family/getFamilyList", "{\"totalPage\":1,\"totalRecord\":7,\"datas\":[{\"memberId\":\"m7\",\"nickName\":\"小虾\",\"levelStr\":\"直属\",\"memberStr\":\"VIP会员\",\"currMonthSaleMoney\":9900}]}");
        NewMyMemberListActivity members = AppRun.next(main, NewMyMemberListActivity.class);
        AppRun.idleUntil(() -> shows(members, "我的会员(7)"));
        return members;
    }

    @Test
    public void u23MyMembersFilteredByTypeAndSearchedByName() {
        StubServer server = AppRun.server();
        AppRun.data("user/getVipTypeInfo", "[{\"vipType\":1,\"vipTypeStr\":\"VIP会员\"},{\"vipType\":6,\"vipTypeStr\":\"公司\"}]");
        AppRun.data("family/getMemberLevel", "[{\"vipType\":1,\"vipTypeStr\":\"直属\"}]");
        NewMyMemberListActivity members = myMembers(open(5, "我的会员"));
        View root = members.getWindow().getDecorView();
        // Before any filter is picked, the list request is expected to send memberType 99, and the
        // row's 9900 shows as ¥99.
        assertTrue(print("U23", members).contains("我的会员(7)|全部会员|全部级别|小虾|VIP会员  |直属|¥99"));
        assertEquals("99", query(server, "family/getFamilyList").get("memberType"));
        clickParent(members, "全部级别");
        AppRun.idleUntil(() -> print("U23", members).contains("全部|VIP会员|"));
        // The type drop-down is expected to leave out the 公司 entry that getVipTypeInfo returned.
        assertFalse(texts(root).contains("公司"));
        // The drop-down rows live in a RecyclerView under the same decor view, so tapRowWith finds
        // and taps the VIP会员 row.
        tapRowWith(root, "VIP会员");
        AppRun.idleUntil(() -> "1".equals(query(server, "family/getFamilyList").get("memberType")));
        assertTrue(texts(root).contains("全部会员|VIP会员|"));
        EditText search = members.findViewById(R.id.etSearch);
        search.setText("小虾");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> "小虾".equals(query(server, "family/getFamilyList").get("keys")));
        assertEquals("1", query(server, "family/getFamilyList").get("memberType"));
        // A search keeps the chosen type 1 and still sends level 99, because no level was picked.
        assertEquals("99", query(server, "family/getFamilyList").get("level"));
    }

    @Test
    public void u23MoreMembersLoadTheNextPage() {
        StubServer server = AppRun.server();
        // Builds ten rows, m0 to m9, as the first of two pages.
        StringBuilder rows = new StringBuilder("{\"memberId\":\"m0\",\"nickName\":\"会员0\"}");
        for (int i = 1; i < 10; i++) {
            rows.append(",{\"memberId\":\"m").append(i).append("\",\"nickName\":\"会员").append(i).append("\"}");
        }
        AppRun.data("family/getFamilyList", "{\"totalPage\":2,\"totalRecord\":20,\"datas\":[" + rows + "]}");
        NewMyMemberListActivity members = AppRun.next(open(5, "我的会员"), NewMyMemberListActivity.class);
        AppRun.idleUntil(() -> list(members).getAdapter().getItemCount() >= 10);
        // Scrolling to position 10, one past the last loaded row index, is expected to request
        // page 2.
        list(members).scrollToPosition(10);
        AppRun.idleUntil(() -> "2".equals(query(server, "family/getFamilyList").get("pageOffset")));
    }

    @Test
    public void u25AMembersDetailAndInvitationShare() {
        StubServer server = AppRun.server();
        AppRun.data("family/getMemberDetail", "{\"memberId\":\"m7\",\"nickName\":\"小虾\",\"phone\":\"13900000007\",\"vipType\":\"VIP会员\","
                + "\"createDate\":\"2019-01-02\",\"monthConsumeMoney\":9900,\"monthIncome\":500,\"lowerNum\":3,\"shareMemberName\":\"小海豚\",\"inviteCode\":\"INV7\"}");
        NewMyMemberListActivity members = myMembers(open(5, "我的会员"));
        AppRun.tapRow(list(members), 0, 0);
        NewMemberDetailActivity detail = AppRun.next(members, NewMemberDetailActivity.class);
        AppRun.idleUntil(() -> shows(detail, "13900000007"));
        assertEquals("m7", query(server, "family/getMemberDetail").get("memberId"));
        // The detail is expected to show money divided by 100: monthConsumeMoney 9900 shows as 99
        // and monthIncome 500 as 5.
        assertTrue(print("U25", detail).contains("小虾|小虾|VIP会员|13900000007|2019-01-02|99|本月消费|5|3|推荐人数|小海豚|分享"));
        detail.findViewById(R.id.tvShare).performClick();
        // The share tap starts a chooser, and the send intent with the text sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("U25 " + send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared text is expected to hold a link ending in the member's inviteCode and
        // memberId.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://wx.shop.example/u/INV7/m7"));
    }

    @Test
    public void channelMistakesChangeNothing() {
        StubServer server = AppRun.server();
        // A member whose level is not among those the user may give: nothing starts checked, and 确定 asks for a choice.
        MainActivity main = open(5, "渠道管理");
        // home is called directly so that main stays available for the member-list steps at the
        // end.
        ChannelManagementHomeActivity home = home(main);
        // Closing POWER right away offers only levels 1 and 2, while FISH is level 3, so the
        // dialog opens with nothing checked.
        DirectMemberActiivty direct = directMembers(home, server, POWER + "]");
        AppRun.tapRow(list(direct), 0, R.id.tvLevel);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.clickText(dialog, "确定");
        assertEquals("请选择会员等级", ShadowToast.getTextOfLatestToast());
        AppRun.clickText(dialog, "取消");
        // Pressing 确定 with no choice and then 取消 must not send changeMemberType at all.
        assertNull(server.lastRequest("channel/changeMemberType"));
        // A cancelled month pick leaves the sales list as it was.
        AppRun.data("channel/getNextChannelInfoList", PAGE);
        SaleAmountActivity sales = tap(home, R.id.rlSaleAmount, SaleAmountActivity.class, "2019年03月");
        clickParent(sales, "切换月份");
        RewardHistoryListActivity months = AppRun.next(sales, RewardHistoryListActivity.class);
        // Delivers a cancelled result with no data, as a back press from the picker would.
        shadowOf(sales).receiveResult(months.getIntent(), Activity.RESULT_CANCELED, null);
        AppRun.settle();
        // Only the first load of the sales list was made. The cancelled pick did not reload it.
        assertEquals(1, server.requests("channel/getNextChannelInfoList").size());
        // A member detail that fails to load: the error is said and 分享 does nothing.
        AppRun.data("family/getMemberDetail", "{\"code\":1,\"message\":\"会员不存在\"}");
        MeMenuJobsTest.tapLink(main, "我的会员");
        NewMyMemberListActivity members = myMembers(main);
        AppRun.tapRow(list(members), 0, 0);
        NewMemberDetailActivity detail = AppRun.next(members, NewMemberDetailActivity.class);
        AppRun.idleUntil(() -> "会员不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Drains any activities already started, so that the check after the 分享 tap sees only what
        // that tap starts.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            continue;
        }
        detail.findViewById(R.id.tvShare).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        // A failed load leaves the loading text in place instead of member fields.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("正在加载"));
    }
}
