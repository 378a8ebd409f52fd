package com.valvitor.dolphins.module.product;

import com.valvitor.dolphins.shared.basic.BaseActivity;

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
}
