package com.valvitor.dolphins.shared.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvitor.dolphins.module.diary.activity.DiaryArticleActivity;
import com.valvitor.dolphins.module.diary.activity.DiaryVideoActivity;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.order.OrderDetailActivity;
import com.valvitor.dolphins.module.product.NewProductDetailActivity;
import com.valvitor.dolphins.module.product.SalePriductListActivity;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.module.search.SearchActivity;

/**
 * 页面跳转: opens the screen for a product, a member, or an event sent by the server (an ad's
 * event and target).
 */
public class EventUtil {

    /**
     * Opens a product's detail by its SKU id. isNewTask: started from outside an activity.
     */
    public static void viewProductDetail(Context context, String skuId, boolean isNewTask) {
        viewProductDetail(context, skuId, isNewTask, false);
    }

    /**
     * As above; isService opens the service product's detail (ServiceProductDetailActivity)
     * instead of the ordinary one.
     */
    public static void viewProductDetail(Context context, String skuId, boolean isNewTask, boolean isService) {
        Intent intent = new Intent(context, isService ? ServiceProductDetailActivity.class : NewProductDetailActivity.class);
        intent.putExtra("skuId", skuId);
        start(context, intent, isNewTask);
    }

    /**
     * Opens an order's detail by its code, as the buyer.
     */
    public static void viewOrderDetail(Activity activity, String orderCode, boolean isNewTask) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        start(activity, intent, isNewTask);
    }

    /**
     * Opens an order's detail as the store (seller) that serves it.
     */
    public static void viewStoreOrderDetail(Activity activity, String orderCode, boolean isNewTask) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("isStore", true);
        start(activity, intent, isNewTask);
    }

    /**
     * Opens a member's home page (their diaries).
     */
    public static void toUserHome(Activity activity, String memberId) {
        DiaryManage.toMemberNoteIndex(activity, memberId);
    }

    /**
     * Runs a server-sent event: "product" (target: a SKU id), "service-product" (target: a
     * service SKU id), "user" (target: a member id) or "link" (target: a web address, opened in
     * the browser), "article" (the expert articles, 大咖有约) or "material" (the material library,
     * 美丽课堂) or "sale" (the products on sale, 特卖商品); these three need no target; "search" (the
     * product search, target: an optional keyword to search at once). An empty or unknown event
     * does nothing.
     */
    public static void compileEvent(Activity activity, String event, String target, boolean isNewTask) {
        boolean needsTarget = !"article".equals(event) && !"material".equals(event) && !"sale".equals(event)
                && !"search".equals(event);
        if (TextUtils.isEmpty(event) || needsTarget && TextUtils.isEmpty(target)) {
            return;
        }
        switch (event) {
            case "article":
                start(activity, new Intent(activity, DiaryArticleActivity.class), isNewTask);
                break;
            case "material":
                start(activity, new Intent(activity, DiaryVideoActivity.class), isNewTask);
                break;
            case "sale":
                start(activity, new Intent(activity, SalePriductListActivity.class), isNewTask);
                break;
            case "search":
                start(activity, new Intent(activity, SearchActivity.class).putExtra("keyword", target), isNewTask);
                break;
            case "product":
                viewProductDetail(activity, target, isNewTask, false);
                break;
            case "service-product":
                viewProductDetail(activity, target, isNewTask, true);
                break;
            case "user":
                toUserHome(activity, target);
                break;
            case "link":
                try {
                    start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(target)), isNewTask);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.error("无法打开链接");
                }
                break;
            default:
                break;
        }
    }

    private static void start(Context context, Intent intent, boolean isNewTask) {
        if (isNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
