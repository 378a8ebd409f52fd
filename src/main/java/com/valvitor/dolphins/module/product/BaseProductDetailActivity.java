package com.valvitor.dolphins.module.product;

import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情基类: the ordinary and the service product pages. The SKU selector asks the page that
 * opened it for the grey text that replaces its buttons (已下架, 已抢光, ...).
 */
public abstract class BaseProductDetailActivity extends BaseActivity {

    /**
     * 底部灰色提示文字; null or empty when the product can be bought. isVipJoin: asked by the SKU
     * selector dialog rather than by the page's own bottom bar.
     */
    public abstract String getBottomGreyText(boolean isVipJoin);

    /**
     * Product pages register with EventBus in onCreate; a page that handles app events overrides
     * this (or adds its own subscriber), the others receive them here and ignore them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductEvent(EventMessage message) {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
