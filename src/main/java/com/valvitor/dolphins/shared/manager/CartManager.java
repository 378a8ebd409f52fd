/*
 * Wraps the cart and order calls of ICartService. Each public method checks login, sends one
 * request through APIManager and reacts in its listener on the main thread. A successful add ends
 * by calling getAmount, so a count event follows every add. The three order methods share addOrder
 * and differ only in the order type and the group fields they pass.
 */
package com.valvitor.dolphins.shared.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitor.dolphins.module.order.OrderListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.OrderResponse;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.service.contract.ICartService;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车与下单. The cart count goes out as EventMessage(cartAmountUpdate, Integer count); a placed
 * order posts createOrderSuccess and opens the unpaid orders (OrderListActivity, "wait-pay").
 */
public class CartManager {
    /**
     * Order type codes sent as orderType: 1 for a plain purchase, 2 for opening a group, 3 for
     * joining one.
     */
    private static final int ORDER_TYPE_BUY = 1;
    private static final int ORDER_TYPE_GROUP_BUY = 2;
    private static final int ORDER_TYPE_JOIN_GROUP = 3;

    /**
     * Loads the cart count and posts it; nothing while logged out.
     */
    public static void getAmount() {
        // Returns silently when logged out. addToCart and addOrder instead go through
        // UiUtils.checkUserLogin with a Context.
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        APIManager.startRequest(service().getAmount(), new BaseRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                super.onSuccess(result);
                // A null count is posted as 0, so receivers can always cast the payload to
                // Integer.
                EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, result == null ? 0 : result));
            }

            // Overridden without calling super, so the base listener's own error handling is
            // skipped for this request.
            @Override
            public void onError(Throwable e) {
                // A background refresh: the badge keeps its last count.
            }
        });
    }

    /**
     * Adds amount of the SKU to the cart, then refreshes the cart count. showToast: say so.
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showToast) {
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        APIManager.startRequest(service().addToCart(skuInfo.skuId, amount), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (showToast) {
                    ToastUtil.success("已加入购物车");
                }
                // The refresh is a second request, sent only after the add has succeeded.
                getAmount();
            }
        });
    }

    /**
     * 立即购买
     */
    public static void buyNow(Context context, SkuInfo skuInfo, int amount) {
        addOrder(context, skuInfo, amount, ORDER_TYPE_BUY, null, null, null);
    }

    /**
     * 开团
     */
    public static void groupBuy(Context context, SkuInfo skuInfo, int amount) {
        addOrder(context, skuInfo, amount, ORDER_TYPE_GROUP_BUY, null, null, null);
    }

    /**
     * 入团: joins the group with this code.
     */
    public static void joinGroup(Context context, SkuInfo skuInfo, int amount, String groupCode, String activityRelationId, int leaderReturnStatus) {
        // The int status is boxed here. The other two order kinds pass null for all three group
        // fields.
        addOrder(context, skuInfo, amount, ORDER_TYPE_JOIN_GROUP, groupCode, activityRelationId, leaderReturnStatus);
    }

    private static void addOrder(Context context, SkuInfo skuInfo, int amount, int orderType, String groupCode, String activityRelationId, Integer leaderReturnStatus) {
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        APIManager.startRequest(service().addOrder(skuInfo.skuId, amount, orderType, groupCode, activityRelationId, leaderReturnStatus),
                new BaseRequestListener<OrderResponse>(context) {
                    @Override
                    public void onSuccess(OrderResponse result) {
                        super.onSuccess(result);
                        ToastUtil.success("下单成功");
                        EventBus.getDefault().post(new EventMessage(Event.createOrderSuccess));
                        Intent intent = new Intent(context, OrderListActivity.class);
                        intent.putExtra("type", "wait-pay");
                        // Starting an activity from a Context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Asks the shared Retrofit for a new service proxy on each call rather than keeping one in a
     * field.
     */
    private static ICartService service() {
        return ServiceManager.getInstance().createService(ICartService.class);
    }
}
