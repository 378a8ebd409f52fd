/*
 * Binds product comment rows for the store showing the nickname, pay date, purchased properties,
 * comment text, the store's reply text and an image grid that previews on tap.
 */
package com.valvitor.dolphins.module.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreProductCommentAdapter extends BaseQuickAdapter<ProductComment,BaseViewHolder> {

    public StoreProductCommentAdapter(@Nullable List<ProductComment> data) {
        super(R.layout.item_store_product_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductComment item) {
        helper.setText(R.id.tvName,item.nickName);
        helper.setText(R.id.tvDate,item.payDate);
        helper.setText(R.id.tvProperties,item.properties);

        helper.setText(R.id.tvContent,item.content);

        // The reply text is set whatever reply holds, and the reply action stays available on
        // every row.
        helper.setText(R.id.tvMyReply,item.reply);
        // Taps on tvReply go to the adapter's child-click listener together with the row position,
        // where replying has to be handled.
        helper.addOnClickListener(R.id.tvReply);

        BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.layoutNineImages);
        // images is cast to ArrayList, so the list a comment holds must be an ArrayList or binding
        // throws.
        ninePhotoLayout.setData((ArrayList<String>) item.images);
        // A new delegate on each bind captures this item, so a recycled grid previews this
        // comment's images from the tapped position.
        ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                ImageUtil.previewImage(ninePhotoLayout.getContext(),(ArrayList<String>)item.images,position,false);
            }
        });
    }
}
