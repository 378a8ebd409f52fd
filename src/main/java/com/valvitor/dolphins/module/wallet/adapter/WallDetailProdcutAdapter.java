/*
 * Renders the products of an order on the wallet detail screen. Each row shows the SKU name, the
 * properties inside a format string, the price converted by MoneyUtil and the amount text. The
 * refund status label appears only when it has text, and the thumbnail is loaded through
 * FrescoUtil.
 */
package com.valvitor.dolphins.module.wallet.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.OrderProduct;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.List;

public class WallDetailProdcutAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {

  public WallDetailProdcutAdapter(@Nullable List<OrderProduct> data) {
    super(R.layout.item_wall_detail_product, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, OrderProduct item) {
    // The refund status view gets its text even when empty; visibility, not the text, decides
    // whether it shows.
    helper.setText(R.id.itemTitleTv, item.skuName)
        .setText(R.id.itemPropertyTv, String.format("规格：%s", item.properties))
        .setText(R.id.itemPriceTv, MoneyUtil.centToYuan¥StrNoZero(item.price))
        .setText(R.id.itemAmountTv, item.getAmountString())
        .setText(R.id.tvRefundStatus, item.refundStatusStr)
        .setVisible(R.id.tvRefundStatus, !TextUtils.isEmpty(item.refundStatusStr));
    // The thumbnail view is cast to SimpleDraweeView, so item_wall_detail_product must declare
    // itemThumbIv as that type.
    FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.itemThumbIv), item.thumb);
  }
}
