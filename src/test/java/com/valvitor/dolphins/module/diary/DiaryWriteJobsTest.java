/*
 * Drives the diary module's screens end to end under Robolectric against a local StubServer,
 * acting as the user would and checking both what the screens show and what requests they send.
 * Each test seeds canned JSON answers per endpoint through AppRun.data, starts the app at
 * MainActivity, walks through the screens with the private helpers at the bottom, and then reads
 * the requests the server recorded. The helpers chain in a fixed order: openMyBooks logs in and
 * opens the book list, and openBook and openDiary each go one level deeper. pickPhotos and pickRow
 * complete screens started for a result by building them by hand and handing their result back.
 * Dates come from daysAgo relative to the current day, so expected texts such as day counts hold
 * on any day the tests run.
 */
package com.valvitor.dolphins.module.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.diary.activity.AddDiaryActivity;
import com.valvitor.dolphins.module.diary.activity.AddDiaryBookActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryArticleActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryArticleDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryBookDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryVideoActivity;
import com.valvitor.dolphins.module.diary.activity.MyDiaryBookActivity;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.search.SearchServiceProductActivity;
import com.valvitor.dolphins.module.store.activity.NearStoreListActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import server.StubServer;

/**
 * RobolectricTestRunner runs the real activities on the JVM, and its shadows record the toasts,
 * dialogs, started activities and permission requests that the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryWriteJobsTest {
    /**
     * Book list answer with one book. Its single %s is filled with the book's serverTime by
     * String.format, and the entry screen turns that into a day count. noteQuantity 2 is what the
     * list shows as "2篇".
     */
    private static final String BOOKS = "{\"list\":[{\"bookId\":\"b1\",\"memberId\":\"10001\",\"skuTitle\":\"水光针\","
            + "\"createDate\":\"2019-05-01 10:00:00\",\"serverTime\":\"%s\",\"noteQuantity\":2,\"storeId\":\"s1\","
            + "\"storeName\":\"海豚店\",\"preImages\":[\"http://img/1.jpg\"]}],\"total\":1,\"totalPage\":1}";

    /** D3: tab 0's "写日记" (after login) lists my books; the header and a row's button open D4 and D6. */
    @Test
    public void myDiaryBooksListFromTheDiaryTab() {
        // The server handle is taken before anything is seeded so that the assertions can later
        // read the requests it recorded.
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getNoteBookList", String.format(BOOKS, today()));
        MyDiaryBookActivity books = openMyBooks();
        // The texts are collected from the whole window, so the title, the book's product and its
        // entry count are all checked at once.
        assertTrue(AppRun.texts(books.getWindow().getDecorView()).containsAll(Arrays.asList("我的日记本", "水光针", "2篇")));
        assertEquals("10", server.lastRequest("memberNote/getNoteBookList").query.get("pageSize"));
        books.findViewById(R.id.layoutAddDiaryBook).performClick();
        // The header title tells create mode from edit mode; the edit test expects "编辑日记本" on the
        // same activity class.
        assertEquals("新建日记本", AppRun.next(books, AddDiaryBookActivity.class).getHeaderLayout().getHeaderTitleTv().getText().toString());
        row(books, 0).findViewById(R.id.tvAddDiary).performClick();
        // The row's write button hands the whole book to the entry screen as the "diaryBook"
        // serializable extra; its bookId b1 comes from BOOKS.
        DiaryBookModel book = (DiaryBookModel) AppRun.next(books, AddDiaryActivity.class).getIntent().getSerializableExtra("diaryBook");
        assertEquals("b1", book.bookId);
    }

    /** D4: photos from the picker, a store and a product picked, today's date; the book is posted and the list reloads. */
    @Test
    public void createDiaryBookWithPhotosProductDateAndStore() {
        StubServer server = AppRun.server();
        AppRun.data("memberNote/getNoteBookList", String.format(BOOKS, today()));
        AppRun.data("store/getNearByStoreList", "{\"list\":[{\"storeId\":\"s1\",\"storeName\":\"海豚店\"}],\"totalPage\":1}");
        AppRun.data("product/searchServiceProduct", "{\"list\":[{\"skuId\":\"k1\",\"name\":\"水光针\",\"retailPrice\":19900}],\"totalPage\":1}");
        MyDiaryBookActivity books = openMyBooks();
        books.findViewById(R.id.layoutAddDiaryBook).performClick();
        AddDiaryBookActivity add = AppRun.next(books, AddDiaryBookActivity.class);
        // A new book's date defaults to the current day, formatted as daysAgo formats it.
        assertEquals(today(), text(add, R.id.tvSelectDate));
        pickPhotos(add, 2);
        add.findViewById(R.id.layoutSelectStore).performClick();
        pickRow(add, NearStoreListActivity.class);
        assertEquals("海豚店", text(add, R.id.tvSelectStore));
        add.findViewById(R.id.layoutSelectProduct).performClick();
        pickRow(add, SearchServiceProductActivity.class);
        // The product search carries the storeId picked just before, so the store has to be picked
        // before the product for this assertion to hold.
        assertEquals("s1", server.lastRequest("product/searchServiceProduct").query.get("storeId"));
        assertEquals("水光针", text(add, R.id.tvSelectProduct));
        // The header's right anchor is the publish button on every editing screen in these tests.
        add.getHeaderLayout().getRightAnchor().performClick();
        // Publishing uploads the photos and then posts the book, so the test waits for the screen
        // to finish instead of settling once.
        AppRun.idleUntil(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject body = server.lastRequest("memberNote/addNoteBook").json().getAsJsonObject();
        assertEquals("k1", body.get("skuId").getAsString());
        assertEquals(today(), body.get("serverTime").getAsString());
        assertEquals("s1", body.get("storeId").getAsString());
        assertEquals(2, body.get("preImages").getAsJsonArray().size());
        // Posted images are the URLs the stub server returns under its uploads path, not local
        // file paths.
        assertTrue(body.get("preImages").getAsJsonArray().get(0).getAsString().startsWith(server.getBaseUrl() + "uploads/"));
        // Each picked photo is uploaded in its own request: two photos make two upload requests.
        assertEquals(2, server.requests("upload/image").size());
        // One list request came from opening the list and a second one from the reload after
        // publishing, hence a count of 2.
        AppRun.idleUntil(() -> server.requests("memberNote/getNoteBookList").size() == 2);
    }

    /** D4's checks: no photo, a denied camera permission, no product, no store. */
    @Test
    public void newDiaryBookNeedsPhotosProductAndStore() {
        StubServer server = AppRun.server();
        AppRun.data("product/searchServiceProduct", "{\"list\":[{\"skuId\":\"k1\",\"name\":\"水光针\"}],\"totalPage\":1}");
        MyDiaryBookActivity books = openMyBooks();
        books.findViewById(R.id.layoutAddDiaryBook).performClick();
        AddDiaryBookActivity add = AppRun.next(books, AddDiaryBookActivity.class);
        // Submitting the empty form stops at the first check, the photos, and nothing is sent.
        add.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        ViewGroup grid = add.findViewById(R.id.layoutAddPhoto);
        // The grid holds only the add tile at this point, and tapping it asks for permissions
        // before any picker is started.
        grid.getChildAt(0).performClick();
        AppRun.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        // The request is answered by calling onRequestPermissionsResult directly with its own code
        // and permissions; the first result is denied and the second is 0, which is
        // PERMISSION_GRANTED, so one denial is enough for the explanatory toast.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0});
        AppRun.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片选择需要以下权限"));
        pickPhotos(add, 1);
        // The checks run in a fixed order, photos then product then store, so each toast appears
        // only once the fields before it are filled.
        add.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layoutSelectProduct).performClick();
        pickRow(add, SearchServiceProductActivity.class);
        add.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // None of the failed submits reached addNoteBook, and the screen stays open for the user
        // to correct it.
        assertTrue(server.requests("memberNote/addNoteBook").isEmpty());
        assertFalse(add.isFinishing());
    }

    /** D5: my book's "编辑" (D3 row -> D8): one old photo dropped, one new, another store; D8 reloads. */
    @Test
    public void editDiaryBookPhotosAndStore() {
        StubServer server = AppRun.server();
        // The book fixture has two preImages, so the edit screen starts with two photo tiles.
        bookData(today());
        AppRun.data("store/getNearByStoreList", "{\"list\":[{\"storeId\":\"s2\",\"storeName\":\"南山店\"}],\"totalPage\":1}");
        DiaryBookDetailActivity detail = openMyBook();
        detail.findViewById(R.id.tvEdit).performClick();
        AddDiaryBookActivity edit = AppRun.next(detail, AddDiaryBookActivity.class);
        assertEquals("编辑日记本", edit.getHeaderLayout().getHeaderTitleTv().getText().toString());
        assertEquals("海豚店", text(edit, R.id.tvSelectStore));
        // In edit mode the product can't be changed, so its picker row is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.layoutSelectProduct).getVisibility());
        ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.layoutAddPhoto)).getChildAt(1)).getChildAt(1).performClick();
        // The tap just before hits the second child of the second photo tile; the body asserted
        // below shows it drops the second old photo and keeps the first, and pickPhotos then adds
        // one new photo.
        pickPhotos(edit, 1);
        edit.findViewById(R.id.layoutSelectStore).performClick();
        pickRow(edit, NearStoreListActivity.class);
        edit.getHeaderLayout().getRightAnchor().performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject body = server.lastRequest("memberNote/editNoteBook").json().getAsJsonObject();
        assertEquals("b1", body.get("bookId").getAsString());
        assertEquals("s2", body.get("storeId").getAsString());
        // Kept old photos go back as their original URLs, ahead of the new upload, for two images
        // in total.
        assertEquals("http://img/1.jpg", body.get("preImages").getAsJsonArray().get(0).getAsString());
        assertTrue(body.get("preImages").getAsJsonArray().get(1).getAsString().startsWith(server.getBaseUrl() + "uploads/"));
        assertEquals(2, body.get("preImages").getAsJsonArray().size());
        // Book detail reload: one getNoteBook request from opening it and one after the edit.
        AppRun.idleUntil(() -> server.requests("memberNote/getNoteBook").size() == 2);
    }

    /** D6: a row's "写日记" (D3): day N after treatment, a later date picked, text and 3 photos; the book reopens. */
    @Test
    public void writeDiaryEntryWithPhotos() {
        StubServer server = AppRun.server();
        // The book's serverTime is three days ago here.
        AppRun.data("memberNote/getNoteBookList", String.format(BOOKS, daysAgo(3)));
        MyDiaryBookActivity books = openMyBooks();
        row(books, 0).findViewById(R.id.tvAddDiary).performClick();
        AddDiaryActivity write = AppRun.next(books, AddDiaryActivity.class);
        // The day count is inclusive: from a serverTime three days ago to today is 3 days, plus 1
        // gives day 4.
        assertEquals("治疗后第 4 天", text(write, R.id.tvDay));
        write.findViewById(R.id.tvSelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        // The picker is set to two days ago; that is 1 day after a serverTime three days ago,
        // shown as day 2, and the date field follows the picked date.
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("治疗后第 2 天", text(write, R.id.tvDay));
        assertEquals(daysAgo(2), text(write, R.id.tvSelectDate));
        ((EditText) write.findViewById(R.id.etContent)).setText("第二天消肿了");
        // The counter shows the content length over a limit of 500; "第二天消肿了" has 6 characters,
        // giving "6/500".
        assertEquals("6/500", text(write, R.id.tvCount));
        pickPhotos(write, 3);
        write.getHeaderLayout().getRightAnchor().performClick();
        AppRun.idleUntil(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject body = server.lastRequest("memberNote/addNote").json().getAsJsonObject();
        assertEquals("b1", body.get("bookId").getAsString());
        // The picked date is posted as selectTime in the same yyyy-MM-dd form the screen shows.
        assertEquals(daysAgo(2), body.get("selectTime").getAsString());
        assertEquals("第二天消肿了", body.get("note").getAsString());
        assertEquals(3, body.get("images").getAsJsonArray().size());
        // After posting, the screen opens the book's detail with the book's id as the "bookId"
        // extra.
        assertEquals("b1", AppRun.next(write, DiaryBookDetailActivity.class).getIntent().getStringExtra("bookId"));
    }

    /** D7: D8 row -> D9, whose review tip has "重写": the text changed and a photo added; D9 closes, D8 reloads. */
    @Test
    public void rewriteDiaryEntryThatFailedReview() {
        StubServer server = AppRun.server();
        // serverTime five days ago with the note's selectTime four days ago gives 1 day between
        // them, shown as day 2 on the rewrite screen.
        bookData(daysAgo(5));
        DiaryBookDetailActivity book = openMyBook();
        DiaryDetailActivity diary = openDiary(book);
        // The detail screen shows the fixture note's checkResult, the reason it failed review.
        assertEquals("图片不清晰", text(diary, R.id.tvCheckResult));
        diary.findViewById(R.id.tvRewrite).performClick();
        AddDiaryActivity edit = AppRun.next(diary, AddDiaryActivity.class);
        // The rewrite screen is prefilled with the old note's text.
        assertEquals("旧内容", text(edit, R.id.etContent));
        assertEquals("治疗后第 2 天", text(edit, R.id.tvDay));
        ((EditText) edit.findViewById(R.id.etContent)).setText("重新拍了照片");
        pickPhotos(edit, 1);
        edit.getHeaderLayout().getRightAnchor().performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // A successful rewrite finishes the detail screen along with the editor, and the book
        // detail then reloads.
        assertTrue(diary.isFinishing());
        JsonObject body = server.lastRequest("memberNote/editNote").json().getAsJsonObject();
        assertEquals("n1", body.get("noteId").getAsString());
        // No date was picked, so selectTime stays the note's own date, four days ago.
        assertEquals(daysAgo(4), body.get("selectTime").getAsString());
        assertEquals("重新拍了照片", body.get("note").getAsString());
        // The old image stays first as its URL and the new upload is appended, giving two images.
        assertEquals("http://img/n1.jpg", body.get("images").getAsJsonArray().get(0).getAsString());
        assertEquals(2, body.get("images").getAsJsonArray().size());
        AppRun.idleUntil(() -> server.requests("memberNote/getNoteBook").size() == 2);
    }

    /**
     * With an empty serverTime the rewrite screen still shows the note's date, but there is
     * nothing to count days from, so the day label stays empty.
     */
    @Test
    public void rewriteDiaryEntryOfABookWithoutServiceDate() {
        AppRun.server();
        bookData("");
        DiaryDetailActivity diary = openDiary(openMyBook());
        diary.findViewById(R.id.tvRewrite).performClick();
        AddDiaryActivity edit = AppRun.next(diary, AddDiaryActivity.class);
        assertEquals(daysAgo(4), text(edit, R.id.tvSelectDate));
        assertEquals("", text(edit, R.id.tvDay));
    }

    /** D11: on D9 a comment, then a reply to 小美's comment; each posted, and D9 reloads. */
    @Test
    public void commentOnDiaryAndReplyToComment() {
        StubServer server = AppRun.server();
        bookData(daysAgo(5));
        DiaryDetailActivity diary = openDiary(openMyBook());
        // The top-level comment button opens a dialog whose hint is the general prompt, not a
        // reply.
        diary.findViewById(R.id.tvAddComment).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发表评论...", ((EditText) dialog.findViewById(R.id.etContent)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.etContent)).setText("恢复得真好");
        dialog.findViewById(R.id.tvSubmit).performClick();
        // One detail request came from opening the screen and one from the reload after posting,
        // hence 2.
        AppRun.idleUntil(() -> server.requests("memberNote/getMyNoteDetail").size() == 2);
        assertFalse(dialog.isShowing());
        JsonObject body = server.lastRequest("memberNote/addNoteComment").json().getAsJsonObject();
        assertEquals("n1", body.get("noteId").getAsString());
        // noteMemberId is the note owner's memberId from the fixture, 10001.
        assertEquals("10001", body.get("noteMemberId").getAsString());
        // A top-level comment sends an empty byCommentId.
        assertEquals("", body.get("byCommentId").getAsString());
        assertEquals("恢复得真好", body.get("content").getAsString());
        // Tapping a comment's text opens the reply dialog, whose hint names that comment's
        // nickName.
        AppRun.tapRow(diary.findViewById(R.id.recyclerView), 0, R.id.tvContent);
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复 小美:", ((EditText) reply.findViewById(R.id.etContent)).getHint().toString());
        ((EditText) reply.findViewById(R.id.etContent)).setText("谢谢");
        reply.findViewById(R.id.tvSubmit).performClick();
        AppRun.idleUntil(() -> server.requests("memberNote/getMyNoteDetail").size() == 3);
        // The reply posts with byCommentId set to the tapped comment's id, c1, and causes a third
        // detail load.
        assertEquals("c1", server.lastRequest("memberNote/addNoteComment").json().getAsJsonObject().get("byCommentId").getAsString());
    }

    /** D5, D6, D7 and D11's checks: no photo, no text, and a comment the server refuses. */
    @Test
    public void diaryEntryAndBookEditMistakes() {
        StubServer server = AppRun.server();
        bookData(daysAgo(5));
        // The comment endpoint answers with a nonzero code and a message; the app shows that
        // message as a toast.
        AppRun.data("memberNote/addNoteComment", "{\"code\":1,\"message\":\"评论太频繁\"}");
        MyDiaryBookActivity books = openMyBooks();
        row(books, 0).findViewById(R.id.tvAddDiary).performClick();
        AddDiaryActivity write = AppRun.next(books, AddDiaryActivity.class);
        // A new entry is checked for photos first and for text only once a photo is there.
        write.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        pickPhotos(write, 1);
        write.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请填写日记内容", ShadowToast.getTextOfLatestToast());
        // The book detail is opened from the same list screen, and the unsent entry screen is left
        // behind.
        DiaryBookDetailActivity book = openBook(books);
        book.findViewById(R.id.tvEdit).performClick();
        AddDiaryBookActivity edit = AppRun.next(book, AddDiaryBookActivity.class);
        // The book has two preImages; each tap hits the tile at index 0, so two taps leave no
        // photo, as the toast that follows shows.
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.layoutAddPhoto)).getChildAt(0)).getChildAt(1).performClick();
        }
        edit.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        DiaryDetailActivity diary = openDiary(book);
        diary.findViewById(R.id.tvRewrite).performClick();
        AddDiaryActivity rewrite = AppRun.next(diary, AddDiaryActivity.class);
        ((EditText) rewrite.findViewById(R.id.etContent)).setText("");
        rewrite.getHeaderLayout().getRightAnchor().performClick();
        assertEquals("请填写日记内容", ShadowToast.getTextOfLatestToast());
        // The bottom bar's comment button opens the same comment dialog.
        diary.findViewById(R.id.tvBottomAddComment).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("好");
        dialog.findViewById(R.id.tvSubmit).performClick();
        // A refused comment still closes the dialog, but the detail is not reloaded, so only the
        // first getMyNoteDetail request is recorded.
        AppRun.idleUntil(() -> "评论太频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        AppRun.settle();
        assertEquals(1, server.requests("memberNote/getMyNoteDetail").size());
        // None of the write endpoints received a request during any of the failed attempts.
        for (String path : new String[]{"memberNote/addNote", "memberNote/editNote", "memberNote/editNoteBook"}) {
            assertTrue(path, server.requests(path).isEmpty());
        }
    }

    /** D17, D18: the diary tab's "大咖有约" entry lists expert articles; a row opens the article. */
    @Test
    public void readExpertArticleFromTheDiaryTab() {
        StubServer server = AppRun.server();
        // Seeds the header entries that tapEntry finds by title.
        homeEntries();
        AppRun.data("materialLibrary/getMemberArticleList", "{\"list\":[{\"articleId\":\"a1\",\"title\":\"术后怎么护理\","
                + "\"content\":\"<p>多喝水</p>\",\"createDate\":\"2019-05-01 10:00:00\"}],\"totalPage\":1}");
        AppRun.data("materialLibrary/getMemberArticle", "{\"articleId\":\"a1\",\"title\":\"术后怎么护理\",\"authorName\":\"王医生\","
                + "\"content\":\"<p>多喝水</p>\",\"createDate\":\"2019-05-01 10:00:00\"}");
        Activity main = AppRun.start();
        tapEntry(main, "大咖有约");
        DiaryArticleActivity articles = AppRun.next(main, DiaryArticleActivity.class);
        // The article list loads asynchronously, so the test waits for its first row before
        // reading it.
        AppRun.idleUntil(() -> rowOrNull(articles, 0) != null);
        // The row shows the article's content without its HTML tags: "<p>多喝水</p>" is shown as
        // "多喝水".
        assertEquals("多喝水", ((TextView) row(articles, 0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("10", server.lastRequest("materialLibrary/getMemberArticleList").query.get("pageSize"));
        row(articles, 0).performClick();
        DiaryArticleDetailActivity article = AppRun.next(articles, DiaryArticleDetailActivity.class);
        // The author name appears only once the detail answer has arrived, so it marks the screen
        // as loaded.
        AppRun.idleUntil(() -> text(article, R.id.tvName).equals("王医生"));
        assertEquals("术后怎么护理", text(article, R.id.tvTitle));
        // Only the date part of createDate is shown.
        assertEquals("2019-05-01", text(article, R.id.tvDate));
        assertEquals("a1", server.lastRequest("materialLibrary/getMemberArticle").query.get("articleId"));
        // The WebView receives the raw HTML content through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>多喝水</p>"));
    }

    /** D19: the diary tab's "美丽课堂" entry: categories and materials; a search, and a category chip's own list. */
    @Test
    public void browseAndSearchMaterialLibrary() {
        StubServer server = AppRun.server();
        homeEntries();
        // The category endpoint answers with a bare JSON array, not a paged list.
        AppRun.data("materialLibrary/getMaterialLibraryCategoryList", "[{\"categoryId\":\"g1\",\"name\":\"护肤\"}]");
        AppRun.data("materialLibrary/getMaterialLibraryList", MATERIALS);
        DiaryVideoActivity library = openLibrary();
        assertEquals("美丽课堂", library.getHeaderLayout().getHeaderTitleTv().getText().toString());
        // The first row shows the post's content text.
        assertEquals("补水小课堂", ((TextView) row(library, 0).findViewById(R.id.user_send_content_tv)).getText().toString());
        RecyclerView chips = library.findViewById(R.id.head_recycleView);
        AppRun.idleUntil(() -> rowOrNull(chips, 0) != null);
        ViewGroup searchBar = library.findViewById(R.id.search_bar);
        // The search bar's EditText exists only after the bar has been set up, so the test waits
        // for it.
        AppRun.idleUntil(() -> AppRun.find(searchBar, EditText.class) != null);
        AppRun.find(searchBar, EditText.class).setText("补水");
        AppRun.clickText(searchBar, "搜索");
        // The search text is sent as the "keys" query parameter of the same list endpoint.
        AppRun.idleUntil(() -> "补水".equals(server.lastRequest("materialLibrary/getMaterialLibraryList").query.get("keys")));
        rowOrNull(chips, 0).performClick();
        // A category chip opens another instance of the same library screen, titled with the
        // chip's name.
        DiaryVideoActivity category = AppRun.next(library, DiaryVideoActivity.class);
        AppRun.idleUntil(() -> rowOrNull(category, 0) != null);
        assertEquals("护肤", category.getHeaderLayout().getHeaderTitleTv().getText().toString());
        assertEquals("g1", server.lastRequest("materialLibrary/getMaterialLibraryList").query.get("categoryId"));
        // The category's own list is requested with its categoryId and has no search bar.
        assertEquals(null, category.findViewById(R.id.search_bar));
    }

    /** D20: "转发" downloads an image post's images or a video and opens the share sheet with the first file and its text. */
    @Test
    public void forwardMaterialVideo() throws IOException {
        StubServer server = AppRun.server();
        homeEntries();
        // The files go into the stub server's upload dir so that downloads return exactly these
        // bytes; their sizes of 4, 2 and 3 let the saved copies be checked by length.
        Files.write(new File(server.getUploadDir(), "clip.mp4").toPath(), new byte[]{1, 2, 3, 4});
        Files.write(new File(server.getUploadDir(), "a.jpg").toPath(), new byte[]{1, 2});
        Files.write(new File(server.getUploadDir(), "b.jpg").toPath(), new byte[]{3, 4, 5});
        // Each "@" in MATERIALS becomes the stub server's base URL, so the posts' media point at
        // the files written above.
        AppRun.data("materialLibrary/getMaterialLibraryList", MATERIALS.replace("@", server.getBaseUrl()));
        DiaryVideoActivity library = openLibrary();
        row(library, 0).findViewById(R.id.forward_tv).performClick();
        AppRun.idleUntil(() -> shadowOf(library).peekNextStartedActivity() != null);
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent image = shadowOf(library).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("补水小课堂", image.getStringExtra(Intent.EXTRA_TEXT));
        // An image post shares only its first image, a.jpg, together with its content text.
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a.jpg"));
        row(library, 1).findViewById(R.id.forward_tv).performClick();
        AppRun.idleUntil(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent send = shadowOf(library).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("补水视频", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/clip.mp4"));
        // The downloaded video also stays in DCIM/Camera with all 4 bytes.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/clip.mp4");
        assertEquals(4, saved.length());
    }

    /** D21: a post's "保存" saves its images to DCIM/Camera and tells the gallery. */
    @Test
    public void saveMaterialImages() throws IOException {
        StubServer server = AppRun.server();
        homeEntries();
        Files.write(new File(server.getUploadDir(), "a.jpg").toPath(), new byte[]{1, 2});
        Files.write(new File(server.getUploadDir(), "b.jpg").toPath(), new byte[]{3, 4, 5});
        AppRun.data("materialLibrary/getMaterialLibraryList", MATERIALS.replace("@", server.getBaseUrl()));
        // Storage permissions are granted up front, so saving goes ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DiaryVideoActivity library = openLibrary();
        row(library, 0).findViewById(R.id.save_tv).performClick();
        AppRun.idleUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Saved sizes 2 and 3 match the bytes written for a.jpg and b.jpg.
        assertEquals(2, new File(camera, "a.jpg").length());
        assertEquals(3, new File(camera, "b.jpg").length());
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is a media scan for the last saved file, b.jpg.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scans.get(scans.size() - 1).getAction());
        assertTrue(scans.get(scans.size() - 1).getData().getPath().endsWith("Camera/b.jpg"));
    }

    /** D20, D21's checks: a video that can't be downloaded; storage permission denied. */
    @Test
    public void materialDownloadFailsOrIsRefused() {
        StubServer server = AppRun.server();
        homeEntries();
        // Replacing "clip" points the video's mediaUrl at a file that was never written, so its
        // download fails.
        AppRun.data("materialLibrary/getMaterialLibraryList", MATERIALS.replace("@", server.getBaseUrl()).replace("clip", "gone"));
        DiaryVideoActivity library = openLibrary();
        row(library, 1).findViewById(R.id.forward_tv).performClick();
        AppRun.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download starts no share sheet.
        assertEquals(null, shadowOf(library).getNextStartedActivity());
        row(library, 0).findViewById(R.id.save_tv).performClick();
        AppRun.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(library).getLastRequestedPermission();
        // Both storage permissions are denied.
        library.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        assertEquals("请授予应用读写本地储存权限", ShadowToast.getTextOfLatestToast());
        // Denial sends the user to the app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(library).getNextStartedActivity().getAction());
    }

    // --- the user's ways through the screens ---

    private static final String MATERIALS = "{\"list\":[{\"type\":1,\"content\":\"补水小课堂\",\"authorName\":\"海豚官方\","
            + "\"images\":[\"@uploads/a.jpg\",\"@uploads/b.jpg\"],\"createDate\":\"2019-05-01 10:00:00\"},"
            + "{\"type\":2,\"content\":\"补水视频\",\"authorName\":\"海豚官方\",\"images\":[],\"mediaUrl\":\"@uploads/clip.mp4\","
            + "\"createDate\":\"2019-05-01 10:00:00\"}],\"totalPage\":1}";

    /** The diary tab's header: a row of entries to the expert articles and the material library. */
    private static void homeEntries() {
        // One nav block with two entries; tapEntry finds each by its title.
        AppRun.data("page/getDiaryHomeElement", "[{\"type\":\"nav\",\"data\":[{\"title\":\"大咖有约\",\"event\":\"article\"},"
                + "{\"title\":\"美丽课堂\",\"event\":\"material\"}]}]");
    }

    /** Taps a header entry of the diary tab (the entry around its title takes the tap). */
    private static void tapEntry(Activity main, String title) {
        ((View) textView(main.getWindow().getDecorView(), title).getParent()).performClick();
        // Lets the click's work run before the caller looks for the started screen.
        AppRun.settle();
    }

    /**
     * Opens the material library from the diary tab and returns it once both MATERIALS posts are
     * listed.
     */
    private static DiaryVideoActivity openLibrary() {
        Activity main = AppRun.start();
        tapEntry(main, "美丽课堂");
        DiaryVideoActivity library = AppRun.next(main, DiaryVideoActivity.class);
        AppRun.idleUntil(() -> rowOrNull(library, 1) != null);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and later peek calls see only intents the library itself starts.
        while (shadowOf(library).getNextStartedActivity() != null) {
            // the start's own requests (MainActivity's permissions) are not this screen's
        }
        return library;
    }


    /** My book b1 (D8's header, with a photo) and its one entry n1, which failed review, with its detail and a comment. */
    private static void bookData(String serverTime) {
        // The book fixture's nickName feeds the book detail's title, its two preImages let the
        // edits drop one or both, and serverTime is the parameter that drives the day counts.
        String book = "{\"bookId\":\"b1\",\"memberId\":\"10001\",\"nickName\":\"小海豚\",\"skuTitle\":\"水光针\","
                + "\"createDate\":\"2019-05-01 10:00:00\",\"serverTime\":\"" + serverTime + "\",\"noteQuantity\":1,"
                + "\"storeId\":\"s1\",\"storeName\":\"海豚店\",\"preImages\":[\"http://img/1.jpg\",\"http://img/2.jpg\"]}";
        // The note fixture failed review (status 2 with a checkResult) and is dated four days ago.
        String note = "{\"noteId\":\"n1\",\"bookId\":\"b1\",\"memberId\":\"10001\",\"note\":\"旧内容\",\"indexNumber\":\"1\","
                + "\"selectTime\":\"" + daysAgo(4) + "\",\"status\":2,\"statusStr\":\"审核失败\",\"checkResult\":\"图片不清晰\","
                + "\"images\":[\"http://img/n1.jpg\"]}";
        AppRun.data("memberNote/getNoteBookList", "{\"list\":[" + book + "],\"totalPage\":1}");
        AppRun.data("memberNote/getNoteBook", book);
        AppRun.data("memberNote/getNoteList", "{\"list\":[" + note + "],\"totalPage\":1}");
        // The detail answer wraps the note and its book together.
        AppRun.data("memberNote/getMyNoteDetail", "{\"note\":" + note + ",\"noteBook\":" + book + "}");
        // One comment, c1, with no replies; the reply test answers it.
        AppRun.data("memberNote/getNoteCommentList", "{\"list\":[{\"commentId\":\"c1\",\"nickName\":\"小美\",\"content\":\"好看\","
                + "\"replyComments\":[]}],\"total\":1,\"totalPage\":1}");
    }

    /** D3's first row: my book's detail (D8), loaded. */
    private static DiaryBookDetailActivity openMyBook() {
        return openBook(openMyBooks());
    }

    /**
     * Opens the first row's book detail. It waits both for the first entry and for the title built
     * from the nickName, so both the note list and the book have been answered before the caller
     * goes on.
     */
    private static DiaryBookDetailActivity openBook(MyDiaryBookActivity books) {
        row(books, 0).performClick();
        DiaryBookDetailActivity book = AppRun.next(books, DiaryBookDetailActivity.class);
        AppRun.idleUntil(() -> rowOrNull(book, 0) != null
                && book.getHeaderLayout().getHeaderTitleTv().getText().toString().equals("小海豚的美丽日记"));
        return book;
    }

    /** D8's first entry: its detail (D9), loaded. */
    private static DiaryDetailActivity openDiary(DiaryBookDetailActivity book) {
        row(book, 0).performClick();
        DiaryDetailActivity diary = AppRun.next(book, DiaryDetailActivity.class);
        // The detail counts as loaded once its content text is non-empty.
        AppRun.idleUntil(() -> text(diary, R.id.tvDiaryConent).length() > 0);
        return diary;
    }


    private static MyDiaryBookActivity openMyBooks() {
        MainActivity main = (MainActivity) AppRun.start();
        // Login comes first, before the write button on the diary tab is tapped.
        AppRun.login(main);
        main.findViewById(R.id.tvAddDiary).performClick();
        // Settles before and after taking the started screen so that both the click's work and the
        // new screen's first requests have run.
        AppRun.settle();
        MyDiaryBookActivity books = AppRun.next(main, MyDiaryBookActivity.class);
        AppRun.settle();
        return books;
    }

    /** Taps the grid's "+" tile, and in the photo picker the first n photos (written to its folder) and "完成". */
    private static void pickPhotos(BaseActivity screen, int n) {
        // Permissions are granted up front so that tapping the add tile goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.appName));
        for (int i = 0; i < n; i++) {
            // One PNG per photo, each in a different shade so that the files differ.
            writePng(new File(dir, "photo" + i + ".png"), i);
        }
        ViewGroup grid = screen.findViewById(R.id.layoutAddPhoto);
        // The grid's last child is the add tile; the count before the pick checks that exactly n
        // tiles are added.
        int before = grid.getChildCount();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        AppRun.settle();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is built by hand from the captured intent, because Robolectric records
        // started activities instead of launching them.
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, request.intent).setup().get();
        AppRun.settle();
        RecyclerView photos = AppRun.find(picker.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < n; i++) {
            // Taps the first n photos in the picker's list.
            photos.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The done button's text starts with "完成(n/"; matching by prefix ignores whatever follows
        // the slash.
        textView(picker.getWindow().getDecorView(), "完成(" + n + "/").performClick();
        // Hands the picker's result code and intent back to the screen as its activity result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // For example, a grid holding only the add tile has 1 child; picking 3 photos must leave
        // 4.
        assertEquals(before + n, grid.getChildCount());
    }

    /** Answers the screen that `screen` started for a result with its first row. */
    private static <T extends Activity> void pickRow(Activity screen, Class<T> type) {
        AppRun.settle();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Fails early if the screen started anything other than the expected picker.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, request.intent).setup().get();
        // The picker's list comes from the stub server, so the test waits for its first row.
        AppRun.idleUntil(() -> rowOrNull(picker, 0) != null);
        row(picker, 0).performClick();
        // A row tap must set the result and finish the picker, or there is nothing to hand back.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Fails with the missing position instead of a NullPointerException later on.
     */
    private static View row(Activity screen, int dataPosition) {
        View row = rowOrNull(screen, dataPosition);
        if (row == null) {
            throw new AssertionError("no row " + dataPosition);
        }
        return row;
    }

    private static View rowOrNull(Activity screen, int dataPosition) {
        // Uses the screen's list with the id recyclerView.
        return rowOrNull((RecyclerView) screen.findViewById(R.id.recyclerView), dataPosition);
    }

    /** Row `dataPosition` (after the list's headers) of a list of the app's adapters, laid out; null while not loaded. */
    private static View rowOrNull(RecyclerView list, int dataPosition) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Returns null while the data has too few items: with 1 item, position 1 is null.
        if (adapter.getData().size() <= dataPosition) {
            return null;
        }
        // Measures and lays out at a fixed 1080 by 4000 so that view holders exist; without a
        // layout pass findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Adapter positions count the header views first: with one header, data row 0 is adapter
        // position 1.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + dataPosition);
        // The holder can still be null if the row lies beyond the 4000 px laid out.
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text starts with
     * prefix, or null if none does.
     */
    private static TextView textView(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writePng(File file, int shade) {
        // Creates the folder first, since the picker's folder may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid 64 by 48 image with a red channel of 40 * shade: photo0 has red 0 and photo2 has
        // red 80.
        bitmap.eraseColor(Color.rgb(40 * shade, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // An IOException is rethrown unchecked so that the calling test fails at once.
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        // The current day in the same form as daysAgo.
        return daysAgo(0);
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar.add carries across month and year ends: one day before the first of a month
        // gives the last day of the month before.
        day.add(Calendar.DAY_OF_MONTH, -days);
        // yyyy-MM-dd matches the dates the screens show and post; for example, daysAgo(0) is the
        // current day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }
}
