/*
 * A single image ad for the product page: the constructor fixes its id, crop and size, and setData
 * loads the picture and binds the tap.
 */
package com.valvitor.dolphins.module.product;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.bean.ProductAdModel;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;

/**
 * 商品详情的图片广告: a full-width image (750:340); a tap runs the ad's event.
 */
public class ProductAdImgView extends SimpleDraweeView {

    public ProductAdImgView(Context context, int id) {
        super(context);
        setId(id);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtil.convertHeight(context, 750, 340)));
    }

    /**
     * Needs a non-null entity; a second call replaces both the image and the click action.
     */
    public void setData(ProductAdModel.AdvertisementEntity advertisementEntity) {
        FrescoUtil.setImage(this, advertisementEntity.image);
        // The view's context is cast to Activity, so the view must be built with an Activity
        // context or the tap fails with a ClassCastException.
        setOnClickListener(v -> EventUtil.compileEvent((Activity) getContext(),
                advertisementEntity.event, advertisementEntity.target, false));
    }
}
