/*
 * Content of the start-up advert dialog on MainActivity: the advert image, and under it a round
 * close button whose click goes to the listener set by setCloseClickListener.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.bean.MainAdModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class MainAdView extends CloseCardView {

    protected SimpleDraweeView mIvAd;


    public MainAdView(Context context) {
        this(context, null);
    }

    public MainAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A fixed 3:4 size, so the image is decoded at this size without waiting for a layout.
        mIvAd = new SimpleDraweeView(context);
        addView(mIvAd, new LayoutParams(dp2px(280), dp2px(373)));

        addCloseButton();
    }


    public void setData(MainAdModel model) {
        FrescoUtil.setImage(mIvAd, model.backUrl);
    }

}
