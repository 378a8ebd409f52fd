/*
 * Binds diary-group rows with author details, two equal square images side by side (preFirstImage
 * and curNoteFirstImage), the note text, an optional product line with a price, and read, comment
 * and like counts. The image size comes from the screen width. noCardModel switches to a flat
 * style with larger images, and setShowProduct toggles the product line. Both take effect only for
 * rows bound after the call.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class DiaryGroupAdapter extends BaseQuickAdapter<DiaryGroupModel, BaseViewHolder> {
    /**
     * Width is half of the screen width after removing 60dp in card mode or 40dp in flat mode.
     * Height equals width, so the images are square. For example, a 1080px screen at density 3
     * gives (1080 - 180) / 2 = 450px.
     */
    private int mImageWidth;
    private int mImageHeight;
    private boolean mIsShowProduct = true;
    /**
     * Starts true. Only noCardModel changes it, and it only ever sets it to false.
     */
    private boolean mIsCardModel = true;

    public DiaryGroupAdapter() {
        super(R.layout.item_diary_group);
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 2;
        mImageHeight = mImageWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryGroupModel item) {
        // Flat styling is applied again on every bind. Card-mode rows never need undoing, because
        // the flag never returns to true.
        if (!mIsCardModel) {
            setNoCardModel(helper);
        }
        Drawable memberBackgroud = UiUtils.getMemberBackgroud(item.memberType, mContext);
        helper.getView(R.id.tvMemberType).setBackground(memberBackgroud);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvDate, item.showTime)
                .setText(R.id.tvMemberType, item.memberTypeStr);
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        // Both frames get the same computed size, so the two images line up as equal squares.
        FrameLayout layoutImage1 = helper.getView(R.id.layoutImage1);
        layoutImage1.getLayoutParams().width = mImageWidth;
        layoutImage1.getLayoutParams().height = mImageHeight;
        FrameLayout layoutImage2 = helper.getView(R.id.layoutImage2);
        layoutImage2.getLayoutParams().width = mImageWidth;
        layoutImage2.getLayoutParams().height = mImageHeight;

        SimpleDraweeView ivImage1 = helper.getView(R.id.ivImage1);
        SimpleDraweeView ivImage2 = helper.getView(R.id.ivImage2);

        // Fresco is given the same dimensions, so each image is requested at the frame's size.
        FrescoUtil.setImage(ivImage1, item.preFirstImage, mImageWidth, mImageHeight);
        FrescoUtil.setImage(ivImage2, item.curNoteFirstImage, mImageWidth, mImageHeight);

        // These ids are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.ivImage1);
        helper.addOnClickListener(R.id.ivImage2);
        helper.addOnClickListener(R.id.ivAvatar);
        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.tvDate);
        helper.addOnClickListener(R.id.tvMemberType);

        helper.setText(R.id.tvContent, item.note);
        helper.setVisible(R.id.layoutProduct, mIsShowProduct);
        // The product name joins skuTitle and storeName with "·". A null value appears as the text
        // "null".
        helper.addOnClickListener(R.id.layoutProduct)
                .setText(R.id.tvProductName, item.skuTitle + "·" + item.storeName)
                .setText(R.id.tvProductPrice, MoneyUtil.centToYuan¥StrNoZero(item.price));

        // String.valueOf turns each count into text. If these counts are ints, passing them
        // directly would select the string-resource overload of setText instead.
        helper.setText(R.id.tvReadNum, String.valueOf(item.browseNum))
                .setText(R.id.tvCommentNum, String.valueOf(item.commentNum))
                .setText(R.id.tvLikeNum, String.valueOf(item.praiseNum));
    }

    private void setNoCardModel(BaseViewHolder helper) {
        helper.getView(R.id.tvMemberType).setVisibility(View.INVISIBLE);
        CardView cardView = helper.getView(R.id.cardView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // The cast assumes the card sits in a FrameLayout. Only a 10dp bottom margin is kept.
        layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(10));
        // Zero elevation and zero radius make the card draw flat.
        cardView.setCardElevation(0);
        cardView.setRadius(0);

        RelativeLayout layoutContent = helper.getView(R.id.layoutContent);
        int padding = SizeUtils.dp2px(15);
        // The inner padding is 15dp on every side.
        layoutContent.setPadding(padding, padding, padding, padding);
    }

    public void setShowProduct(boolean isShowProduct) {
        mIsShowProduct = isShowProduct;
    }

    public void noCardModel() {
        mIsCardModel = false;
        // Removing 40dp instead of 60dp makes the images wider. For example, a 1080px screen at
        // density 3 gives (1080 - 120) / 2 = 480px.
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 2;
        mImageHeight = mImageWidth;
    }
}
