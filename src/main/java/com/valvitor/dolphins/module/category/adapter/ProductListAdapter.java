/*
 * Binds SkuInfo items to product cells in a RecyclerView. addItems appends items and
 * removeAllItems drops them, and each is followed by a full notifyDataSetChanged. setColumns only
 * changes the image height that onBindViewHolder computes. A tap on a cell opens that product's
 * detail.
 */
package com.valvitor.dolphins.module.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: product cells (image, name, price) laid out in setColumns columns; a tap opens the
 * product's detail.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<SkuInfo> mItems = new ArrayList<>();
    private int mColumns = 1;

    public ProductListAdapter(Context context) {
        mContext = context;
    }

    public void setColumns(int columns) {
        // Clamped to at least 1 because onBindViewHolder divides the screen width by it, so 0 or a
        // negative count becomes 1.
        mColumns = Math.max(columns, 1);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it do not call notifyDataSetChanged.
     */
    public List<SkuInfo> getItems() {
        return mItems;
    }

    public void addItems(List<SkuInfo> items) {
        // A null list adds nothing but still refreshes the view.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkuInfo skuInfo = mItems.get(position);
        // The image is square: the screen width shared by the columns.
        int size = mContext.getResources().getDisplayMetrics().widthPixels / mColumns;
        // Only the height is set here. On a 1080-pixel-wide screen the thumbnail is 540 pixels
        // tall with 2 columns and 360 with 3.
        holder.mIvThumb.getLayoutParams().height = size;
        FrescoUtil.setImageSmall(holder.mIvThumb, skuInfo.thumb);
        TextViewUtil.setTagTitle(holder.mTvName, skuInfo.name, skuInfo.tags);
        holder.mTvPrice.setText(MoneyUtil.centToYuan¥StrNoZero(skuInfo.retailPrice));
        // The listener is set on every bind and replaces the one from the cell's previous item, so
        // a recycled cell opens the product it now shows.
        holder.itemView.setOnClickListener(v ->
                EventUtil.viewProductDetail(mContext, skuInfo.skuId, false, skuInfo.isServiceProduct()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mIvThumb;
        final TextView mTvName;
        final TextView mTvPrice;

        ViewHolder(View view) {
            super(view);
            mIvThumb = view.findViewById(R.id.ivProductThumb);
            mTvName = view.findViewById(R.id.tvProductName);
            mTvPrice = view.findViewById(R.id.tvProductPrice);
        }
    }
}
