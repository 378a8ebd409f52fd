package com.valvitor.dolphins.module.groupBuy;

import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.SkuInfo;

/**
 * 拼团选择消息 (sticky): the SKU and product the group-buy SKU dialog is to be opened for.
 */
public class MsgGroupDialog {
    public SkuInfo mSkuInfo;
    public Product mProduct;

    public MsgGroupDialog(SkuInfo skuInfo, Product product) {
        mSkuInfo = skuInfo;
        mProduct = product;
    }
}
