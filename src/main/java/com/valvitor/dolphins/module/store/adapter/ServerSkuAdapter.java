/*
 * Shows SKUs as product rows with a thumbnail, name, description and retail price from cents,
 * using the view_guest_store_product layout.
 */
package com.valvitor.dolphins.module.store.adapter;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

public class ServerSkuAdapter extends BaseQuickAdapter<SkuInfo,BaseViewHolder> {
  /**
   * Computed once per adapter as 70 dp in pixels for the device's density, then passed as both
   * width and height for every row's thumbnail request.
   */
  private final int mImgSize = SizeUtils.dp2px(70);
  public ServerSkuAdapter() {
    super(R.layout.view_guest_store_product);
  }

  @Override
  protected void convert(BaseViewHolder helper, SkuInfo item) {
    FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivStoreProduct), item.thumb, mImgSize, mImgSize);
    helper.setText(R.id.tvStoreProductName, item.name);
    helper.setText(R.id.tvStoreProductInfo, item.desc);
    helper.setText(R.id.tvStoreProductPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
  }
}
