/*
 * Tests the "my store" screens, starting from the me page, against a stub server. The helpers
 * chain: meLink stubs the user and stat replies, logs in and taps a me-page link. myStore adds a
 * store reply and waits for it to show, and editStore opens the editor from the store home. Stubs
 * set with AppRun.data are answered at request time. Tests therefore re-stub store/getMemberStore
 * before a save, so the reload after saving returns the new values. Every tap goes through click,
 * which idles the main looper once after the tap.
 */
package com.valvitor.dolphins.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.AppRun;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditAddressActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditIntroActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditNameActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditPhoneActivity;
import com.valvitor.dolphins.module.store.activity.StoreEditTimeActivity;
import com.valvitor.dolphins.module.store.activity.StoreErrorActivity;
import com.valvitor.dolphins.module.store.activity.StoreHomeActivity;
import com.valvitor.dolphins.shared.bean.MeLinkModel;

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
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import server.StubServer;

/** My store (St1-St8): from the me page's "我的门店" through the store home and its editors. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The template's two %s slots take the store name and then the phone. Scores 45, 48 and 50
     * appear on the home screen as 4.5, 4.8 and 5.0, and businessDays "1,2,3,4,5" is shown as
     * businessDaysStr.
     */
    static final String STORE = "{\"storeId\":\"s1\",\"storeName\":\"%s\",\"completeOrder\":12,\"serveScore\":45,"
            + "\"specialtyScore\":48,\"effectScore\":50,\"intro\":\"专业护肤\",\"province\":\"广东省\",\"city\":\"深圳市\","
            + "\"district\":\"南山区\",\"address\":\"科技园1号\",\"phone\":\"%s\",\"businessDays\":\"1,2,3,4,5\","
            + "\"businessDaysStr\":\"周一至周五\",\"dateStart\":\"09:00\",\"dateEnd\":\"18:00\",\"lag\":\"113.9\",\"lat\":\"22.5\","
            + "\"checkResult\":\"营业执照不清晰\"}";

    static String store(String name, String phone) {
        // For example, store("海豚美容店", "") gives a store with an empty phone, which the home screen
        // shows as "未设置".
        return String.format(STORE, name, phone);
    }

    /** Logs in as a store owner (memberType 4, store status `storeStatus`) and taps the me page's link `title`. */
    static MainActivity meLink(int storeStatus, String title) {
        AppRun.data("user/getUserInfo", "{\"id\":\"10001\",\"nickName\":\"店主\",\"phone\":\"13800000000\",\"memberType\":4,\"serverType\":0}");
        // The store commit status decides where "我的门店" leads. In these tests, 1 opens
        // StoreHomeActivity, and 2 and 7 open StoreErrorActivity.
        AppRun.data("stat/myStat", "{\"storeInfoCommitStatus\":" + storeStatus + ",\"storeInfoCommitStatusStr\":\"审核中\"}");
        MainActivity main = (MainActivity) AppRun.start();
        AppRun.login(main);
        AppRun.settle();
        tapLink(main.findViewById(R.id.rvMeLinks), title);
        return main;
    }

    /** Taps the row of a MeLinksAdapter list titled `title`. */
    static void tapLink(RecyclerView links, String title) {
        @SuppressWarnings("unchecked")
        List<MeLinkModel> models = ((BaseQuickAdapter<MeLinkModel, ?>) links.getAdapter()).getData();
        // Matches rows by model title and taps child 0 of row i. A missing title throws
        // AssertionError, so a renamed link fails loudly instead of tapping nothing.
        for (int i = 0; i < models.size(); i++) {
            if (title.equals(models.get(i).title)) {
                AppRun.tapRow(links, i, 0);
                return;
            }
        }
        throw new AssertionError("no link " + title);
    }

    /** St1's way in: the me page's "我的门店" with an open store, waiting for the store to load. */
    static StoreHomeActivity myStore() {
        AppRun.data("store/getMemberStore", store("海豚美容店", "0755-1234567"));
        StoreHomeActivity home = AppRun.next(meLink(1, "我的门店"), StoreHomeActivity.class);
        // The store is fetched after the screen opens, so the test waits until the fetched name
        // reaches the title.
        AppRun.idleUntil(() -> "海豚美容店".equals(text(home, R.id.tvStoreTitle)));
        return home;
    }

    /** St2's way in: the store home's title opens the editor. */
    static StoreEditActivity editStore(StoreHomeActivity home) {
        click(home, R.id.tvStoreTitle);
        return AppRun.next(home, StoreEditActivity.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view as a user would; the main looper then runs (ButterKnife takes one click per looper turn). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void st1MyStoreHomeShowsTheStoreAndCallsAndNavigates() {
        StubServer server = AppRun.server();
        StoreHomeActivity home = myStore();
        assertEquals("已完成12单", text(home, R.id.tvStoreSales));
        // Non-breaking spaces are turned into plain spaces, so the check compares only the text
        // and its spacing width.
        assertEquals("服务:4.5      专业:4.8       效果:5.0", text(home, R.id.tvStoreService).replace('\u00a0', ' '));
        assertEquals("专业护肤", text(home, R.id.tvStoreIntro));
        assertEquals("周一至周五   09:00-18:00", text(home, R.id.tvStoreTime));
        assertEquals("广东省深圳市南山区科技园1号", text(home, R.id.tvStoreLocation));
        @SuppressWarnings("unchecked")
        List<MeLinkModel> menu = ((BaseQuickAdapter<MeLinkModel, ?>) ((RecyclerView) home.findViewById(R.id.rvMenus)).getAdapter()).getData();
        assertEquals(7, menu.size());
        assertEquals("业绩统计", menu.get(0).title);
        assertEquals("经营资质", menu.get(6).title);
        // The store request carries a token header built from the logged-in phone, "t-" +
        // "13800000000".
        assertEquals("t-13800000000", server.lastRequest("store/getMemberStore").headers.get("token"));

        click(home, R.id.ivStoreAvatar);
        // Each tap below starts exactly one activity, and each is read off the queue in order.
        assertEquals(BGAPhotoPreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.layoutStorePhone);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-1234567", dial.getDataString());
        click(home, R.id.layoutStoreLocation);
        // The map link puts longitude (lag) before latitude and uses the URL-encoded store name
        // for both name and src.
        assertEquals("http://m.amap.com/share/index/lnglat=113.9,22.5&name=" + Uri.encode("海豚美容店") + "&src=" + Uri.encode("海豚美容店") + "&callnative=1",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void st1TapsBeforeTheStoreLoadsAndAnEmptyPhoneDoNothing() {
        AppRun.server();
        // A reply with code 1 shows its message as a toast and leaves the store unloaded.
        AppRun.data("store/getMemberStore", "{\"code\":1,\"message\":\"门店不存在\"}");
        MainActivity main = meLink(1, "我的门店");
        StoreHomeActivity home = AppRun.next(main, StoreHomeActivity.class);
        AppRun.idleUntil(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Drains everything already started, so the null check below sees only what the four taps
        // start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the app started before (permission requests): only what the taps start counts
        }
        for (int id : new int[]{R.id.ivStoreAvatar, R.id.tvStoreTitle, R.id.layoutStorePhone, R.id.layoutStoreLocation}) {
            click(home, id);
        }
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second entry loads a store with an empty phone. Its phone row shows the placeholder,
        // and tapping it dials nothing.
        AppRun.data("store/getMemberStore", store("海豚美容店", ""));
        tapLink(main.findViewById(R.id.rvMeLinks), "我的门店");
        StoreHomeActivity second = AppRun.next(main, StoreHomeActivity.class);
        AppRun.idleUntil(() -> "海豚美容店".equals(text(second, R.id.tvStoreTitle)));
        assertEquals("未设置", text(second, R.id.tvStorePhone));
        click(second, R.id.layoutStorePhone);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void st2NewAvatarIsUploadedSavedAndBothScreensRefresh() throws IOException {
        StubServer server = AppRun.server();
        StoreHomeActivity home = myStore();
        StoreEditActivity edit = editStore(home);
        assertEquals("编辑门店", edit.getTitle().toString());
        assertEquals("海豚美容店", text(edit, R.id.tvStoreName));
        // The avatar row starts a chooser for a result. getMemberStore is re-stubbed before the
        // result arrives, so the reload after saving brings the new name to both screens.
        click(edit, R.id.layoutAvatar);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        AppRun.data("store/getMemberStore", store("海豚新店", "0755-1234567"));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("avatar.png"))));
        AppRun.idleUntil(() -> "海豚新店".equals(text(home, R.id.tvStoreTitle)));
        assertEquals("海豚新店", text(edit, R.id.tvStoreName));
        // The saved thumbUrl is the URL the upload returned, under the stub server's "uploads/"
        // path. The upload request records the original file name.
        String url = server.lastRequest("store/updateStoreInfo/thumbUrl").form.get("updateValue");
        assertTrue(url, url.startsWith(server.getBaseUrl() + "uploads/"));
        assertEquals("avatar.png", server.lastRequest("upload/image").files.get(0));
    }

    @Test
    public void st2CancelledPickUploadsNothing() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutThumb);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // A cancelled pick from the layoutThumb row sends neither the upload nor the bannerImage
        // update.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertTrue(server.requests("upload/image").isEmpty());
        assertTrue(server.requests("store/updateStoreInfo/bannerImage").isEmpty());
    }

    @Test
    public void st3NewNameIsSavedAndTheEditorCloses() {
        StubServer server = AppRun.server();
        StoreHomeActivity home = myStore();
        StoreEditActivity edit = editStore(home);
        click(edit, R.id.layoutStoreName);
        StoreEditNameActivity name = AppRun.next(edit, StoreEditNameActivity.class);
        assertEquals("海豚美容店", text(name, R.id.etStoreName));
        type(name, R.id.etStoreName, "海豚旗舰店");
        // Re-stubbed before the save, so the reload after saving shows the new name on the editor
        // and on the home screen.
        AppRun.data("store/getMemberStore", store("海豚旗舰店", "0755-1234567"));
        click(name, R.id.tvSave);
        AppRun.idleUntil(name::isFinishing);
        assertEquals("海豚旗舰店", server.lastRequest("store/updateStoreInfo/storeName").form.get("updateValue"));
        assertEquals("海豚旗舰店", text(edit, R.id.tvStoreName));
        assertEquals("海豚旗舰店", text(home, R.id.tvStoreTitle));
    }

    @Test
    public void st3RefusedSaveKeepsTheEditorOpenAndTheStoreUnchanged() {
        StubServer server = AppRun.server();
        StoreHomeActivity home = myStore();
        StoreEditActivity edit = editStore(home);
        click(edit, R.id.layoutStoreName);
        StoreEditNameActivity name = AppRun.next(edit, StoreEditNameActivity.class);
        // A refused save shows the server's message and leaves the editor open. getMemberStore is
        // asked only once, for the first load, so no reload follows.
        AppRun.data("store/updateStoreInfo/storeName", "{\"code\":1,\"message\":\"名称已被使用\"}");
        type(name, R.id.etStoreName, "海豚旗舰店");
        click(name, R.id.tvSave);
        AppRun.idleUntil(() -> "名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        assertEquals(1, server.requests("store/getMemberStore").size());
        assertEquals("海豚美容店", text(home, R.id.tvStoreTitle));
    }

    @Test
    public void st4IntroCountsItsLengthAndIsSaved() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStoreIntro);
        StoreEditIntroActivity intro = AppRun.next(edit, StoreEditIntroActivity.class);
        // The counter shows the character count over 140: "专业护肤" gives 4/140, and the typed eight
        // characters give 8/140.
        assertEquals("4/140", text(intro, R.id.tvCount));
        type(intro, R.id.etContent, "十年专业护肤经验");
        assertEquals("8/140", text(intro, R.id.tvCount));
        click(intro, R.id.tvSave);
        AppRun.idleUntil(intro::isFinishing);
        assertEquals("十年专业护肤经验", server.lastRequest("store/updateStoreInfo/intro").form.get("updateValue"));
    }

    @Test
    public void st5AddressFromTheRegionSheetIsSaved() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStoreAddress);
        StoreEditAddressActivity address = AppRun.next(edit, StoreEditAddressActivity.class);
        assertEquals("广东省深圳市南山区", text(address, R.id.tvCity));
        // The region sheet takes three picks: province, city, then district. The third pick closes
        // it and writes all three joined into tvCity.
        click(address, R.id.layoutSelectCity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pickRegion(sheet, "广东省");
        pickRegion(sheet, "广州市");
        pickRegion(sheet, "天河区");
        assertFalse(sheet.isShowing());
        assertEquals("广东省广州市天河区", text(address, R.id.tvCity));
        type(address, R.id.etContent, "天河路1号");
        click(address, R.id.tvSave);
        AppRun.idleUntil(address::isFinishing);
        StubServer.Request sent = server.lastRequest("store/updateStoreAddress");
        // The four form fields are joined with "/" so one assertion covers them all.
        assertEquals("广东省/广州市/天河区/天河路1号", sent.form.get("province") + "/" + sent.form.get("city") + "/"
                + sent.form.get("district") + "/" + sent.form.get("address"));
    }

    @Test
    public void st5PartialRegionChoiceKeepsTheStoredRegion() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStoreAddress);
        StoreEditAddressActivity address = AppRun.next(edit, StoreEditAddressActivity.class);
        click(address, R.id.layoutSelectCity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking only a province and then closing the sheet keeps the stored region, so the saved
        // city is still "深圳市".
        pickRegion(sheet, "北京市");
        textView(sheet.getWindow().getDecorView(), "关闭").performClick();
        assertEquals("广东省深圳市南山区", text(address, R.id.tvCity));
        click(address, R.id.tvSave);
        AppRun.idleUntil(address::isFinishing);
        assertEquals("深圳市", server.lastRequest("store/updateStoreAddress").form.get("city"));
    }

    @Test
    public void st6MobileNumberIsSavedWithoutAreaCode() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStorePhone);
        StoreEditPhoneActivity phone = AppRun.next(edit, StoreEditPhoneActivity.class);
        assertEquals("0755-1234567", text(phone, R.id.etPhone));
        // An 11-digit number starting with 1 is sent with an empty areaCode, and the reload shows
        // it in the editor.
        type(phone, R.id.etPhone, "13912345678");
        AppRun.data("store/getMemberStore", store("海豚美容店", "13912345678"));
        click(phone, R.id.tvSave);
        AppRun.idleUntil(phone::isFinishing);
        assertEquals("13912345678", server.lastRequest("store/updateStorePhone").form.get("phone"));
        assertEquals("", server.lastRequest("store/updateStorePhone").form.get("areaCode"));
        assertEquals("13912345678", text(edit, R.id.tvStorePhone));
    }

    @Test
    public void st6EmptyNumberOrLandlineWithoutAreaCodeIsRefused() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStorePhone);
        StoreEditPhoneActivity phone = AppRun.next(edit, StoreEditPhoneActivity.class);
        // An empty number is refused with one toast, and "1234567" with no area code with another;
        // neither sends a request.
        type(phone, R.id.etPhone, "");
        click(phone, R.id.tvSave);
        assertEquals("请填写固话/手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.etPhone, "1234567");
        click(phone, R.id.tvSave);
        assertEquals("请填写区号", ShadowToast.getTextOfLatestToast());
        // Settles first, so any asynchronous send would already have reached the stub before the
        // check.
        AppRun.settle();
        assertTrue(server.requests("store/updateStorePhone").isEmpty());
        type(phone, R.id.etAreaCode, "0755");
        click(phone, R.id.tvSave);
        AppRun.idleUntil(phone::isFinishing);
        assertEquals("0755", server.lastRequest("store/updateStorePhone").form.get("areaCode"));
    }

    @Test
    public void st7AllDaysAndANewOpeningTimeAreSaved() {
        StubServer server = AppRun.server();
        StoreEditActivity edit = editStore(myStore());
        click(edit, R.id.layoutStoreTime);
        StoreEditTimeActivity time = AppRun.next(edit, StoreEditTimeActivity.class);
        // Stored days "1,2,3,4,5" check cbWeek1 and leave cbWeek7 unchecked. After select-all, the
        // saved days are "0,1,2,3,4,5,6".
        assertTrue(((CheckBox) time.findViewById(R.id.cbWeek1)).isChecked());
        assertFalse(((CheckBox) time.findViewById(R.id.cbWeek7)).isChecked());
        click(time, R.id.tvSelectAll);
        assertTrue(((CheckBox) time.findViewById(R.id.cbWeek7)).isChecked());
        click(time, R.id.layoutSelectStartTime);
        // The start-time picker is the latest dialog. Setting 8:30 and pressing OK writes "08:30",
        // and the end time keeps the stored "18:00".
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("08:30", text(time, R.id.tvStartTime));
        click(time, R.id.tvSave);
        AppRun.idleUntil(time::isFinishing);
        StubServer.Request sent = server.lastRequest("store/updateStoreTime");
        assertEquals("0,1,2,3,4,5,6 08:30-18:00", sent.form.get("businessDays") + " " + sent.form.get("dateStart") + "-" + sent.form.get("dateEnd"));
    }

    @Test
    public void st8RejectedStoreShowsTheReasonAndMySuperior() {
        StubServer server = AppRun.server();
        // Status 2 opens the error screen. The test waits for both the rejection reason
        // (checkResult) and the superior's name, because they arrive from two separate requests.
        AppRun.data("store/getMemberStore", store("海豚美容店", ""));
        AppRun.data("user/getUpMember", "{\"nickName\":\"上级代理\",\"phone\":\"13700000000\",\"memberTypeStr\":\"总代\"}");
        StoreErrorActivity error = AppRun.next(meLink(2, "我的门店"), StoreErrorActivity.class);
        AppRun.idleUntil(() -> "营业执照不清晰".equals(text(error, R.id.tvContent)) && text(error, R.id.tvUpMemberName).length() > 0);
        assertEquals("您提交的经营资料审核不通过", text(error, R.id.tvTitle));
        assertEquals(View.VISIBLE, error.findViewById(R.id.tvContent).getVisibility());
        assertEquals("上级代理", text(error, R.id.tvUpMemberName));
        assertEquals("13700000000", text(error, R.id.tvUpMemberPhone));
        assertTrue(text(error, R.id.tvUpMemberNameTag).contains("总代"));
    }

    @Test
    public void st8UnknownStatusLeavesTheTitleEmpty() {
        StubServer server = AppRun.server();
        // With status 7, the title stays empty, the reason stays hidden, and the store is never
        // fetched. The superior lookup is the request the test waits on.
        StoreErrorActivity error = AppRun.next(meLink(7, "我的门店"), StoreErrorActivity.class);
        AppRun.idleUntil(() -> server.lastRequest("user/getUpMember") != null);
        assertEquals("", text(error, R.id.tvTitle));
        assertEquals(View.GONE, error.findViewById(R.id.tvContent).getVisibility());
        assertTrue(server.requests("store/getMemberStore").isEmpty());
    }

    /** Taps the row named `name` in the region sheet's list. */
    static void pickRegion(Dialog sheet, String name) {
        // Uses the first ListView found in the sheet and compares each item by String.valueOf. The
        // click passes no row view, only the position and id.
        ListView list = AppRun.find(sheet.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    static TextView textView(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals `text`, or null
        // when there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture in the app's cache folder, as a picker would hand back. */
    static File png(String name) throws IOException {
        // Writes an 8×8 single-colour PNG into the cache folder, replacing any file of the same
        // name, for tests that hand it back through Uri.fromFile.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3399ff);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
