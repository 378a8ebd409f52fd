/*
 * Runs the diary module's write operations and small dialogs. Adding or editing a book or diary
 * compresses local images with Luban, uploads each, gathers the returned URLs into a request body
 * and sends it through IDiaryService via APIManager. On success a DiaryEvent is posted on EventBus
 * under a tag naming the operation. Edits keep entries that already contain an http or https URL,
 * upload only entries that are existing files, and put kept URLs before new ones. The other
 * helpers open a date picker, a comment dialog or a member's note index.
 */
package com.valvitor.dolphins.module.diary.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.activity.MemberNoteIndexActivity;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.dialog.DiaryCommentDialog;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.model.body.AddDiaryBody;
import com.valvitor.dolphins.module.diary.model.body.AddDiaryBookBody;
import com.valvitor.dolphins.module.diary.model.body.EditDiaryBody;
import com.valvitor.dolphins.module.diary.model.body.EditDiaryBookBody;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;

public class DiaryManage {
  /**
   * The service proxy is created once, when the class is first loaded, and shared by all calls.
   */
  private static IDiaryService sService = ServiceManager.getInstance().createService(IDiaryService.class);

  public static void showSelectTimeDialog(Context context, String title, TimePickerView.OnTimeSelectListener
      listener) {
    Calendar startDate = Calendar.getInstance();
    // Calendar months are zero-based, so 0 is the first month; the hour and minute keep the
    // current clock values.
    startDate.set(2018, 0, 1);
    // The picker opens on the current moment.
    showSelectTimeDialog(context, title, startDate, Calendar.getInstance(), listener);
  }

  public static void showSelectTimeDialog(Context context, String title, Calendar startDate, Calendar
      selectDate, TimePickerView.OnTimeSelectListener
      listener) {
    int textColorOut = context.getResources().getColor(R.color.text_gray);//滚轮外侧文字、标题
    int textColorCenter = context.getResources().getColor(R.color.text_black);//确认、取消文字
    // Red is the colour of the selected centre row of the wheels.
    int textCenterBold = context.getResources().getColor(R.color.red);//中间文字
    // The range always ends now, whatever the caller passes, so later days cannot be picked.
    Calendar endDate = Calendar.getInstance();
    TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
        .setSubmitColor(textColorCenter)
        .setCancelColor(textColorCenter)
        .setTextColorOut(textColorOut)
        .setTextColorCenter(textCenterBold)
        .setTitleColor(textColorOut)
        .setRangDate(startDate, endDate)
        .setDate(selectDate)
        .setTitleText(title)
        .build();

    // The picker opens on the selectDate passed in.
    timePickerView.setDate(selectDate);//注：根据需求来决定是否使用该方法
    timePickerView.show();
  }

  @SuppressLint("CheckResult")
  public static void addBook(Activity activity, String name, String description, String groupId, ArrayList<String>
      images) {
    // Each path is compressed and then uploaded off the main thread; flatMap does not keep input
    // order, so URL order may differ from the images order.
    Observable<String> ob = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .map(path -> Luban.with(activity).load(new File(path)).get())
        .flatMap(file -> UploadManager.getUploadImageObservable(file))
        .map(result -> {
          if (result.isFail()) {
            // A failed upload errors the whole stream, so no book request is sent.
            throw new RuntimeException(result.message);
          }
          UploadResponse response = (UploadResponse) result.data;
          return response.url;
        });
    // toList waits for every upload before the body is built; with an empty images list it emits
    // an empty list and the book is created without images.
    APIManager.startRequest(ob.toList().map(imgsUrl -> new AddDiaryBookBody(name, description, groupId, imgsUrl))
            .flatMapObservable(body -> sService.addDiaryBook(body)),
        new BaseRequestListener<Object>(activity) {
          @Override
          public void onSuccess(Object result) {
            super.onSuccess(result);
            EventBus.getDefault().post(new DiaryEvent(), "add_book_succeed");

          }
        });
  }


  @SuppressLint("CheckResult")
  public static void editBook(Activity activity, String bookId, String name, ArrayList<String> images) {
    // 已上传的网络图片直接保留，本地图片压缩上传后再合并
    Observable<List<String>> obOldImages = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .filter(str -> str.contains("http://") || str.contains("https://"))
        .toList()
        .flatMapObservable(Observable::just);

    // Entries that are neither URLs nor existing files are dropped. Example: a remote URL, an
    // existing local file and a missing path give one kept URL and one uploaded URL.
    Observable<List<String>> obNewImages = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .filter(FileUtils::isFile)
        .map(path -> Luban.with(activity).load(new File(path)).get())
        .flatMap(file -> UploadManager.getUploadImageObservable(file))
        .map(result -> {
          if (result.isFail()) {
            throw new RuntimeException(result.message);
          } else {
            return ((UploadResponse) result.data).url;
          }
        })
        .toList()
        .flatMapObservable(Observable::just);

    // Each side emits exactly one list, so zip fires once and the body holds the kept URLs
    // followed by the new ones.
    Observable<ArrayList<String>> obZip = Observable.zip(obOldImages, obNewImages, (oldUrls, newUrls) -> {
      ArrayList<String> urls = new ArrayList<>();
      urls.addAll(oldUrls);
      urls.addAll(newUrls);
      return urls;
    });
    APIManager.startRequest(obZip
            .map(imgsUrl -> new EditDiaryBookBody(bookId, name, imgsUrl))
            .flatMap(body -> sService.editDiaryBook(body)),
        new BaseRequestListener<Object>(activity) {
          @Override
          public void onSuccess(Object result) {
            super.onSuccess(result);
            ToastUtil.success("编辑成功");
            EventBus.getDefault().post(new DiaryEvent(), "edit_book_succeed");
          }
        });
  }


