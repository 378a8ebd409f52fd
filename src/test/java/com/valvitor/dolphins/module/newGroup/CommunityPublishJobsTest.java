/*
 * Drives the community screens end to end under Robolectric against a StubServer. Each test
 * registers canned JSON answers with AppRun.data, reaches a screen by tapping from the home
 * activity, waits for the app's asynchronous loads, and then checks both the views and the query,
 * form or JSON body that reached the server. The shared routes are helpers: tipDetail opens a tip
 * with chosen comments, publishMenu opens the publish dialog from a group page, menuItem launches
 * whatever a menu entry starts, and records opens the publish history. Answers must be registered
 * before the tap that triggers a load, because each helper waits right after it navigates.
 */
package com.valvitor.dolphins.module.newGroup;

import static com.valvitor.dolphins.AppRun.find;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.home;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.homeList;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.page;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.pages;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.rowView;
import static com.valvitor.dolphins.module.newGroup.CommunityJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.diary.activity.MemberNoteIndexActivity;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoActivity;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.PublishFailActivity;
import com.valvitor.dolphins.module.newGroup.activity.PublishHisActivity;
import com.valvitor.dolphins.module.newGroup.activity.PublishPicActivity;
import com.valvitor.dolphins.module.newGroup.activity.ReplyCommentActivity;
import com.valvitor.dolphins.module.newGroup.activity.VideoPreViewActivity;
import com.valvitor.dolphins.module.newGroup.dialog.GroupMenuDialog;
import com.valvitor.dolphins.module.newGroup.fragment.GanhuoListFragment;
import com.valvitor.dolphins.module.user.LoginActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/** Tips detail and comments, replies and deletion, publishing, failed posts and publish records. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishJobsTest {
    /**
     * The checks below expect this tip to have id t1 (sent as postsId) and author m1 (opened from
     * its avatar).
     */
    static final String TIP = CommunityJobsTest.TIP;
    /**
     * Comment c9 on t1 from member 10001, with one reply. The tests use it as the logged-in
     * member's own comment: its delete icon shows, and it opens the reply screen.
     */
    static final String MY_COMMENT = "{\"commentId\":\"c9\",\"postId\":\"t1\",\"content\":\"学到了\",\"nickName\":\"小海豚\",\"memberId\":\"10001\","
            + "\"replyCommentNum\":1,\"createDate\":\"2024-01-02 11:00:00\"}";
    /**
     * Comment c8 from a different member (m2) with no replies. Its delete icon stays hidden in the
     * deletion test.
     */
    static final String OTHER_COMMENT = "{\"commentId\":\"c8\",\"postId\":\"t1\",\"content\":\"不错\",\"nickName\":\"小鱼\",\"memberId\":\"m2\","
            + "\"replyCommentNum\":0,\"createDate\":\"2024-01-02 11:00:00\"}";

    /** G6: home -> 达人干货 -> the first tip of its only category, with `comments` answered. */
    static GanhuoDetailActivity tipDetail(MainActivity main, String... comments) {
        // All four answers are registered before the first tap, because each screen loads as soon
        // as it opens.
        AppRun.data("posts/postCategory", "[{\"categoryId\":\"5\",\"name\":\"护肤\"}]");
        AppRun.data("posts/beautyCircle", "{\"list\":[" + TIP + "],\"totalPage\":1}");
        AppRun.data("posts/postsDetail", TIP);
        // The comments are joined into the list array. With no arguments it becomes an empty list;
        // with (MY_COMMENT, OTHER_COMMENT) it holds two objects in that order.
        AppRun.data("posts/commentDetail", "{\"list\":[" + String.join(",", comments) + "],\"totalPage\":1}");
        rowView(homeList(main), 0, R.id.tvGanhuo).performClick();
        GanhuoActivity tips = AppRun.next(main, GanhuoActivity.class);
        AppRun.settle();
        // The tips activity is a pager of GanhuoListFragment pages. The only category gives one
        // page, and its row 0 is the TIP from beautyCircle.
        RecyclerView list = pages(tips, GanhuoListFragment.class).get(0).getView().findViewById(R.id.recyclerView);
        rowView(list, 0, 0).performClick();
        GanhuoDetailActivity detail = AppRun.next(tips, GanhuoDetailActivity.class);
        // rows() counts only data items, while the article itself is drawn as row view 0. So
        // comment i appears at row view i + 1, which is why the tests read comments from index 1.
        AppRun.idleUntil(() -> rows(detail) == comments.length);
        AppRun.settle();
        return detail;
    }

    /** The number of rows (data items) of an activity's list. */
    static int rows(Activity activity) {
        // getData() holds only the comments, not the article header, so it matches the number of
        // comments that were answered.
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size();
    }

    /**
     * Every screen checked with this helper keeps its main list under R.id.recyclerView.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Taps the header's right action (its text sits in the clickable right area). */
    static void tapRight(Activity activity, String text) {
        ((View) AppRun.findText(activity.getWindow().getDecorView(), text).getParent()).performClick();
        // Lets the work started by the click, such as validation, requests or finishing, run
        // before the caller asserts.
        AppRun.settle();
    }

    /**
     * Parses the body of the latest request to the path. If no such request was made, lastRequest
     * returns null, as the cancelled-delete test checks, so call this only after a request is
     * known to exist.
     */
    static JsonObject json(StubServer server, String path) {
        return server.lastRequest(path).json().getAsJsonObject();
    }

    /**
     * Logged out (home(false)). The article header and a comment should still load.
     */
    @Test
    public void g6TipArticleWithItsCommentsAndItsAuthor() {
        StubServer server = AppRun.server();
        MainActivity main = home(false, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, OTHER_COMMENT);
        RecyclerView list = list(detail);
        assertEquals("控油小技巧", text(rowView(list, 0, R.id.tvTitle)));
        // The header shows the tip's own comment count (2), not the number of list rows (1).
        assertEquals("评论2", text(rowView(list, 0, R.id.tvCommentCount)));
        assertEquals("阅读30", text(rowView(list, 0, R.id.tvReadCount)));
        assertTrue(shadowOf((WebView) rowView(list, 0, R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<p>少洗脸</p>"));
        assertEquals("小鱼", text(rowView(list, 1, R.id.tvName)));
        assertEquals("回复", text(rowView(list, 1, R.id.tvComment)));
        // The comment list is fetched with the tip's id as the postsId query parameter.
        assertEquals("t1", server.lastRequest("posts/commentDetail").query.get("postsId"));
        // The avatar in the article header opens the author's note page for member m1.
        rowView(list, 0, R.id.ivAvatar).performClick();
        assertEquals("m1", AppRun.next(detail, MemberNoteIndexActivity.class).getIntent().getStringExtra("memberId"));
    }

    /**
     * Logged in, so the comment input is usable.
     */
    @Test
    public void g7CommentOnATipFromItsInput() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, OTHER_COMMENT);
        EditText input = detail.findViewById(R.id.etContent);
        input.setText("很有用");
        // The counter shows typed length over 140. The three characters typed give 3/140.
        assertEquals("3/140", text(detail.findViewById(R.id.tvCount)));
        // The answer is changed before submitting, so the reload after posting returns the new
        // comment first. The wait below then sees two rows.
        AppRun.data("posts/commentDetail", "{\"list\":[" + MY_COMMENT + "," + OTHER_COMMENT + "],\"totalPage\":1}");
        detail.findViewById(R.id.tvSubmit).performClick();
        AppRun.idleUntil(() -> rows(detail) == 2);
        assertTrue(ShadowToast.showedToast("发表评论成功"));
        // A successful post clears the input.
        assertEquals("", input.getText().toString());
        assertEquals("很有用", json(server, "posts/publishComment").get("content").getAsString());
        assertEquals("t1", json(server, "posts/publishComment").get("postId").getAsString());
        assertEquals("小海豚", text(rowView(list(detail), 1, R.id.tvName)));
    }

    /**
     * Logged in, with only the member's own comment under the tip.
     */
    @Test
    public void g9RepliesToACommentAndReplying() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, MY_COMMENT);
        String reply = "{\"commentId\":\"r1\",\"content\":\"同感\",\"nickName\":\"小虾\",\"memberId\":\"m3\",\"createDate\":\"2024-01-02 12:00:00\"}";
        // The reply-list answer carries the parent comment under ex and the reply count under
        // total. The wait below matches the header built from total, 1 reply.
        AppRun.data("posts/getCommentReplyList", "{\"list\":[" + reply + "],\"ex\":" + MY_COMMENT + ",\"total\":1,\"totalPage\":1}");
        // Row view 1 is the first comment, one below the article header; its tvComment opens the
        // replies.
        rowView(list(detail), 1, R.id.tvComment).performClick();
        ReplyCommentActivity replies = AppRun.next(detail, ReplyCommentActivity.class);
        AppRun.idleUntil(() -> AppRun.findText(replies.getWindow().getDecorView(), "1条回复") != null);
        assertEquals("学到了", text(replies.findViewById(R.id.tvComment)));
        // This title appears when replies exist. With none, the refusal test sees the other title.
        assertEquals("最新评论", text(replies.findViewById(R.id.tvCommentTitle)));
        assertEquals("同感", text(rowView(list(replies), 0, R.id.tvContent)));
        assertEquals("c9", server.lastRequest("posts/getCommentReplyList").query.get("commentId"));
        ((EditText) replies.findViewById(R.id.etContent)).setText("谢谢");
        replies.findViewById(R.id.tvSubmit).performClick();
        // A second reply-list request shows the screen reloads its replies after a reply is
        // accepted.
        AppRun.idleUntil(() -> server.requests("posts/getCommentReplyList").size() == 2);
        JsonObject body = json(server, "posts/publishComment");
        assertEquals("谢谢", body.get("content").getAsString());
        // isComment 1 and byCommentId mark the body as a reply to comment c9, not a new top-level
        // comment.
        assertEquals(1, body.get("isComment").getAsInt());
        assertEquals("c9", body.get("byCommentId").getAsString());
        assertEquals("", text(replies.findViewById(R.id.etContent)));
    }

    @Test
    public void g9RefusedReplyShowsTheMessage() {
        AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, MY_COMMENT);
        AppRun.data("posts/getCommentReplyList", "{\"list\":[],\"ex\":" + MY_COMMENT + ",\"total\":0,\"totalPage\":0}");
        // An answer with code 1 is treated as a refusal, and its message is what the test waits
        // for as a toast.
        AppRun.data("posts/publishComment", "{\"code\":1,\"message\":\"回复太频繁\"}");
        rowView(list(detail), 1, R.id.tvComment).performClick();
        ReplyCommentActivity replies = AppRun.next(detail, ReplyCommentActivity.class);
        AppRun.settle();
        assertEquals("抢先评论", text(replies.findViewById(R.id.tvCommentTitle)));
        ((EditText) replies.findViewById(R.id.etContent)).setText("谢谢");
        replies.findViewById(R.id.tvSubmit).performClick();
        AppRun.idleUntil(() -> ShadowToast.showedToast("回复太频繁"));
        // After a refused reply the typed text stays in the input, unlike the accepted case.
        assertEquals("谢谢", text(replies.findViewById(R.id.etContent)));
    }

    @Test
    public void g10DeleteMyCommentAfterConfirming() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, MY_COMMENT, OTHER_COMMENT);
        // The delete icon is shown only on the member's own comment (row view 1), not on the other
        // member's (row view 2).
        assertEquals(View.VISIBLE, rowView(list(detail), 1, R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, rowView(list(detail), 2, R.id.ivDelete).getVisibility());
        rowView(list(detail), 1, R.id.ivDelete).performClick();
        // Tapping delete opens a confirmation dialog. Nothing is sent until it is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(confirm.getWindow().getDecorView(), "删除评论"));
        AppRun.clickText(confirm.getWindow().getDecorView(), "确认");
        AppRun.idleUntil(() -> ShadowToast.showedToast("删除评论成功"));
        assertFalse(confirm.isShowing());
        // Deletion is sent as a form carrying both the tip id and the comment id.
        assertEquals("t1", server.lastRequest("posts/deleteComment").form.get("postsId"));
        assertEquals("c9", server.lastRequest("posts/deleteComment").form.get("commentId"));
        // One data item remains, and row view 1 now shows the other member's comment.
        assertEquals(1, rows(detail));
        assertEquals("小鱼", text(rowView(list(detail), 1, R.id.tvName)));
    }

    @Test
    public void g10CancelledDeleteKeepsTheComment() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GanhuoDetailActivity detail = tipDetail(main, MY_COMMENT);
        rowView(list(detail), 1, R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog without a delete request, and the comment stays listed.
        AppRun.clickText(confirm.getWindow().getDecorView(), "取消");
        AppRun.settle();
        assertNull(server.lastRequest("posts/deleteComment"));
        assertEquals(1, rows(detail));
    }

    /** G18: my shares -> the publish button -> the menu. */
    static GroupMenuDialog publishMenu(MainActivity main, int homeEntry) {
        // An empty answer for the group list keeps the page free of posts, so only its floating
        // button matters.
        AppRun.data("posts/referrerBeautyCircle", "{\"list\":[],\"totalPage\":0}");
        rowView(homeList(main), 0, homeEntry).performClick();
        GroupActivity group = AppRun.next(main, GroupActivity.class);
        AppRun.settle();
        // tvMyGroup lands on page 0 and any other entry on page 1. The floating action button on
        // that page opens the menu dialog.
        find(page(group, false, homeEntry == R.id.tvMyGroup ? 0 : 1).getView(), FloatingActionButton.class).performClick();
        return (GroupMenuDialog) ShadowDialog.getLatestDialog();
    }

    static <T extends Activity> T menuItem(GroupMenuDialog menu, int id, Class<T> type) {
        // Lets the dialog finish showing before one of its entries is clicked.
        AppRun.settle();
        menu.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the activity
        // started by this click only.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the started activity from the same intent and runs setup, so it is created and
        // resumed with the extras the app passed.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void g18PublishMenuOpensPicturesVideoOrRecords() {
        AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GroupMenuDialog menu = publishMenu(main, R.id.tvMyGroup);
        PublishPicActivity pictures = menuItem(menu, R.id.tvMenuWeb, PublishPicActivity.class);
        // Choosing an entry closes the menu, so the test shows the menu again before each further
        // entry.
        assertFalse(menu.isShowing());
        // The picture entry starts PublishPicActivity with type 0 and categoryId "0"; its title
        // says it publishes text with pictures.
        assertEquals(0, pictures.getIntent().getIntExtra("type", -1));
        assertEquals("0", pictures.getIntent().getStringExtra("categoryId"));
        assertTrue(AppRun.texts(pictures.getWindow().getDecorView()).contains("发布图文"));
        menu.show();
        PublishPicActivity video = menuItem(menu, R.id.tvMenuVideo, PublishPicActivity.class);
        assertTrue(AppRun.texts(video.getWindow().getDecorView()).contains("发布视频"));
        menu.show();
        // The third entry opens the publish records instead of an editor.
        menuItem(menu, R.id.tvMenuRecord, PublishHisActivity.class);
    }

    @Test
    public void g18PublishMenuWhileLoggedOutAsksForALogin() {
        AppRun.server();
        MainActivity main = home(false, CommunityJobsTest.POST);
        // tvMaterial lands on page 1, which still offers the publish button while logged out.
        GroupMenuDialog menu = publishMenu(main, R.id.tvMaterial);
        menu.findViewById(R.id.tvMenuWeb).performClick();
        // Logged out, the entry shows a login prompt toast and starts LoginActivity, and the menu
        // stays open.
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isShowing());
    }

    /** The cells of the picture/video grid, laid out. */
    static View cell(PublishPicActivity publish, int index) {
        GridView grid = publish.findViewById(R.id.gv_pic_or_video);
        // The grid's cells exist only after a measure and layout pass, which is forced here at
        // 1080 px wide and at most 4000 px tall.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.getChildAt(index);
    }

    /** `count` photos put in the picker's folder, picked through the picker (BGAPhotoPickerActivity) that `add` opens. */
    static void pickPhotos(PublishPicActivity publish, View add, int count, int max) throws Exception {
        // Writes `count` 20x20 JPEGs into a folder named after the app name under external
        // storage, where the photo picker in this test finds them.
        File dir = new File(Environment.getExternalStorageDirectory(), publish.getString(R.string.appName));
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".jpg"))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Both permissions are granted up front, so tapping `add` opens the picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.performClick();
        // The request intent is peeked, not consumed, so AppRun.next can still start the picker,
        // and the result can later be matched to this request.
        Intent request = shadowOf(publish).peekNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = AppRun.next(publish, BGAPhotoPickerActivity.class);
        RecyclerView photos = find(picker.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < count; i++) {
            // Row i of the picker's list is photo i. Tapping each of them selects `count` photos.
            rowView(photos, i, 0).performClick();
        }
        // The done button shows selected over maximum. Picking 2 of 9 gives the label 完成(2/9), and
        // 1 of 1 gives 完成(1/1).
        AppRun.clickText(picker.getWindow().getDecorView(), "完成(" + count + "/" + max + ")");
        // Hands the picker's result back to the publish screen, as the system would when the
        // picker finishes.
        shadowOf(publish).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void g19PublishPicturesWithText() throws Exception {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        PublishPicActivity publish = menuItem(publishMenu(main, R.id.tvMyGroup), R.id.tvMenuWeb, PublishPicActivity.class);
        ((EditText) publish.findViewById(R.id.input_code_et)).setText("新的分享");
        // Four characters typed show 4/500.
        assertEquals("4/500", text(publish.findViewById(R.id.length)));
        // Cell 0 starts as the add cell, whose preview image opens the picker.
        pickPhotos(publish, cell(publish, 0).findViewById(R.id.item_iv_preview), 2, 9);
        // Two picked photos plus the trailing add cell make 3 grid items.
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_pic_or_video)).getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(publish, 1).findViewById(R.id.item_delete_iv).getVisibility());
        tapRight(publish, "发布");
        AppRun.idleUntil(publish::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功，请等待审核"));
        // Each picked photo is uploaded once before the post is published.
        assertEquals(2, server.requests("upload/uploadImage").size());
        JsonObject body = json(server, "posts/publishInfo");
        assertEquals("新的分享", body.get("content").getAsString());
        // A picture post is sent with type 1 and postType 0. Its exts have type 4 and one URL per
        // photo.
        assertEquals(1, body.get("type").getAsInt());
        assertEquals(0, body.get("postType").getAsInt());
        assertEquals(4, body.getAsJsonObject("exts").get("type").getAsInt());
        assertEquals(2, body.getAsJsonObject("exts").getAsJsonArray("iocUrl").size());
        // The uploaded image URLs start with the stub server's base URL plus uploads/.
        assertTrue(body.getAsJsonObject("exts").getAsJsonArray("iocUrl").get(0).getAsString().startsWith(server.getBaseUrl() + "uploads/"));
    }

    @Test
    public void g19PublishingNeedsTextAndAVideo() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        GroupMenuDialog menu = publishMenu(main, R.id.tvMyGroup);
        PublishPicActivity pictures = menuItem(menu, R.id.tvMenuWeb, PublishPicActivity.class);
        tapRight(pictures, "发布");
        // Publishing with no text stops at a toast.
        assertTrue(ShadowToast.showedToast("请输入内容"));
        menu.show();
        PublishPicActivity video = menuItem(menu, R.id.tvMenuVideo, PublishPicActivity.class);
        ((EditText) video.findViewById(R.id.input_code_et)).setText("视频分享");
        tapRight(video, "发布");
        // A video post with text but no video stops at a different toast. Neither attempt reaches
        // publishInfo.
        assertTrue(ShadowToast.showedToast("请添加视频"));
        AppRun.settle();
        assertNull(server.lastRequest("posts/publishInfo"));
    }

    @Test
    public void g20PreviewAPickedVideoResetItAndPublishItWithACover() throws Exception {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        PublishPicActivity publish = menuItem(publishMenu(main, R.id.tvMyGroup), R.id.tvMenuVideo, PublishPicActivity.class);
        Uri video = Uri.parse("content://com.example.gallery/video/7");
        // The fake content URI is backed by a byte stream, so the app can open it through its
        // ContentResolver.
        shadowOf(publish.getContentResolver()).registerInputStream(video, new ByteArrayInputStream("video bytes".getBytes()));
        // With no video yet, tapping the cell starts a picker for a result.
        cell(publish, 0).findViewById(R.id.item_iv_preview).performClick();
        Intent pick = shadowOf(publish).peekNextStartedActivityForResult().intent;
        // The pick intent is cleared, so AppRun.next below finds the preview activity rather than
        // this pick.
        shadowOf(publish).clearNextStartedActivities();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // Once a video is chosen, its cell shows the cover overlay.
        assertEquals(View.VISIBLE, cell(publish, 0).findViewById(R.id.video_cover_ll).getVisibility());
        // With a video present, the same tap opens the preview instead of the picker.
        cell(publish, 0).findViewById(R.id.item_iv_preview).performClick();
        Intent previewIntent = shadowOf(publish).peekNextStartedActivityForResult().intent;
        VideoPreViewActivity preview = AppRun.next(publish, VideoPreViewActivity.class);
        assertEquals(video.toString(), preview.getIntent().getStringExtra("key"));
        // Reset finishes the preview, and its result clears the video from the cell.
        tapRight(preview, "重置");
        assertTrue(preview.isFinishing());
        shadowOf(publish).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(View.GONE, cell(publish, 0).findViewById(R.id.video_cover_ll).getVisibility());
        // The same video is chosen again by replaying the earlier pick result.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        ((EditText) publish.findViewById(R.id.input_code_et)).setText("视频分享");
        // The cover has its own picker, limited to one photo.
        pickPhotos(publish, publish.findViewById(R.id.iv_cover_preview), 1, 1);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.iv_cover_delete).getVisibility());
        tapRight(publish, "发布");
        AppRun.idleUntil(publish::isFinishing);
        JsonObject body = json(server, "posts/publishInfo");
        // A video post is sent with type 0 and exts type 3. The cover's uploaded URL goes in
        // videoImage.
        assertEquals(0, body.get("type").getAsInt());
        assertEquals(3, body.getAsJsonObject("exts").get("type").getAsInt());
        assertEquals(2, server.requests("upload/uploadImage").size());
        assertTrue(body.getAsJsonObject("exts").get("videoImage").getAsString().startsWith(server.getBaseUrl() + "uploads/"));
    }

    /**
     * A post that failed review: auditStatus 2, a reason and two existing image URLs. It is listed
     * second by records().
     */
    static final String FAILED = "{\"postId\":\"f1\",\"type\":0,\"categoryId\":\"0\",\"auditStatus\":2,\"textTpe\":1,\"imageTotal\":2,\"content\":\"被退回的分享\","
            + "\"reason\":\"图片不清晰\",\"auditDate\":\"2024-01-03\",\"createDate\":\"2024-01-02\",\"updateDate\":\"2024-01-03\","
            + "\"exts\":{\"type\":4,\"iocUrl\":[\"http://127.0.0.1:1/f1.jpg\",\"http://127.0.0.1:1/f2.jpg\"]}}";
    /**
     * A post that passed review: auditStatus 1 and one image.
     */
    static final String PASSED = "{\"postId\":\"p1\",\"memberId\":\"10001\",\"type\":0,\"auditStatus\":1,\"textTpe\":1,\"imageTotal\":1,\"content\":\"通过的分享\","
            + "\"createDate\":\"2024-01-01\",\"exts\":{\"type\":4,\"iocUrl\":[\"http://127.0.0.1:1/a.jpg\"]}}";

    /** G22: the publish menu's records. */
    static PublishHisActivity records(MainActivity main) {
        // Listed in the order PASSED then FAILED, so row view 0 is the passed post and row view 1
        // is the failed one.
        AppRun.data("posts/releaseRecords", "{\"list\":[" + PASSED + "," + FAILED + "],\"totalPage\":1}");
        PublishHisActivity records = menuItem(publishMenu(main, R.id.tvMyGroup), R.id.tvMenuRecord, PublishHisActivity.class);
        AppRun.idleUntil(() -> rows(records) == 2);
        return records;
    }

    @Test
    public void g22MyPublishRecordsOpenTheirPosts() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        PublishHisActivity records = records(main);
        assertTrue(AppRun.texts(records.getWindow().getDecorView()).contains("发布记录"));
        assertEquals("审核成功", text(rowView(list(records), 0, R.id.item_order_status_tv)));
        assertEquals("审核失败", text(rowView(list(records), 1, R.id.item_order_status_tv)));
        // The failed row joins its creation date and its imageTotal of 2 into one line.
        assertEquals("2024-01-02    共2张", text(rowView(list(records), 1, R.id.item_hour_num_tv)));
        // The first page is requested with pageOffset 1.
        assertEquals("1", server.lastRequest("posts/releaseRecords").query.get("pageOffset"));
        rowView(list(records), 0, 0).performClick();
        // A passed record opens the post's detail by postId. A failed one opens the failure screen
        // with the id under key_library.
        assertEquals("p1", AppRun.next(records, GroupDetailActivity.class).getIntent().getStringExtra("postId"));
        rowView(list(records), 1, 0).performClick();
        assertEquals("f1", AppRun.next(records, PublishFailActivity.class).getIntent().getStringExtra("key_library"));
    }

    @Test
    public void g21WhyAPostFailedAndResubmitIt() {
        StubServer server = AppRun.server();
        MainActivity main = home(true, CommunityJobsTest.POST);
        PublishHisActivity records = records(main);
        // The failure screen loads the post by its id as postsId and shows the reason and
        // auditDate from this answer.
        AppRun.data("posts/notThrough", FAILED);
        rowView(list(records), 1, 0).performClick();
        PublishFailActivity fail = AppRun.next(records, PublishFailActivity.class);
        AppRun.idleUntil(() -> "图片不清晰".equals(text(fail.findViewById(R.id.tvReason))));
        assertTrue(AppRun.texts(fail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("审核失败原因", "2024-01-03", "被退回的分享", "2024-01-03    共2张")));
        assertEquals("f1", server.lastRequest("posts/notThrough").query.get("postsId"));
        fail.findViewById(R.id.tvResubmit).performClick();
        // Resubmitting closes the failure screen and opens the editor filled with the failed post.
        assertTrue(fail.isFinishing());
        PublishPicActivity edit = AppRun.next(fail, PublishPicActivity.class);
        AppRun.idleUntil(() -> "被退回的分享".equals(text(edit.findViewById(R.id.input_code_et))));
        // The two existing images plus the add cell make 3 grid items.
        assertEquals(3, ((GridView) edit.findViewById(R.id.gv_pic_or_video)).getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.input_code_et)).setText("换了清晰的图");
        tapRight(edit, "发布");
        AppRun.idleUntil(edit::isFinishing);
        JsonObject body = json(server, "posts/publishInfo");
        // The resubmission carries postId f1, so it republishes that post with the new text.
        assertEquals("f1", body.get("postId").getAsString());
        assertEquals("换了清晰的图", body.get("content").getAsString());
        assertEquals("http://127.0.0.1:1/f2.jpg", body.getAsJsonObject("exts").getAsJsonArray("iocUrl").get(1).getAsString());
        // The existing remote image URLs are sent as they are, so nothing is uploaded.
        assertNull(server.lastRequest("upload/uploadImage"));
    }
}
