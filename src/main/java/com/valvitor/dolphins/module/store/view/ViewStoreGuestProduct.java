/*
 * Product row for a store page showing a thumbnail, name, description and price. Clicking the row
 * opens the product detail screen for that SKU within the given store.
 */
package com.valvitor.dolphins.module.store.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

public class ViewStoreGuestProduct extends FrameLayout {

    @BindView(R.id.ivStoreProduct)
    SimpleDraweeView mIvStoreProduct;
    @BindView(R.id.tvStoreProductName)
    TextView mTvStoreProductName;
    @BindView(R.id.tvStoreProductInfo)
    TextView mTvStoreProductInfo;
    @BindView(R.id.tvStoreProductPrice)
    TextView mTvStoreProductPrice;

    /**
     * 70dp converted to pixels once, at construction, and used as both width and height when
     * loading the thumbnail.
     */
    private final int mImgSize;

    public ViewStoreGuestProduct(@NonNull Context context) {
        super(context);
        // With no parent passed, the layout root's attributes are not applied, and the root is
        // added with the FrameLayout's default params.
        View view = View.inflate(context, R.layout.view_guest_store_product, null);
        ButterKnife.bind(this, view);
        addView(view);
        mImgSize = SizeUtils.dp2px(70f);
    }


    public void setData(SkuInfo bean, String storeId) {
        FrescoUtil.setImage(mIvStoreProduct, bean.thumb, mImgSize, mImgSize);
        mTvStoreProductName.setText(bean.name);
        mTvStoreProductInfo.setText(bean.desc);
        mTvStoreProductPrice.setText(MoneyUtil.centToYuan¥StrNoZero(bean.retailPrice));
        // Each call replaces any earlier click listener, so the row always opens the SKU and store
        // from the latest setData call.
        setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ServiceProductDetailActivity.class);
            intent.putExtra("skuId", bean.skuId);
            intent.putExtra("storeId", storeId);
            getContext().startActivity(intent);
        });
    }
}
