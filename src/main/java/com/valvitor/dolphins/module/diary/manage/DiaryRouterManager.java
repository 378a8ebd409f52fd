/*
 * Starts the diary module's screens, passing each one's inputs as Intent extras under fixed string
 * keys. AddDiaryBookActivity and AddDiaryActivity are opened both without and with an existing
 * record, under the keys book and diary. DiaryGroupListActivity is opened with either a productId
 * or a storeId extra. Every launch goes through launchActivity, which calls startActivity on the
 * given context.
 */
package com.valvitor.dolphins.module.diary.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitor.dolphins.module.diary.activity.AddDiaryActivity;
import com.valvitor.dolphins.module.diary.activity.AddDiaryBookActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryBookDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryCommentDetailActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryGroupListActivity;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.model.DiaryModel;

public class DiaryRouterManager {

  /**
   * Used for screens that need no extras.
   */
  private static void launchActivity(Context context, Class<?> cls) {
    Intent mIntent = new Intent(context, cls);
    launchActivity(context, mIntent);
  }

  private static void launchActivity(Context context, Intent mIntent) {
    // The Intent is started as built; no flags are added here.
    context.startActivity(mIntent);
  }

  public static void addDiaryBook(Activity activity) {
    launchActivity(activity, AddDiaryBookActivity.class);
  }

  public static void editDiaryBook(Activity activity, DiaryBookModel diaryBookModel) {
    Intent intent = new Intent(activity, AddDiaryBookActivity.class);
    // The existing book is passed under the key book; the add variant sends no such extra.
    intent.putExtra("book", diaryBookModel);
    launchActivity(activity, intent);
  }

  public static void addDiary(Activity activity, DiaryBookModel diaryBookModel) {
    Intent intent = new Intent(activity, AddDiaryActivity.class);
    // The target book travels under the key diaryBook, which differs from the key book used for
    // editing.
    intent.putExtra("diaryBook", diaryBookModel);
    launchActivity(activity, intent);
  }

  public static void editDiary(Activity activity, DiaryModel diary, String serviceTime) {
    Intent intent = new Intent(activity, AddDiaryActivity.class);
    intent.putExtra("diary", diary);
    // serviceTime is passed as a separate string extra beside the diary.
    intent.putExtra("serviceTime", serviceTime);
    launchActivity(activity, intent);
  }

  public static void diaryCommentDetail(Activity activity, DiaryComment diaryComment, DiaryDetailModel diary) {
    Intent intent = new Intent(activity, DiaryCommentDetailActivity.class);
    intent.putExtra("diaryComment", diaryComment);
    // The key is spelled DiaryDetailMode, and the receiving screen must read that exact key.
    intent.putExtra("DiaryDetailMode", diary);
    launchActivity(activity, intent);
  }

  public static void bookDetail(Context context, String bookId, String memberId, boolean notOneself) {
    Intent intent = new Intent(context, DiaryBookDetailActivity.class);
    intent.putExtra("bookId", bookId);
    intent.putExtra("memberId", memberId);
    // notOneself goes in as a boolean extra, alongside the book and member ids.
    intent.putExtra("notOneself", notOneself);
    launchActivity(context, intent);
  }

  public static void productDiaryList(Context context, String productId) {
    Intent intent = new Intent(context, DiaryGroupListActivity.class);
    // Only productId is set here, so the list screen can tell which kind of group to load by which
    // extra is present.
    intent.putExtra("productId", productId);
    launchActivity(context, intent);
  }

  public static void storeDiaryList(Context context, String storeId) {
    Intent intent = new Intent(context, DiaryGroupListActivity.class);
    // Only storeId is set, the counterpart of productDiaryList.
    intent.putExtra("storeId", storeId);
    launchActivity(context, intent);
  }
}
