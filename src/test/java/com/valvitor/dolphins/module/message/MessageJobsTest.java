/*
 * Robolectric tests that drive the message tab end to end. Each test sets JSON answers for chat or
 * interaction endpoints through AppRun, then uses messageTab to start and log into MainActivity
 * and open one entry. It follows the activity that entry starts and polls with AppRun.idleUntil
 * until the expected texts appear. Assertions check the screen texts gathered by shown and the
 * query or form fields the StubServer recorded. One test swaps the RxJava error handler and
 * restores it in a finally block. pull fires a SwipeRefreshLayout's refresh listener directly.
 */
package com.valvitor.dolphins.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The message tab: private chats, the chat screen, interaction notices (its system messages: MeMenuJobsTest, U12). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Member JSON reused as the sender in the chat-list and chat-message answers; its memberId m2
     * is what msg3 expects as the memberId query of the message request.
     */
    static final String FISH = "{\"memberId\":\"m2\",\"nickName\":\"小鱼\",\"memberTypeStr\":\"会员\"}";
    /**
     * A single chat-list entry sent by FISH with two new messages, shared by the msg1 to msg3
     * tests.
     */
    static final String CHATS = "{\"list\":[{\"fromMember\":" + FISH + ",\"content\":\"在吗\",\"createDate\":\"2019-03-02 10:00:00\",\"newMessages\":2}]}";
    /**
     * Answer for the superior endpoint; its nickname is the text tests look for to tell whether
     * the pinned chat is on screen.
     */
    static final String SUPERIOR = "{\"fromMember\":{\"memberId\":\"m9\",\"nickName\":\"上级海豚\",\"memberTypeStr\":\"店主\"},"
            + "\"content\":\"欢迎加入\",\"createDate\":\"2019-03-01 09:00:00\",\"newMessages\":1}";

    /** Logs in, opens the message tab and taps its entry `entryId`; returns the main activity. */
    static MainActivity messageTab(int entryId) {
        MainActivity main = (MainActivity) AppRun.start();
        // Login comes before the tab click so the tab opens in the logged-in state.
        AppRun.login(main);
        main.findViewById(R.id.tabMessage).performClick();
        // Lets the tab's pending work run before the entry inside it is clicked.
        AppRun.settle();
        main.findViewById(entryId).performClick();
        return main;
    }

    static List<String> shown(Activity activity) {
        // Called again inside each idleUntil condition, so every poll reads the current screen
        // rather than a snapshot.
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void msg1ChatsWithTheSuperiorPinned() {
        StubServer server = AppRun.server();
        AppRun.data("chat/getChatMsgList", CHATS);
        AppRun.data("chat/getSuperiorMessages", SUPERIOR);
        MainActivity main = messageTab(R.id.layoutMessageChat);
        PrivateMessageListActivity list = AppRun.next(main, PrivateMessageListActivity.class);
        // Waits for both the superior's name and the ordinary chat, so the list has been filled
        // from both endpoints.
        AppRun.idleUntil(() -> shown(list).contains("上级海豚") && shown(list).contains("小鱼"));
        System.out.println("MSG1 " + shown(list));
        // The first page is requested with pageOffset "1", and no searchName is sent while no
        // search is active.
        assertEquals("1", server.lastRequest("chat/getChatMsgList").query.get("pageOffset"));
        assertNull(server.lastRequest("chat/getChatMsgList").query.get("searchName"));
    }

    @Test
    public void msg1NoSuperiorHidesThePinnedChat() {
        AppRun.server();
        AppRun.data("chat/getChatMsgList", CHATS);
        // A code 1 answer with a message stands for "no superior": the chat list still loads, but
        // the pinned row's name never appears.
        AppRun.data("chat/getSuperiorMessages", "{\"code\":1,\"message\":\"已是顶点会员\"}");
        MainActivity main = messageTab(R.id.layoutMessageChat);
        PrivateMessageListActivity list = AppRun.next(main, PrivateMessageListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("小鱼"));
        System.out.println("MSG1E " + shown(list));
        assertFalse(shown(list).contains("上级海豚"));
    }

    @Test
    public void msg1ASuperiorErrorWithoutAMessageLeavesTheChats() {
        AppRun.server();
        AppRun.data("chat/getChatMsgList", CHATS);
        // Same refusal, but with a null message, to check that the missing text does not end the
        // screen.
        AppRun.data("chat/getSuperiorMessages", "{\"code\":1,\"message\":null}");
        // On a device an exception thrown in a callback ends the app; here Rx hands it to this handler.
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this handler and are collected
        // instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MainActivity main = messageTab(R.id.layoutMessageChat);
            PrivateMessageListActivity list = AppRun.next(main, PrivateMessageListActivity.class);
            AppRun.idleUntil(() -> shown(list).contains("小鱼"));
            AppRun.settle();
        } finally {
            // Reset runs in finally so the collecting handler cannot leak into later tests, even
            // when a wait above fails.
            RxJavaPlugins.reset();
        }
        // Comparing the list's string form with "[]" puts any captured throwables into the failure
        // message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void msg2SearchChatsByNameAndCancel() {
        StubServer server = AppRun.server();
        AppRun.data("chat/getChatMsgList", CHATS);
        AppRun.data("chat/getSuperiorMessages", SUPERIOR);
        MainActivity main = messageTab(R.id.layoutMessageChat);
        PrivateMessageListActivity list = AppRun.next(main, PrivateMessageListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("上级海豚"));
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("小鱼");
        // Sending the search IME action is what starts the search; setting the text alone is not
        // waited on.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls until the latest chat-list request carries the typed name as searchName.
        AppRun.idleUntil(() -> "小鱼".equals(server.lastRequest("chat/getChatMsgList").query.get("searchName")));
        AppRun.settle();
        System.out.println("MSG2 " + shown(list));
        // While a search is shown, the superior's pinned chat is hidden.
        assertFalse(shown(list).contains("上级海豚"));
        list.findViewById(R.id.tvCancel).performClick();
        // Cancel must both restore the pinned chat and send a fresh chat-list request without
        // searchName.
        AppRun.idleUntil(() -> shown(list).contains("上级海豚") && server.lastRequest("chat/getChatMsgList").query.get("searchName") == null);
        assertEquals(View.GONE, list.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void msg3ChatWithAMember() {
        StubServer server = AppRun.server();
        AppRun.data("chat/getChatMsgList", CHATS);
        // Two messages with incId 5 and 4; the later pull is expected to ask for earlier messages
        // with incId "4", the smaller of the two.
        AppRun.data("chat/getChatMesageList", "{\"list\":[{\"incId\":\"5\",\"fromMember\":" + FISH + ",\"content\":\"你好\",\"createDate\":\"2019-03-02 10:00:00\"},"
                + "{\"incId\":\"4\",\"fromMember\":{\"memberId\":\"10001\"},\"content\":\"早上好\",\"createDate\":\"2019-03-01 09:00:00\"}]}");
        AppRun.data("chat/sendChatMsg", "{\"incId\":\"6\",\"fromMember\":{\"memberId\":\"10001\"},\"content\":\"收到\",\"createDate\":\"2019-03-02 10:01:00\"}");
        MainActivity main = messageTab(R.id.layoutMessageChat);
        PrivateMessageListActivity list = AppRun.next(main, PrivateMessageListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("小鱼"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Clicks the second child row; the memberId assertion below confirms that this opened the
        // chat with m2.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Started intents without a component are skipped until the one naming an activity is
        // found.
        while (intent.getComponent() == null) {
            intent = shadowOf(list).getNextStartedActivity();
        }
        // Robolectric does not launch started activities, so the chat screen is built by hand from
        // the captured intent.
        ActivityController<PrivateMessageDetailActivity> chat = Robolectric.buildActivity(PrivateMessageDetailActivity.class, intent).setup();
        AppRun.idleUntil(() -> shown(chat.get()).contains("你好"));
        System.out.println("MSG3 " + shown(chat.get()));
        assertEquals("m2", server.lastRequest("chat/getChatMesageList").query.get("memberId"));
        // With the input empty, send must not reach the server, which the null lastRequest below
        // checks.
        chat.get().findViewById(R.id.tvSend).performClick();
        AppRun.settle();
        assertNull(server.lastRequest("chat/sendChatMsg"));
        EditText input = chat.get().findViewById(R.id.etContent);
        input.setText("收到");
        chat.get().findViewById(R.id.tvSend).performClick();
        // Success is shown by the input being cleared and the reply text appearing in the chat.
        AppRun.idleUntil(() -> input.length() == 0 && shown(chat.get()).contains("收到"));
        System.out.println("MSG3 " + shown(chat.get()));
        // The message text goes out as the form field content.
        assertEquals("收到", server.lastRequest("chat/sendChatMsg").form.get("content"));
        // Pull-to-refresh on the chat asks for older messages.
        pull(chat.get().findViewById(R.id.refreshLayout));
        AppRun.idleUntil(() -> "4".equals(server.lastRequest("chat/getChatMesageList").query.get("incId")));
        // The chat-list request count is taken before destroying the chat, so the wait below only
        // passes on a new request made after the chat closes.
        int before = server.requests("chat/getChatMsgList").size();
        chat.pause().stop().destroy();
        AppRun.idleUntil(() -> server.requests("chat/getChatMsgList").size() > before);
    }

    @Test
    public void msg4InteractionNoticeOpensThePost() {
        StubServer server = AppRun.server();
        // Two notices: a type 1 post whose content is HTML and a type 3 post; each must open a
        // different detail screen.
        AppRun.data("hd/getHdList", "{\"totalPage\":1,\"list\":["
                + "{\"hdId\":\"h1\",\"postId\":\"p1\",\"memberId\":\"m2\",\"nickName\":\"小鱼\",\"content\":\"赞了你的分享\",\"createDate\":\"2019-03-02 10:00:00\",\"post\":{\"type\":1,\"content\":\"<p>今天的分享</p>\"}},"
                + "{\"hdId\":\"h2\",\"postId\":\"p2\",\"memberId\":\"m3\",\"nickName\":\"小虾\",\"content\":\"评论了你的干货\",\"createDate\":\"2019-03-02 11:00:00\",\"post\":{\"type\":3,\"content\":\"护肤干货\"}}]}");
        MainActivity main = messageTab(R.id.layoutMessageInteractive);
        TopicMessageListActivity list = AppRun.next(main, TopicMessageListActivity.class);
        // The wait is on the post's text without its p tags.
        AppRun.idleUntil(() -> shown(list).contains("今天的分享"));
        System.out.println("MSG4 " + shown(list));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).performClick();
        // A click first marks the notice through hd/lookPostHd and only then opens the post.
        AppRun.idleUntil(() -> server.lastRequest("hd/lookPostHd") != null);
        AppRun.settle();
        assertEquals("h1", server.lastRequest("hd/lookPostHd").form.get("hdId"));
        GroupDetailActivity post = AppRun.next(list, GroupDetailActivity.class);
        // The opened detail screen receives the notice's postId as the extra "postId".
        assertEquals("p1", post.getIntent().getStringExtra("postId"));
        rows.getChildAt(1).performClick();
        AppRun.idleUntil(() -> "h2".equals(server.lastRequest("hd/lookPostHd").form.get("hdId")));
        AppRun.settle();
        // The type 3 notice opens GanhuoDetailActivity with postId p2.
        assertEquals("p2", AppRun.next(list, GanhuoDetailActivity.class).getIntent().getStringExtra("postId"));
    }

    @Test
    public void msg4FailedMarkShowsTheErrorAndStays() {
        AppRun.server();
        AppRun.data("hd/getHdList", "{\"totalPage\":1,\"list\":[{\"hdId\":\"h1\",\"postId\":\"p1\",\"memberId\":\"m2\",\"nickName\":\"小鱼\","
                + "\"content\":\"赞了你的分享\",\"createDate\":\"2019-03-02 10:00:00\",\"post\":{\"type\":1,\"content\":\"今天的分享\"}}]}");
        // Marking the notice fails with code 1, so the error message should appear as a toast.
        AppRun.data("hd/lookPostHd", "{\"code\":1,\"message\":\"帖子已删除\"}");
        MainActivity main = messageTab(R.id.layoutMessageInteractive);
        TopicMessageListActivity list = AppRun.next(main, TopicMessageListActivity.class);
        AppRun.idleUntil(() -> shown(list).contains("今天的分享"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        AppRun.idleUntil(() -> "帖子已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent and asserts that none carries a postId; the class name, if
        // any, serves as the assertion message.
        for (Intent intent = shadowOf(list).getNextStartedActivity(); intent != null; intent = shadowOf(list).getNextStartedActivity()) {
            assertNull(intent.getComponent() == null ? null : intent.getComponent().getClassName(), intent.getStringExtra("postId"));
        }
    }

    /**
     * SwipeRefreshLayout offers no public way to fire its listener, so the private mListener field
     * is read by reflection. setRefreshing(true) is called first to put the layout in the
     * refreshing state a real pull would produce. Reflection failures become IllegalStateException
     * so the test fails loudly.
     */
    static void pull(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
