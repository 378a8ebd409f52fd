/*
 * Compact card that shows a store's logo, name and product count. Both constructors inflate the
 * layout into the card and bind its three views. This lets setStore be called right after
 * construction.
 */
package com.valvitor.dolphins.module.store.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.Store;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class StoreCard extends LinearLayout {

    @BindView(R.id.storeLogoIv)
    SimpleDraweeView mStoreLogoIv;

    @BindView(R.id.tvStoreName)
    TextView mTvStoreName;

    @BindView(R.id.tvStoreDesc)
    TextView mTvStoreDesc;

    private Store mStore;

    public StoreCard(Context context) {
        super(context);
        initView();
    }

    public StoreCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout to the card, so the returned view is the
        // card and binding finds the children under it.
        View view = inflate(getContext(), R.layout.merge_store_layout, this);
        ButterKnife.bind(this, view);
    }

    public void setStore(Store store) {
        mStore = store;
        mTvStoreName.setText(store.storeName);
        // The product count is wrapped in an orange font tag and parsed as HTML, and %d formats it
        // with the default locale.
        Spanned spanned = Html.fromHtml(String.format("共有<font color='#F08300'> %d </font>个商品", store.saleProductCount));
        mTvStoreDesc.setText(spanned);
        FrescoUtil.setImageSmall(mStoreLogoIv, store.thumbUrl);
    }
}
