/*
 * Binds rows of nearby stores using the item_near_store layout. A row shows the store name,
 * distance text, address, a service score rendered from an HTML string and a thumbnail.
 */
package com.valvitor.dolphins.module.store.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

public class NearStoreAdapter extends BaseQuickAdapter<StoreItemModel,BaseViewHolder> {
    public NearStoreAdapter(@Nullable List<StoreItemModel> data) {
        super(R.layout.item_near_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreItemModel item) {
        helper.setText(R.id.tvName,item.storeName);
        helper.setText(R.id.tvDistancen,item.getDistanceStr());
        helper.setText(R.id.tvLocation,item.getAddress());
        // Html.fromHtml turns the markup in the score string into styled text, so its tags are
        // rendered rather than shown as characters.
        helper.setText(R.id.tvStoreService, Html.fromHtml(item.getScoreHtmlStr()));
        // The thumbnail goes through the RecyclerView item loader, which gets the row's holder and
        // view id instead of a view.
        FrescoUtil.loadRvItemImg(helper,R.id.ivAvatar,item.thumbUrl);
    }
}
