/*
 * Binds store order rows showing the buyer's nickname, the completion status, the amount due from
 * the order total and a finish button. Each row also shows details of the order's first product,
 * with the market price struck through.
 */
package com.valvitor.dolphins.module.store.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.OrderProduct;
import com.valvitor.dolphins.shared.bean.StoreOrder;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

public class StoreOrderAdapter extends BaseQuickAdapter<StoreOrder,BaseViewHolder> {
    public StoreOrderAdapter(@Nullable List<StoreOrder> data) {
        super(R.layout.item_store_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder item) {
        // Registering the child click lets the adapter's child-click listener receive taps on the
        // finish button together with the row position.
        helper.addOnClickListener(R.id.tvOrderFinish);

        helper.setText(R.id.tvStoreName,item.order.nickName);
        helper.setText(R.id.tvOrderStatus,item.completeStatusStr);
        helper.setText(R.id.tvOrderPrice,String.format("应收款:%s",MoneyUtil.centToYuan¥StrNoZero(item.order.orderMain.totalMoney)));
        // Finish button is only shown for orders not yet confirmed (status 0)
        helper.setVisible(R.id.tvOrderFinish,item.completeStatus==0);

        // Only the first product is shown, and the order must hold at least one product because
        // get(0) throws on an empty list.
        setProductData(helper,item.order.products.get(0));
    }
    
    /**
     * Fills the product part of the row with the thumbnail, SKU name, properties, price and market
     * price, each amount given in cents.
     */
    private void setProductData(BaseViewHolder helper, OrderProduct orderProduct){
        FrescoUtil.loadRvItemImg(helper,R.id.ivProduct,orderProduct.thumb);
        helper.setText(R.id.tvProductName,orderProduct.skuName);
        helper.setText(R.id.tvProductSpec,orderProduct.properties);
        helper.setText(R.id.tvProductPrice,MoneyUtil.centToYuan¥StrNoZero(orderProduct.price));
        // The market price view gets a strike-through line so it reads as the price before
        // discount next to the selling price.
        TextViewUtil.addThroughLine((TextView) helper.getView(R.id.tvProductMarketPrice));
        helper.setText(R.id.tvProductMarketPrice,MoneyUtil.centToYuan¥StrNoZero(orderProduct.marketPrice));
    }
}
