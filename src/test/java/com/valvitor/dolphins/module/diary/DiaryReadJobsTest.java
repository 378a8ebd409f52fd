/*
 * Tests the reading side of the diary module in Robolectric: from a feed row to someone's book, an
 * entry, its comments, the author's page, follows, and the diaries of a product or a store. Each
 * test queues endpoint responses with AppRun.data before the tap that triggers the request, moves
 * on with AppRun.next, and polls with AppRun.idleUntil until the target rows or texts exist. The
 * row helper measures and lays out a RecyclerView by hand so that its view holders are bound
 * without a real screen. Own books use the plain memberNote endpoints and someone else's use the
 * open ones, so each navigation helper queues the matching set. Checks combine visible texts, view
 * visibility, toasts, started intents and the query or form fields the StubServer recorded.
 */
package com.valvitor.dolphins.module.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryBookDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryCommentDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryCommentListActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryGroupListActivity;
import com.valvitor.dolphins.module.diary.activity.MemberNoteIndexActivity;
import com.valvitor.dolphins.module.diary.activity.MyDiaryBookActivity;
import com.valvitor.dolphins.module.diary.fragment.DiaryHomeFragment;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeActivity;
import com.valvitor.dolphins.shared.bean.MeLinkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryReadJobsTest {
    /**
     * A one-entry feed by member m2 for book b1, with sku s1 and store st1; its price 19900 is
     * shown as ¥199 on the book page.
     */
    private static final String FEED = "{\"list\":[{\"bookId\":\"b1\",\"memberId\":\"m2\",\"nickName\":\"小美\","
            + "\"memberType\":1,\"memberTypeStr\":\"VIP会员\",\"note\":\"第一天\",\"skuId\":\"s1\",\"storeId\":\"st1\","
            + "\"skuTitle\":\"水光针\",\"storeName\":\"深圳店\",\"price\":19900,\"createDate\":\"2019-05-01 10:00:00\"}],"
            + "\"total\":1,\"totalPage\":1,\"ex\":{\"lastEndDate\":\"2019-05-01 10:00:00\"}}";
    /**
     * Book b1 with three preImages, which become three children of layoutImage, and noteQuantity
     * 2, which shows as 共2篇日记.
     */
    private static final String BOOK = "{\"bookId\":\"b1\",\"memberId\":\"m2\",\"nickName\":\"小美\",\"headImage\":\"http://img/h.jpg\",\"memberType\":1,"
            + "\"memberTypeStr\":\"VIP会员\",\"createDate\":\"2019-05-01 10:00:00\",\"noteQuantity\":2,"
            + "\"preImages\":[\"http://img/1.jpg\",\"http://img/2.jpg\",\"http://img/3.jpg\"],\"skuId\":\"s1\","
            + "\"storeId\":\"st1\",\"skuTitle\":\"水光针\",\"storeName\":\"深圳店\",\"price\":19900,\"serverTime\":\"2019-05-01\"}";
    /**
     * Two entries, n2 before n1, the order a time-descending request returns, so row 0 is 消肿了 and
     * row 1 is 第1篇日记.
     */
    private static final String NOTES = "{\"list\":[" + note("n2", "2", "消肿了", 1) + "," + note("n1", "1", "有点肿", 1)
            + "],\"total\":2,\"totalPage\":1}";
    /**
     * Comment c1 by 小丽 on entry n2 with one reply shown out of replyCommentCount 5, which appears
     * as 查看全部5条回复; d13 reuses it with the count changed.
     */
    private static final String COMMENT = "{\"commentId\":\"c1\",\"noteId\":\"n2\",\"noteMemberId\":\"m2\",\"memberId\":\"m3\","
            + "\"nickName\":\"小丽\",\"memberTypeStr\":\"普通会员\",\"content\":\"好看\",\"createDate\":\"2019-05-09 10:00:00\","
            + "\"replyCommentCount\":5,\"replyComments\":[{\"commentId\":\"r1\",\"nickName\":\"小美\",\"byMemberId\":\"m3\","
            + "\"byNickName\":\"小丽\",\"content\":\"谢谢\"}]}";
    /**
     * Two comments on a first page out of total 5 and totalPage 3.
     */
    private static final String COMMENTS = "{\"list\":[" + COMMENT + ",{\"commentId\":\"c2\",\"noteId\":\"n2\","
            + "\"noteMemberId\":\"m2\",\"nickName\":\"阿花\",\"content\":\"求店名\",\"createDate\":\"2019-05-09 11:00:00\"}],"
            + "\"total\":5,\"totalPage\":3}";

    /**
     * Builds one entry whose title, date and index come from the index, for example index 2 gives
     * 治疗后第2天 and 2019-05-02. The status is the one value that varies: d9 passes 2 for its own
     * entry and expects the review failure tip with checkResult 图片不清晰.
     */
    private static String note(String id, String index, String text, int status) {
        return "{\"noteId\":\"" + id + "\",\"memberId\":\"m2\",\"bookId\":\"b1\",\"indexNumber\":\"" + index + "\","
                + "\"noteTitle\":\"治疗后第" + index + "天\",\"note\":\"" + text + "\",\"selectTime\":\"2019-05-0" + index + "\","
                + "\"browseNum\":\"30\",\"praiseNum\":\"4\",\"commentNum\":\"5\",\"isPraise\":0,\"status\":" + status + ","
                + "\"statusStr\":\"审核失败\",\"checkResult\":\"图片不清晰\",\"images\":[\"http://img/a.jpg\",\"http://img/b.jpg\"]}";
    }

    /** Starts the app with the feed's data and waits for tab 0's list (its pull to refresh starts after 100 ms). */
    private static MainActivity startFeed() {
        AppRun.data("page/getDiaryHomeElement", "[]");
        AppRun.data("memberNote/getProductServerCategory", "[]");
        AppRun.data("memberNote/getFirstPageNoteList", FEED);
        MainActivity main = (MainActivity) AppRun.start();
        // feedList is null until tab 0's child fragment exists, and row is null until the first
        // feed item is bound, so both must hold before any row can be tapped.
        AppRun.idleUntil(() -> feedList(main) != null && row(feedList(main), 0) != null);
        return main;
    }

    /**
     * The list is the recyclerView of tab 0's first child fragment; null while DiaryHomeFragment
     * has no child fragments yet.
     */
    private static RecyclerView feedList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiaryHomeFragment && !f.getChildFragmentManager().getFragments().isEmpty()) {
                return f.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The row of data item i (after the list's header). */
    private static View row(RecyclerView list, int i) {
        // Before the list has a width, 320 px is used so that the measure still gives rows a real
        // size.
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        // Exact width and at most 4000 px height, with a layout right after, make the RecyclerView
        // create and bind holders for its items inside the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Returns null while the data is too short, so the helper also works as a polling
        // condition for idleUntil.
        if (adapter == null || adapter.getData().size() <= i) {
            return null;
        }
        // Adapter positions count the header views first, so data item i is at header count plus
        // i.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + i);
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The activity's own view with this id (not one inside a list row). */
    private static View view(Activity activity, int id) {
        // Searches from the decor view, which also finds views outside the content, such as a
        // header placed above a list.
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        // Does not descend into RecyclerViews, because list rows reuse ids such as tvDiaryConent
        // and would otherwise be found before the activity's own view.
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        View v = view(activity, id);
        // Falls back to the activity's findViewById when the id exists only inside a list, so a
        // text can still be read.
        return ((TextView) (v != null ? v : activity.findViewById(id))).getText().toString();
    }

    /** Forgets the activities started so far, so that a test can check that a tap starts none. */
    private static void drainStarted(Activity activity) {
        // Pops started intents until the shadow's queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    private static int likeIcon(DiaryDetailActivity detail) {
        // Reads back the drawable resource the like icon was created from, which tells the liked
        // icon from the unliked one.
        return shadowOf(((ImageView) detail.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    /** Feed row -> someone else's book (D8). */
    private static DiaryBookDetailActivity openFeedBook(MainActivity main) {
        // Someone else's book is loaded through the open endpoints, which are queued before the
        // row tap sends them.
        AppRun.data("memberNote/open/getNoteBook", BOOK);
        AppRun.data("memberNote/open/getNoteList", NOTES);
        row(feedList(main), 0).performClick();
        DiaryBookDetailActivity book = AppRun.next(main, DiaryBookDetailActivity.class);
        // Waits for the second entry row, so both NOTES entries are bound, then settles any
        // remaining work.
        AppRun.idleUntil(() -> row(list(book), 1) != null);
        AppRun.settle();
        return book;
    }

    /** Feed row -> book -> first entry (D9, someone else's). */
    private static DiaryDetailActivity openFeedEntry(MainActivity main) {
        // The detail response wraps entry n2 and the book, matching row 0 of NOTES, which is the
        // entry tapped below.
        AppRun.data("memberNote/open/getNoteDetail", "{\"note\":" + note("n2", "2", "消肿了", 1) + ",\"noteBook\":" + BOOK + "}");
        AppRun.data("memberNote/getNoteCommentList", COMMENTS);
        DiaryBookDetailActivity book = openFeedBook(main);
        row(list(book), 0).performClick();
        DiaryDetailActivity detail = AppRun.next(book, DiaryDetailActivity.class);
        // The entry counts as loaded once its text view shows anything.
        AppRun.idleUntil(() -> text(detail, R.id.tvDiaryConent).length() > 0);
        return detail;
    }

    /** Logged in, tab 0's 写日记 -> my books -> first book (D8, my own). */
    private static DiaryBookDetailActivity openOwnBook(MainActivity main) {
        // Own books go through the logged-in endpoints getNoteBookList and getNoteList instead of
        // the open ones.
        AppRun.data("memberNote/getNoteBookList", "{\"list\":[" + BOOK + "],\"total\":1,\"totalPage\":1}");
        AppRun.data("memberNote/getNoteList", NOTES);
        // The login must come first, because the 写日记 button leads to the member's own books.
        AppRun.login(main);
        main.findViewById(R.id.tvAddDiary).performClick();
        MyDiaryBookActivity books = AppRun.next(main, MyDiaryBookActivity.class);
        AppRun.idleUntil(() -> row(list(books), 0) != null);
        row(list(books), 0).performClick();
        DiaryBookDetailActivity book = AppRun.next(books, DiaryBookDetailActivity.class);
        AppRun.idleUntil(() -> row(list(book), 1) != null);
        return book;
    }

    @Test
    public void d8FeedRowOpensSomeoneElsesBookSortedByTime() {
        StubServer server = AppRun.server();
        MainActivity main = startFeed();
        DiaryBookDetailActivity book = openFeedBook(main);
        List<String> texts = texts(book);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小美的美丽日记", "小美", "VIP会员",
                "2019-05-01创建", "共2篇日记", "时间倒序", "水光针", "深圳店", "¥199")));
        assertEquals("消肿了", ((TextView) row(list(book), 0).findViewById(R.id.tvDiaryConent)).getText().toString());
        assertEquals("第1篇日记", ((TextView) row(list(book), 1).findViewById(R.id.tvDiaryIndex)).getText().toString());
        assertEquals(3, ((ViewGroup) book.findViewById(R.id.layoutImage)).getChildCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.layoutTopSku).getVisibility());
        // On someone else's book the write and edit buttons are hidden.
        assertEquals(View.GONE, book.findViewById(R.id.tvWrite).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.tvEdit).getVisibility());
        StubServer.Request req = server.lastRequest("memberNote/open/getNoteList");
        assertEquals("b1", req.query.get("bookId"));
        // The first load asks for time-descending order, desc, for book b1; the book itself is
        // fetched by its owner m2.
        assertEquals("desc", req.query.get("orderBy"));
        assertEquals("m2", server.lastRequest("memberNote/open/getNoteBook").query.get("memberId"));

        book.findViewById(R.id.tvSort).performClick();
        // A sort tap reloads both the entry list and the book, so both counts reach 2 before the
        // checks run.
        AppRun.idleUntil(() -> server.requests("memberNote/open/getNoteList").size() == 2
                && server.requests("memberNote/open/getNoteBook").size() == 2);
        AppRun.settle();
        assertEquals("时间正序", text(book, R.id.tvSort));
        // The label switches to 时间正序 and the request order to asc.
        assertEquals("asc", server.lastRequest("memberNote/open/getNoteList").query.get("orderBy"));
        assertEquals(2, server.requests("memberNote/open/getNoteBook").size());
    }

    @Test
    public void d8BookNotLoadedYetIgnoresProductAndRefusesToWrite() {
        AppRun.server();
        // Queued before start so that the own book's getNoteBook fails while its entry list still
        // loads.
        AppRun.data("memberNote/getNoteBook", "{\"code\":1,\"message\":\"日记本不存在\"}");
        MainActivity main = startFeed();
        DiaryBookDetailActivity own = openOwnBook(main);
        assertEquals(View.VISIBLE, own.findViewById(R.id.tvWrite).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.tvEdit).getVisibility());
        // The book failed to load, so the product bar stays hidden even on one's own book.
        assertEquals(View.GONE, own.findViewById(R.id.layoutTopSku).getVisibility());
        drainStarted(own);
        own.findViewById(R.id.tvWrite).performClick();
        // Writing needs the loaded book: the tap only toasts 获取数据失败 and starts nothing.
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(own).getNextStartedActivity());

        // The same case for someone else's book, through the open endpoint.
        AppRun.data("memberNote/open/getNoteBook", "{\"code\":1,\"message\":\"日记本不存在\"}");
        AppRun.data("memberNote/open/getNoteList", NOTES);
        row(feedList(main), 0).performClick();
        DiaryBookDetailActivity other = AppRun.next(main, DiaryBookDetailActivity.class);
        AppRun.idleUntil(() -> "日记本不存在".equals(ShadowToast.getTextOfLatestToast()));
        drainStarted(other);
        other.findViewById(R.id.layoutTopSku).performClick();
        // The product bar is visible but its tap starts nothing while no book is loaded.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void d9OwnEntryShowsTextImagesCountsCommentsAndReviewFailure() {
        StubServer server = AppRun.server();
        // Own entries load from getMyNoteDetail; status 2 brings up the review failure tip below.
        AppRun.data("memberNote/getMyNoteDetail", "{\"note\":" + note("n2", "2", "消肿了", 2) + ",\"noteBook\":" + BOOK + "}");
        AppRun.data("memberNote/getNoteCommentList", COMMENTS);
        MainActivity main = startFeed();
        DiaryBookDetailActivity book = openOwnBook(main);
        row(list(book), 0).performClick();
        DiaryDetailActivity detail = AppRun.next(book, DiaryDetailActivity.class);
        // Waits for both the entry text and the two comments in the detail's list before checking.
        AppRun.idleUntil(() -> text(detail, R.id.tvDiaryConent).length() > 0
                && ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("消肿了", text(detail, R.id.tvDiaryConent));
        assertEquals("治疗后第2天", text(detail, R.id.tvDiaryTitle));
        assertEquals("30", text(detail, R.id.tvReadCount));
        assertEquals("评论(5)", text(detail, R.id.tvCommentCount));
        assertEquals("共2篇日记", text(detail, R.id.tvDiaryNum));
        // The detail shows both comments and sends pageSize 2 for its comment request, while the
        // link leads to all 5.
        assertEquals("查看全部5条评论", text(detail, R.id.tvCheckAllComment));
        assertEquals(View.VISIBLE, view(detail, R.id.tvCheckAllComment).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlErrorTip).getVisibility());
        assertEquals("图片不清晰", text(detail, R.id.tvCheckResult));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutTopSku).getVisibility());
        assertEquals("n2", server.lastRequest("memberNote/getMyNoteDetail").query.get("noteId"));
        assertEquals("2", server.lastRequest("memberNote/getNoteCommentList").query.get("pageSize"));
        ViewGroup images = detail.findViewById(R.id.layoutImages);
        assertEquals(2, images.getChildCount());
        // Tapping the second image starts the photo preview activity of the photo picker library.
        images.getChildAt(1).performClick();
        assertEquals("cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.tvRewrite).performClick();
        // Rewrite hands the entry to the next screen as a DiaryModel extra named diary, carrying
        // noteId n2.
        assertEquals("n2", ((com.valvitor.dolphins.module.diary.model.DiaryModel)
                shadowOf(detail).getNextStartedActivity().getSerializableExtra("diary")).noteId);
    }

    @Test
    public void d9ProductBarIgnoredUntilEntryLoads() {
        AppRun.server();
        // The entry detail fails, so the book data never arrives and the product bar has nothing
        // to open.
        AppRun.data("memberNote/open/getNoteDetail", "{\"code\":1,\"message\":\"日记已删除\"}");
        AppRun.data("memberNote/getNoteCommentList", COMMENTS);
        MainActivity main = startFeed();
        DiaryBookDetailActivity book = openFeedBook(main);
        row(list(book), 0).performClick();
        DiaryDetailActivity detail = AppRun.next(book, DiaryDetailActivity.class);
        AppRun.idleUntil(() -> "日记已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutTopSku).getVisibility());
        drainStarted(detail);
        detail.findViewById(R.id.layoutTopSku).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void d10LikeAndUnlikeAnEntry() {
        StubServer server = AppRun.server();
        MainActivity main = startFeed();
        // Logged in before opening, so the like tap sends a request instead of asking for a login.
        AppRun.login(main);
        DiaryDetailActivity detail = openFeedEntry(main);
        assertEquals(R.drawable.ic_like_default, likeIcon(detail));
        detail.findViewById(R.id.ivLike).performClick();
        AppRun.idleUntil(() -> likeIcon(detail) == R.drawable.ic_like_click);
        StubServer.Request req = server.lastRequest("memberNote/addNotePraise");
        // A like is posted as form fields with the entry id n2 and its author m2.
        assertEquals("n2", req.form.get("noteId"));
        assertEquals("m2", req.form.get("noteMemberId"));
        // Tapping the like text on a liked entry cancels the like, and the icon returns to the
        // default.
        detail.findViewById(R.id.tvLike).performClick();
        AppRun.idleUntil(() -> likeIcon(detail) == R.drawable.ic_like_default);
        assertEquals("n2", server.lastRequest("memberNote/cancelNotePraise").form.get("noteId"));
    }

    @Test
    public void d10LikeNeedsLoginAndAFailedLikeIsUndone() {
        StubServer server = AppRun.server();
        MainActivity main = startFeed();
        DiaryDetailActivity detail = openFeedEntry(main);
        // Logged out, the tap only toasts 请先登录 and starts LoginActivity; settle confirms no like
        // request follows later.
        detail.findViewById(R.id.ivLike).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.valvitor.dolphins.module.user.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        AppRun.settle();
        assertNull(server.lastRequest("memberNote/addNotePraise"));

        AppRun.login(main);
        // The like request now fails on the server side with a message.
        AppRun.data("memberNote/addNotePraise", "{\"code\":1,\"message\":\"操作太频繁\"}");
        detail.findViewById(R.id.ivLike).performClick();
        AppRun.idleUntil(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the icon is back to unliked and the loading dialog is closed.
        assertEquals(R.drawable.ic_like_default, likeIcon(detail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.ivLike).performClick();
        // The second tap sends addNotePraise again, not cancelNotePraise, proving that the failed
        // like left the entry unliked.
        AppRun.idleUntil(() -> server.requests("memberNote/addNotePraise").size() == 2);
        assertNull(server.lastRequest("memberNote/cancelNotePraise"));
    }

    @Test
    public void d12AllCommentsWithNestedReplies() {
        StubServer server = AppRun.server();
        MainActivity main = startFeed();
        DiaryDetailActivity detail = openFeedEntry(main);
        // The all-comments link is the detail's own view, found outside its list.
        view(detail, R.id.tvCheckAllComment).performClick();
        DiaryCommentListActivity all = AppRun.next(detail, DiaryCommentListActivity.class);
        AppRun.idleUntil(() -> row(list(all), 1) != null);
        List<String> texts = texts(all);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("全部评论", "小丽", "好看",
                "小美 回复 小丽 : 谢谢", "查看全部5条回复", "阿花", "求店名")));
        StubServer.Request req = server.lastRequest("memberNote/getNoteCommentList");
        // The full list asks for pages of 10, against the detail's 2.
        assertEquals("10", req.query.get("pageSize"));
        assertEquals("n2", req.query.get("noteId"));
        assertEquals("m2", req.query.get("noteMemberId"));
    }

    @Test
    public void d13OneCommentWithItsReplies() {
        StubServer server = AppRun.server();
        // The reply list's ex carries the parent comment with replyCommentCount set to 2, which
        // the page shows as 共2条回复.
        AppRun.data("memberNote/getNoteCommentDetailList", "{\"list\":[{\"commentId\":\"r1\",\"nickName\":\"小美\","
                + "\"byMemberId\":\"m3\",\"byNickName\":\"小丽\",\"content\":\"谢谢\"},{\"commentId\":\"r2\",\"nickName\":\"小丽\","
                + "\"content\":\"不客气\"}],\"total\":2,\"totalPage\":1,\"ex\":" + COMMENT.replace("\"replyCommentCount\":5", "\"replyCommentCount\":2") + "}");
        MainActivity main = startFeed();
        DiaryDetailActivity detail = openFeedEntry(main);
        view(detail, R.id.tvCheckAllComment).performClick();
        DiaryCommentListActivity all = AppRun.next(detail, DiaryCommentListActivity.class);
        AppRun.idleUntil(() -> row(list(all), 0) != null);
        row(list(all), 0).performClick();
        DiaryCommentDetailActivity one = AppRun.next(all, DiaryCommentDetailActivity.class);
        AppRun.idleUntil(() -> row(list(one), 1) != null);
        List<String> texts = texts(one);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("评论详情", "小丽", "好看", "共2条回复",
                "回复 小丽 : 谢谢", "不客气")));
        StubServer.Request req = server.lastRequest("memberNote/getNoteCommentDetailList");
        assertEquals("c1", req.query.get("commentId"));
        assertEquals("n2", req.query.get("noteId"));
        assertEquals("m2", req.query.get("noteMemberId"));
    }

    /**
     * Member m2's page data; %d takes attentionStatus, where 0 shows 加关注, 1 shows 已关注 and 2 hides
     * the button.
     */
    private static final String MEMBER = "{\"id\":\"m2\",\"nickName\":\"小美\",\"memberType\":1,\"memberTypeStr\":\"VIP会员\","
            + "\"attentionNum\":3,\"attentionStatus\":%d}";

    /** Feed row's name or avatar -> the member's diary home page (D14). */
    private static MemberNoteIndexActivity openMember(MainActivity main, int viewId) {
        // Both the name and the avatar of a feed row open the member page; the tests use one each.
        row(feedList(main), 0).findViewById(viewId).performClick();
        MemberNoteIndexActivity page = AppRun.next(main, MemberNoteIndexActivity.class);
        // The page is ready once the follow count is shown and the first diary row is bound.
        AppRun.idleUntil(() -> text(page, R.id.tvAttentionNum).length() > 0 && row(list(page), 0) != null);
        return page;
    }

    @Test
    public void d14MemberPageFromTheFeed() {
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 0));
        MemberNoteIndexActivity page = openMember(startFeed(), R.id.tvName);
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小美", "VIP会员", "关注数 3", "加关注", "第一天")));
        assertEquals("m2", server.lastRequest("memberNote/getMemberNoteIndex").query.get("memberId"));
        // The member id is sent both for the profile and for that member's feed.
        assertEquals("m2", server.lastRequest("memberNote/getFirstPageNoteList").query.get("memberId"));
        drainStarted(page);
        row(list(page), 0).performClick();
        android.content.Intent book = shadowOf(page).getNextStartedActivity();
        assertEquals(DiaryBookDetailActivity.class.getName(), book.getComponent().getClassName());
        // A book opened from a member page carries a true index extra.
        assertTrue(book.getBooleanExtra("index", false));
    }

    @Test
    public void d15FollowThenUnfollowAMember() {
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 0));
        MemberNoteIndexActivity page = openMember(startFeed(), R.id.ivAvatar);
        // Queued before the tap, so the reload that follows the follow returns attentionStatus 1
        // and the button reads 已关注.
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 1));
        page.findViewById(R.id.tvAttention).performClick();
        AppRun.idleUntil(() -> "已关注".equals(text(page, R.id.tvAttention)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("m2", server.lastRequest("memberNote/attentionMember").form.get("attentionMemberId"));

        // Back to status 0, so the reload after unfollowing shows 加关注 again.
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 0));
        page.findViewById(R.id.tvAttention).performClick();
        AppRun.idleUntil(() -> "加关注".equals(text(page, R.id.tvAttention)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("m2", server.lastRequest("memberNote/cancelAttentionMember").form.get("attentionMemberId"));
        // Three profile loads: opening the page, after following and after unfollowing.
        assertEquals(3, server.requests("memberNote/getMemberNoteIndex").size());
    }

    @Test
    public void d15FailedFollowHidesLoadingAndMutualFollowHidesTheButton() {
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 0));
        // The follow request fails with a server message.
        AppRun.data("memberNote/attentionMember", "{\"code\":1,\"message\":\"不能关注自己\"}");
        MainActivity main = startFeed();
        MemberNoteIndexActivity page = openMember(main, R.id.tvName);
        page.findViewById(R.id.tvAttention).performClick();
        AppRun.idleUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加关注", text(page, R.id.tvAttention));
        // The failed follow does not reload the profile: it is still the single load from opening
        // the page.
        assertEquals(1, server.requests("memberNote/getMemberNoteIndex").size());

        // Status 2 for a new page from the same feed row: the follow button and its divider line
        // are both hidden.
        AppRun.data("memberNote/getMemberNoteIndex", String.format(MEMBER, 2));
        MemberNoteIndexActivity mutual = openMember(main, R.id.tvName);
        assertEquals(View.GONE, mutual.findViewById(R.id.tvAttention).getVisibility());
        assertEquals(View.GONE, mutual.findViewById(R.id.viewLine).getVisibility());
        assertTrue(texts(mutual).contains("关注数 3"));
    }

    @Test
    public void d16DiariesOfAProductAndOfAStore() {
        StubServer server = AppRun.server();
        // The sku response gives productId p1, which the product's diary list then sends.
        AppRun.data("product/getSkuById", "{\"skuId\":\"s1\",\"productId\":\"p1\",\"name\":\"水光针\",\"retailPrice\":19900,"
                + "\"marketPrice\":29900,\"images\":[\"http://img/s.jpg\"]}");
        AppRun.data("product/getDetailById", "{\"productId\":\"p1\",\"content\":\"<p>说明</p>\"}");
        AppRun.data("memberNote/getProductNoteList", FEED);
        MainActivity main = startFeed();
        row(feedList(main), 0).findViewById(R.id.layoutProduct).performClick();
        ServiceProductDetailActivity product = AppRun.next(main, ServiceProductDetailActivity.class);
        // 相关日记(1) comes from FEED's total of 1.
        AppRun.idleUntil(() -> text(product, R.id.tvDiaryCount).equals("相关日记(1)"));
        product.findViewById(R.id.layoutDiaryAll).performClick();
        DiaryGroupListActivity diaries = AppRun.next(product, DiaryGroupListActivity.class);
        AppRun.idleUntil(() -> row(list(diaries), 0) != null);
        List<String> texts = texts(diaries);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("相关日记", "小美", "第一天")));
        // Inside a product's own diary list, the row's product bar is hidden.
        assertEquals(View.GONE, row(list(diaries), 0).findViewById(R.id.layoutProduct).getVisibility());
        StubServer.Request req = server.lastRequest("memberNote/getProductNoteList");
        assertEquals("p1", req.query.get("productId"));
        assertEquals("10", req.query.get("pageSize"));
        drainStarted(diaries);
        row(list(diaries), 0).performClick();
        // A row in this list opens the book with bookId b1 as a string extra.
        assertEquals("b1", shadowOf(diaries).getNextStartedActivity().getStringExtra("bookId"));

        // A store owner's "我的门店" menu "美丽日记": the same list for the store.
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"店主\",\"memberType\":4,\"serverType\":0}");
        AppRun.data("stat/myStat", "{\"storeInfoCommitStatus\":1}");
        AppRun.data("store/getMemberStore", "{\"storeId\":\"st1\",\"storeName\":\"深圳店\"}");
        AppRun.login(main);
        tapTitled(main.findViewById(R.id.rvMeLinks), "我的门店");
        StoreHomeActivity store = AppRun.next(main, StoreHomeActivity.class);
        AppRun.idleUntil(() -> "深圳店".equals(text(store, R.id.tvStoreTitle)));
        tapTitled(store.findViewById(R.id.rvMenus), "美丽日记");
        DiaryGroupListActivity storeDiaries = AppRun.next(store, DiaryGroupListActivity.class);
        AppRun.idleUntil(() -> row(list(storeDiaries), 0) != null);
        // The store's list shows the sku and store together, as 水光针·深圳店, and is requested with
        // storeId st1.
        assertTrue(texts(storeDiaries).containsAll(Arrays.asList("美丽日记", "小美", "水光针·深圳店")));
        assertEquals("st1", server.lastRequest("memberNote/getProductNoteList").query.get("storeId"));
    }

    /** Taps the row titled `title` of a MeLinksAdapter list (the me page's links, the store's menu). */
    private static void tapTitled(RecyclerView links, String title) {
        // The list must be backed by a BaseQuickAdapter of MeLinkModel, whose titles are matched
        // below.
        @SuppressWarnings("unchecked")
        List<MeLinkModel> models = ((BaseQuickAdapter<MeLinkModel, ?>) links.getAdapter()).getData();
        // Taps the first row with an equal title; a missing title fails the test instead of
        // tapping nothing.
        for (int i = 0; i < models.size(); i++) {
            if (title.equals(models.get(i).title)) {
                AppRun.tapRow(links, i, 0);
                return;
            }
        }
        throw new AssertionError("no link " + title);
    }
}
