/*
 * Shows user feedback. error and success both go through show, which drops empty messages and runs
 * the toast on the main thread through runOnMain. The loading dialog is a single static
 * ProgressDialog: showLoading calls hideLoading first, so at most one is tracked, and hideLoading
 * clears the field before dismissing. showOrderToast builds its view in code and does not go
 * through runOnMain, so it runs on its caller's thread.
 */
package com.valvitor.dolphins.shared.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.bean.PopupOrderList;

/**
 * 提示: short toasts for errors and successes, one shared loading dialog, and the "someone just
 * ordered" toast. Toasts may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtil {
    /**
     * Bound to the main looper so that runnables posted from worker threads run on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The dialog currently tracked; null when none has been shown or after hideLoading.
     */
    private static ProgressDialog sLoadingDialog;

    /**
     * Shows the same toast as success; the two differ only in name.
     */
    public static void error(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    private static void show(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context means the toast does not depend on any activity still being
        // alive.
        runOnMain(() -> Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the loading dialog over the given activity; a dialog still showing is closed first.
     */
    public static void showLoading(Context context) {
        hideLoading();
        // A finishing activity cannot host a new window, so no dialog is created and the field
        // stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sLoadingDialog = new ProgressDialog(context);
        sLoadingDialog.setMessage("加载中...");
        // Not cancelable, so the dialog stays until hideLoading is called.
        sLoadingDialog.setCancelable(false);
        sLoadingDialog.show();
    }

    public static void hideLoading() {
        if (sLoadingDialog == null) {
            return;
        }
        ProgressDialog dialog = sLoadingDialog;
        // The field is cleared first so that a repeated call, or a showLoading right after, never
        // dismisses the same dialog twice.
        sLoadingDialog = null;
        Activity owner = dialog.getOwnerActivity();
        // When the owner activity is known and already destroyed, the dialog's window is gone, so
        // the dialog is only forgotten and not dismissed.
        if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
            dialog.dismiss();
        }
    }

    /**
     * 下单提示: the buyer's avatar and "昵称 N分钟前下单了" near the top of the screen.
     */
    public static void showOrderToast(Activity activity, PopupOrderList.DatasEntity entity) {
        if (activity == null || activity.isFinishing() || entity == null) {
            return;
        }
        int padding = ConvertUtil.dip2px(6);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Double padding on the right gives the text room before the rounded end.
        layout.setPadding(padding, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        // The row is about 40 dp tall (a 28 dp avatar plus 6 dp padding above and below), so a 20
        // dp radius gives pill-shaped ends.
        background.setCornerRadius(ConvertUtil.dip2px(20));
        layout.setBackground(background);

        SimpleDraweeView avatar = new SimpleDraweeView(activity);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        if (!TextUtils.isEmpty(entity.headImage)) {
            avatar.setImageURI(entity.headImage);
        }
        int size = ConvertUtil.dip2px(28);
        layout.addView(avatar, new LinearLayout.LayoutParams(size, size));

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setPadding(padding, 0, 0, 0);
        // A missing creation date reads as 刚刚 instead of being passed to the date formatter.
        String time = TextUtils.isEmpty(entity.createDate) ? "刚刚" : DateUtils.getGuozhengTimeSpan(entity.createDate);
        textView.setText(String.format("%s %s下单了", entity.nickName == null ? "" : entity.nickName, time));
        layout.addView(textView);

        // The application context lets the toast outlive the activity that asked for it.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Places the toast 15 dp from the left edge and 80 dp from the top.
        toast.setGravity(Gravity.TOP | Gravity.START, ConvertUtil.dip2px(15), ConvertUtil.dip2px(80));
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is posted and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
