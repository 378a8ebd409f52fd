/*
 * Robolectric tests for the community reached from the home tab: the feed, shares, tips and tools
 * lists, post detail, likes, comments, saving and sharing. home sets the feed answer, starts the
 * app, optionally logs in, opens the home tab and clears earlier started activities, so later
 * checks only see what the test triggers. Rows are reached through rowView, which measures and
 * lays out a RecyclerView at a fixed size so its view holders are bound. Position 0 is the header,
 * with the banner and entry buttons, and feed posts start at position 1. served writes real image
 * files into the server's upload directory, so the save and share tests fetch real bytes.
 * Assertions cover screen texts, dialogs, toasts, the clipboard, broadcasts and the requests the
 * StubServer recorded.
 */
package com.valvitor.dolphins.module.newGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.home.HomeFragment;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.LikeActivity;
import com.valvitor.dolphins.module.newGroup.dialog.GroupMenuDialog;
import com.valvitor.dolphins.module.newGroup.fragment.GroupListFragment;
import com.valvitor.dolphins.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** The community under the home tab: feed, shares, tips lists, post detail, like, comment, save, share. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Builds one post's JSON. images is inserted between the iocUrl brackets, so it must already
     * be quoted and comma-joined, and commentBeans goes into its array the same way. commentNum is
     * fixed at 1 and isPraise at 0, so a like moves the count from praise to praise + 1. For
     * example, post("p2", "", 0, "") gives a post with empty image and comment lists.
     */
    static String post(String id, String images, int praise, String commentBeans) {
        return "{\"postId\":\"" + id + "\",\"memberId\":\"m1\",\"nickName\":\"海豚妈妈\",\"type\":1,\"content\":\"今天的分享\","
                + "\"createDate\":\"2024-01-02 10:00:00\",\"praiseNum\":" + praise + ",\"commentNum\":1,\"isPraise\":0,"
                + "\"exts\":{\"type\":4,\"iocUrl\":[" + images + "]},\"commentBeans\":[" + commentBeans + "],"
                + "\"praisePersions\":[{\"memberId\":\"m3\",\"nickName\":\"小虾\"}]}";
    }

    /**
     * One comment by m2 on p1, used both inside feed posts and as the comment-page answer.
     */
    static final String COMMENT = "{\"commentId\":\"c1\",\"postId\":\"p1\",\"content\":\"好看\",\"nickName\":\"小鱼\",\"memberId\":\"m2\",\"type\":1,\"createDate\":\"2024-01-02 11:00:00\"}";
    /**
     * Post p1 with one image URL on port 1 and praiseNum 1; the like test expects the count to go
     * 1, 2, 1.
     */
    static final String POST = post("p1", "\"http://127.0.0.1:1/a.jpg\"", 1, COMMENT);

    /** The started app on its home tab (the community), with the feed answered by `feed` posts. */
    static MainActivity home(boolean login, String... feed) {
        // The feed answer is set before the app starts so the first feed load receives it;
        // totalPage 1 means there is no further page.
        AppRun.data("posts/beautyCircle", "{\"list\":[" + String.join(",", feed) + "],\"totalPage\":1}");
        MainActivity main = (MainActivity) AppRun.start();
        if (login) {
            AppRun.login(main);
        }
        main.findViewById(R.id.tabHomeLayout).performClick();
        AppRun.settle();
        // Clears activities started during startup and login, so the next started activity is one
        // the test caused.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The list of the home tab's page (HomeFragment). */
    static RecyclerView homeList(MainActivity main) {
        // Searches the main activity's fragments for the home page and fails the test if none is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no home page");
    }

    /** The view `id` in the list's row at adapter position `position` (headers count). */
    static View rowView(RecyclerView list, int position, int id) {
        // Robolectric does no real layout, so the list is measured and laid out by hand at 1080 by
        // 4000. The tall height lets several rows bind; findViewHolderForAdapterPosition returns
        // null for unbound positions, which the assertion reports.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        // An id of 0 asks for the whole row view rather than a child.
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The fragments of a tab host of the community (GroupActivity, GanhuoActivity). */
    static <T extends Fragment> List<T> pages(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Keeps only fragments of the requested class; the result is empty when none match.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                out.add(type.cast(fragment));
            }
        }
        return out;
    }

    static GroupListFragment page(GroupActivity activity, boolean upShare, int postType) {
        for (GroupListFragment page : pages(activity, GroupListFragment.class)) {
            // Tells the tab host's list pages apart by their isUpShare and postType arguments; in
            // g2 the page with isUpShare true has no publish button.
            if (page.getArguments().getBoolean("isUpShare") == upShare && page.getArguments().getInt("postType") == postType) {
                return page;
            }
        }
        throw new AssertionError("no page " + upShare + " " + postType);
    }

    static boolean requested(StubServer server, String path, String key, String value) {
        // Scans every recorded request rather than only the last one, since a tab host's pages
        // each make their own feed request.
        for (StubServer.Request request : server.requests(path)) {
            if (value.equals(request.query.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tips post with a title, HTML content, one image and browseNum 30; the title is the text g4
     * waits for, and 30 is expected on screen.
     */
    static final String TIP = "{\"postId\":\"t1\",\"memberId\":\"m1\",\"nickName\":\"达人小美\",\"title\":\"控油小技巧\",\"content\":\"<p>少洗脸</p>\","
            + "\"createDate\":\"2024-01-02 10:00:00\",\"commentNum\":2,\"browseNum\":30,\"exts\":{\"type\":1,\"iocUrl\":[\"http://127.0.0.1:1/t.jpg\"]},"
            + "\"commentBeans\":[],\"praisePersions\":[]}";

    /** G5: the post from the home feed, with its comments answered. */
    static GroupDetailActivity detail(MainActivity main, String post, int commentPages) {
        AppRun.data("posts/postsDetail", post);
        // total is commentPages times 20, so detail(main, POST, 2) answers total 40 and totalPage
        // 2, which leaves a second page to request.
        AppRun.data("posts/commentDetail", "{\"list\":[" + COMMENT + "],\"total\":" + commentPages * 20 + ",\"totalPage\":" + commentPages + "}");
        // Clicking the content of row 1, the first feed post, opens its detail.
        rowView(homeList(main), 1, R.id.tvContent).performClick();
        GroupDetailActivity detail = AppRun.next(main, GroupDetailActivity.class);
        // Waits until the detail content text is non-empty, meaning the postsDetail answer has
        // been drawn.
        AppRun.idleUntil(() -> text(detail.findViewById(R.id.tvContent)).length() > 0);
        AppRun.settle();
        return detail;
    }

    /** Files served by the stand-in, as a post's image list. */
    static String served(StubServer server, String... names) throws Exception {
        StringBuilder urls = new StringBuilder();
        for (String name : names) {
            // Each file holds "image " plus its name in UTF-8, so g13 can check the saved bytes.
            Files.write(new File(server.getUploadDir(), name).toPath(), ("image " + name).getBytes("UTF-8"));
            // Joins quoted URLs with commas: served(server, "s1.jpg", "s2.jpg") yields the base
            // URL plus uploads/s1.jpg and uploads/s2.jpg, each in quotes, separated by a comma.
            urls.append(urls.length() == 0 ? "" : ",").append('"').append(server.getBaseUrl()).append("uploads/").append(name).append('"');
        }
        return urls.toString();
    }

    /** Where the app saves pictures (DCIM/Camera). */
    static File camera() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    static void grantStorage() {
        // Grants the storage permissions on the application shadow so saving can go ahead; g13's
        // refusal case skips this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void g1HomeFeedShowsBannerEntriesAndPosts() {
        StubServer server = AppRun.server();
        // A banner whose end date is in the future stays visible; its two jumps should give the
        // banner's pager two pages.
        AppRun.data("posts/bannerJumps", "{\"banner\":{\"endDate\":\"2099-01-01 00:00:00\"},\"bannerJumps\":[{\"backUrl\":\"http://127.0.0.1:1/b1.jpg\"},{\"backUrl\":\"http://127.0.0.1:1/b2.jpg\"}]}");
        MainActivity main = home(false, POST);
        RecyclerView list = homeList(main);
        ConvenientBanner banner = (ConvenientBanner) rowView(list, 0, R.id.bannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is taken as its ViewPager.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("今天的分享", text(rowView(list, 1, R.id.tvContent)));
        assertEquals("海豚妈妈", text(rowView(list, 1, R.id.tvName)));
        assertEquals("1", text(rowView(list, 1, R.id.tvMenuLike)));
        // The home feed is requested with type 1.
        assertEquals("1", server.lastRequest("posts/beautyCircle").query.get("type"));
        rowView(list, 0, R.id.tvGanhuo).performClick();
        AppRun.next(main, GanhuoActivity.class);
    }

    @Test
    public void g1ExpiredBannerIsHiddenAndMyGroupAsksForALogin() {
        AppRun.server();
        // A banner whose end date has passed is hidden.
        AppRun.data("posts/bannerJumps", "{\"banner\":{\"endDate\":\"2000-01-01 00:00:00\"},\"bannerJumps\":[{\"backUrl\":\"http://127.0.0.1:1/b1.jpg\"}]}");
        MainActivity main = home(false, POST);
        RecyclerView list = homeList(main);
        assertEquals(View.GONE, rowView(list, 0, R.id.bannerView).getVisibility());
        // My group while logged out shows the login toast and opens LoginActivity.
        rowView(list, 0, R.id.tvMyGroup).performClick();
        assertTrue(ShadowToast.showedToast("请先登录"));
        AppRun.next(main, LoginActivity.class);
    }

    @Test
    public void g2MySharesAndMySuperiorsSharesWithThePublishMenu() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, POST);
        rowView(homeList(main), 0, R.id.tvMyGroup).performClick();
        GroupActivity group = AppRun.next(main, GroupActivity.class);
        AppRun.settle();
        List<String> texts = AppRun.texts(group.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的美圈", "我的分享", "上级分享", "今天的分享")));
        // My own shares come from posts/beautyCircle with type 0, and superior shares from
        // posts/referrerBeautyCircle with type 0.
        assertTrue(requested(server, "posts/beautyCircle", "type", "0"));
        assertEquals("0", server.lastRequest("posts/referrerBeautyCircle").query.get("type"));
        // Only the page with isUpShare false has the publish button, and it opens GroupMenuDialog.
        assertNull(AppRun.find(page(group, true, 0).getView(), FloatingActionButton.class));
        AppRun.find(page(group, false, 0).getView(), FloatingActionButton.class).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GroupMenuDialog);
    }

    @Test
    public void g3OfficialPostsAndMaterialsWithoutOfficialPublishPower() {
        StubServer server = AppRun.server();
        // officialPushPower 0 removes the publish button from the official page (type 1) but not
        // from the materials page (type 2).
        AppRun.data("stat/myStat", "{\"officialPushPower\":0}");
        MainActivity main = home(true, POST);
        rowView(homeList(main), 0, R.id.tvMaterial).performClick();
        GroupActivity group = AppRun.next(main, GroupActivity.class);
        AppRun.settle();
        List<String> texts = AppRun.texts(group.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("素材库", "海屯湾官方")));
        assertTrue(requested(server, "posts/beautyCircle", "type", "1"));
        assertTrue(requested(server, "posts/beautyCircle", "type", "2"));
        assertNull(AppRun.find(page(group, false, 1).getView(), FloatingActionButton.class));
        assertNotNull(AppRun.find(page(group, false, 2).getView(), FloatingActionButton.class));
    }

    @Test
    public void g4TipsByCategory() {
        StubServer server = AppRun.server();
        AppRun.data("posts/postCategory", "[{\"categoryId\":\"5\",\"name\":\"护肤\"},{\"categoryId\":\"6\",\"name\":\"彩妆\"}]");
        MainActivity main = home(false, POST);
        // Replaced after home has loaded, so the tips lists receive TIP while the home feed keeps
        // POST.
        AppRun.data("posts/beautyCircle", "{\"list\":[" + TIP + "],\"totalPage\":1}");
        rowView(homeList(main), 0, R.id.tvGanhuo).performClick();
        GanhuoActivity tips = AppRun.next(main, GanhuoActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(tips.getWindow().getDecorView()).contains("控油小技巧"));
        List<String> texts = AppRun.texts(tips.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达人干货", "护肤", "彩妆", "达人小美", "30")));
        // Categories are asked for with type 3, and each category's page loads the feed with its
        // own categoryId.
        assertEquals("3", server.lastRequest("posts/postCategory").query.get("type"));
        assertTrue(requested(server, "posts/beautyCircle", "categoryId", "5"));
        assertTrue(requested(server, "posts/beautyCircle", "categoryId", "6"));
    }

    @Test
    public void g4ATipWithAnEmptyImageListIsListed() {
        AppRun.server();
        AppRun.data("posts/postCategory", "[{\"categoryId\":\"5\",\"name\":\"护肤\"}]");
        MainActivity main = home(false, POST);
        // Swaps TIP's image list for an empty array; the test passes if the tip is still listed.
        AppRun.data("posts/beautyCircle", "{\"list\":[" + TIP.replace("[\"http://127.0.0.1:1/t.jpg\"]", "[]") + "],\"totalPage\":1}");
        rowView(homeList(main), 0, R.id.tvGanhuo).performClick();
        GanhuoActivity tips = AppRun.next(main, GanhuoActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(tips.getWindow().getDecorView()).contains("控油小技巧"));
    }

    @Test
    public void g4OneCategoryNamesTheToolboxAndNoneKeepsItsTitle() {
        AppRun.server();
        AppRun.data("posts/postCategory", "[{\"categoryId\":\"9\",\"name\":\"计算器\"}]");
        MainActivity main = home(false, POST);
        AppRun.data("posts/beautyCircle", "{\"list\":[" + TIP + "],\"totalPage\":1}");
        rowView(homeList(main), 0, R.id.tvUtil).performClick();
        GanhuoActivity tools = AppRun.next(main, GanhuoActivity.class);
        AppRun.settle();
        // With exactly one category, the tab indicator is hidden and the category name is shown
        // instead.
        assertEquals(View.GONE, tools.findViewById(R.id.magicIndicator).getVisibility());
        assertTrue(AppRun.texts(tools.getWindow().getDecorView()).contains("计算器"));
        // An empty category list is answered next; the same home row is clicked again and the
        // screen keeps its default title.
        AppRun.data("posts/postCategory", "[]");
        rowView(homeList(main), 0, R.id.tvUtil).performClick();
        GanhuoActivity none = AppRun.next(main, GanhuoActivity.class);
        AppRun.settle();
        assertTrue(AppRun.texts(none.getWindow().getDecorView()).contains("工具箱"));
    }

    @Test
    public void g5PostWithLikersAndCommentsAndCopyByLongPress() {
        StubServer server = AppRun.server();
        MainActivity main = home(false, POST);
        GroupDetailActivity detail = detail(main, POST, 1);
        assertEquals("海豚妈妈", text(detail.findViewById(R.id.tvName)));
        // The post's one praising person gives one child in the likers row.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.layoutLikeUsers)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvMenuShare).getVisibility());
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        assertEquals("小鱼", text(rowView(comments, 0, R.id.tvName)));
        assertEquals("p1", server.lastRequest("posts/postsDetail").query.get("postsId"));
        // The query keys are spelled postsId and formMemberId as the app sends them.
        assertEquals("m1", server.lastRequest("posts/postsDetail").query.get("formMemberId"));
        assertEquals("1", server.lastRequest("posts/commentDetail").query.get("type"));
        // A long press on the content copies it to the clipboard and shows a toast.
        detail.findViewById(R.id.tvContent).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天的分享", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));
    }

    @Test
    public void g5FailedNextCommentPageIsAskedForAgain() {
        StubServer server = AppRun.server();
        MainActivity main = home(false, POST);
        GroupDetailActivity detail = detail(main, POST, 2);
        // The first comment page has already loaded; the next page's answer is an error.
        AppRun.data("posts/commentDetail", "{\"code\":1,\"message\":\"网络繁忙\"}");
        ScrollView scroll = detail.findViewById(R.id.scrollView);
        // The scroll view is made 100 high and scrolled far past its content to reach the bottom,
        // which requests the next comment page.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 100);
        scroll.scrollTo(0, 100000);
        AppRun.idleUntil(() -> ShadowToast.showedToast("网络繁忙"));
        // Scrolling back up and down again must retry the failed page: three requests are the
        // first page, the failure and the retry.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        AppRun.idleUntil(() -> server.requests("posts/commentDetail").size() == 3);
    }

    @Test
    public void g8CommentOnAPostRedrawsItAndReloadsTheComments() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, POST);
        GroupDetailActivity detail = detail(main, POST, 1);
        // The next postsDetail answer has commentNum 2, so a redraw after commenting shows 2.
        String commented = POST.replace("\"commentNum\":1", "\"commentNum\":2");
        AppRun.data("posts/postsDetail", commented);
        detail.findViewById(R.id.tvMenuComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("赞同");
        // The counter shows typed characters out of 140: two characters give "2/140".
        assertEquals("2/140", text(dialog.findViewById(R.id.tvCount)));
        dialog.findViewById(R.id.tvSubmit).performClick();
        AppRun.idleUntil(() -> !dialog.isShowing());
        AppRun.settle();
        // The comment is posted as a JSON body with isComment 0, type 1 and the post owner's
        // memberId.
        assertEquals("{\"postId\":\"p1\",\"content\":\"赞同\",\"isComment\":0,\"type\":1,\"postMemberId\":\"m1\"}",
                server.lastRequest("posts/publishComment").body);
        assertEquals("2", text(detail.findViewById(R.id.tvMenuComment)));
        // Two commentDetail requests: the first load plus one reload after the comment.
        assertEquals(2, server.requests("posts/commentDetail").size());
        // The home feed row shows the new comment count as well.
        assertEquals("2", text(rowView(homeList(main), 1, R.id.tvMenuComment)));
    }

    @Test
    public void g8RefusedCommentKeepsTheDialogOpen() {
        AppRun.server();
        // The comment is refused, so the dialog must stay open and show the refusal message.
        AppRun.data("posts/publishComment", "{\"code\":1,\"message\":\"内容违规\"}");
        MainActivity main = home(true, POST);
        rowView(homeList(main), 1, R.id.tvMenuComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("广告");
        dialog.findViewById(R.id.tvSubmit).performClick();
        AppRun.idleUntil(() -> ShadowToast.showedToast("内容违规"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void g11LikeAndUnlikeRedrawThePost() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, POST);
        RecyclerView list = homeList(main);
        rowView(list, 1, R.id.tvMenuLike).performClick();
        // Liking raises the count from 1 to 2 and marks the button selected.
        AppRun.idleUntil(() -> "2".equals(text(rowView(list, 1, R.id.tvMenuLike))));
        assertTrue(rowView(list, 1, R.id.tvMenuLike).isSelected());
        assertEquals("p1", server.lastRequest("posts/addPraise").query.get("postsId"));
        // The like request sends the post id as postsId and the author as forMemberId.
        assertEquals("m1", server.lastRequest("posts/addPraise").query.get("forMemberId"));
        rowView(list, 1, R.id.tvMenuLike).performClick();
        // A second click unlikes through posts/cancelPraise and brings the count back to 1.
        AppRun.idleUntil(() -> "1".equals(text(rowView(list, 1, R.id.tvMenuLike))));
        assertNotNull(server.lastRequest("posts/cancelPraise"));
    }

    @Test
    public void g11LikeWhileLoggedOutAsksForALogin() {
        StubServer server = AppRun.server();
        MainActivity main = home(false, POST);
        rowView(homeList(main), 1, R.id.tvMenuLike).performClick();
        assertTrue(ShadowToast.showedToast("请先登录"));
        AppRun.next(main, LoginActivity.class);
        AppRun.settle();
        // Logged out, the like opens the login screen and no addPraise request is sent.
        assertNull(server.lastRequest("posts/addPraise"));
    }

    @Test
    public void g12WhoLikedAPost() {
        StubServer server = AppRun.server();
        // total is 3 but only one row is listed; the title is expected to use total, not the row
        // count.
        AppRun.data("posts/praiseList", "{\"list\":[{\"nickName\":\"小虾\",\"createDate\":\"2024-01-02 12:00:00\"}],\"total\":3,\"totalPage\":1}");
        MainActivity main = home(false, POST);
        rowView(homeList(main), 1, R.id.ivGroupLike).performClick();
        LikeActivity likes = AppRun.next(main, LikeActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(likes.getWindow().getDecorView()).contains("点赞列表(3)"));
        assertTrue(AppRun.texts(likes.getWindow().getDecorView()).contains("小虾"));
        assertEquals("p1", server.lastRequest("posts/praiseList").query.get("postsId"));
    }

    @Test
    public void g13SaveAPostsImages() throws Exception {
        StubServer server = AppRun.server();
        // Both served images are saved: the second file's bytes are checked in DCIM/Camera, and
        // one media-scanner broadcast is expected per file.
        MainActivity main = home(false, post("p1", served(server, "s1.jpg", "s2.jpg"), 1, COMMENT));
        grantStorage();
        rowView(homeList(main), 1, R.id.tvMenuSave).performClick();
        AppRun.idleUntil(() -> ShadowToast.showedToast("下载成功"));
        assertEquals("image s2.jpg", new String(Files.readAllBytes(new File(camera(), "s2.jpg").toPath()), "UTF-8"));
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).count());
    }

    @Test
    public void g13NoImagesOrNoStoragePermissionSavesNothing() throws Exception {
        StubServer server = AppRun.server();
        // Row 2 is p2 with no images, so saving it shows no toast; row 1 has an image but storage
        // was not granted.
        MainActivity main = home(false, post("p1", served(server, "s1.jpg"), 1, COMMENT), post("p2", "", 0, ""));
        int toasts = ShadowToast.shownToastCount();
        rowView(homeList(main), 2, R.id.tvMenuSave).performClick();
        AppRun.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        rowView(homeList(main), 1, R.id.tvMenuSave).performClick();
        // The permission request goes through the fragment tagged "RxPermissions"; its result is
        // delivered by hand with -1, which is PackageManager.PERMISSION_DENIED.
        Fragment asking = main.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ShadowToast.showedToast("请授予应用读写本地储存权限"));
        // A refusal shows a toast and opens the app's details settings screen.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void g14ShareAPostsImage() throws Exception {
        StubServer server = AppRun.server();
        MainActivity main = home(false, post("p1", served(server, "one.jpg"), 1, COMMENT));
        rowView(homeList(main), 1, R.id.tvMenuShare).performClick();
        // The chooser is started only after work that the test must wait for.
        AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND intent carrying the post text and the image as
        // EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("今天的分享", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