  public static void addDiary(Activity activity, String bookId, Date date, String body, ArrayList<String> images) {
    // The date is sent as a yyyy-MM-dd string.
    String dateStr = TimeUtils.date2String(date, "yyyy-MM-dd");
    // Same compress-and-upload pipeline as addBook; any failed upload cancels the diary request.
    Observable<String> ob = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .map(path -> Luban.with(activity).load(new File(path)).get())
        .flatMap(file -> UploadManager.getUploadImageObservable(file))
        .map(result -> {
          if (result.isFail()) {
            throw new RuntimeException(result.message);
          }
          UploadResponse response = (UploadResponse) result.data;
          return response.url;
        });
    // The body is built only after every upload has finished.
    APIManager.startRequest(ob.toList().map(imgsUrl -> new AddDiaryBody(bookId, dateStr, body, imgsUrl))
            .flatMapObservable(data -> sService.addDiary(data)),
        new BaseRequestListener<Object>(activity) {
          @Override
          public void onSuccess(Object result) {
            super.onSuccess(result);
            EventBus.getDefault().post(new DiaryEvent(), "add_diary_succeed");

          }
        });
  }

  public static void editDiary(Activity activity, String diaryId, Date date, String body, ArrayList<String> images) {
    String dateStr = TimeUtils.date2String(date, "yyyy-MM-dd");
    // Same keep-or-upload split and zip as editBook, here for a single diary entry.
    Observable<List<String>> obOldImages = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .filter(str -> str.contains("http://") || str.contains("https://"))
        .toList()
        .flatMapObservable(Observable::just);


    // Only entries that are existing files are compressed and uploaded.
    Observable<List<String>> obNewImages = Observable.fromIterable(images)
        .subscribeOn(Schedulers.io())
        .filter(FileUtils::isFile)
        .map(path -> Luban.with(activity).load(new File(path)).get())
        .flatMap(file -> UploadManager.getUploadImageObservable(file))
        .map(result -> {
          if (result.isFail()) {
            throw new RuntimeException(result.message);
          } else {
            return ((UploadResponse) result.data).url;
          }
        })
        .toList()
        .flatMapObservable(Observable::just);

    // Kept URLs come first, new uploads after them.
    Observable<ArrayList<String>> obZip = Observable.zip(obOldImages, obNewImages, (oldUrls, newUrls) -> {
      ArrayList<String> urls = new ArrayList<>();
      urls.addAll(oldUrls);
      urls.addAll(newUrls);
      return urls;
    });

    APIManager.startRequest(obZip
            .map(imgsUrl -> new EditDiaryBody(diaryId, dateStr, body, imgsUrl))
            .flatMap(data -> sService.editDiary(data)),
        new BaseRequestListener<Object>() {
          @Override
          public void onSuccess(Object result) {
            super.onSuccess(result);
            EventBus.getDefault().post(new DiaryEvent(), "edit_diary_succeed");

          }
        });

  }

  public static void showCommomDiaryDialog(Context context, DiaryDetailModel model, DiaryComment
      replyToComment, DiaryCommentDialog.OnSubmitListener listener) {
    // A new dialog is built per call, shown for the model, replying to replyToComment when one is
    // given.
    DiaryCommentDialog commentDialog = new DiaryCommentDialog(context);
    commentDialog.show(model, replyToComment);
    // The caller's listener handles the submitted comment.
    commentDialog.setOnSubmitListener(listener);
  }

  public static void showCommomDiaryDialog(Context context, DiaryDetailModel model, DiaryComment
      replyToComment) {
    DiaryCommentDialog commentDialog = new DiaryCommentDialog(context);
    commentDialog.show(model, replyToComment);
    // This variant ignores the submitted comment and only posts add_comment_succeed so listening
    // screens can refresh.
    commentDialog.setOnSubmitListener(comment -> EventBus.getDefault().post(new DiaryEvent(), "add_comment_succeed"));
  }

  public static void toMemberNoteIndex (Context context, String memberId) {
    Intent intent = new Intent(context, MemberNoteIndexActivity.class);
    // The member id travels under the key memberId.
    intent.putExtra("memberId", memberId);
    context.startActivity(intent);
  }
}
