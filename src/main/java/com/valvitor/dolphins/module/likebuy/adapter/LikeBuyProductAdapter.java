/*
 * Binds like-buy product rows in a list: each row gets a product image, a tagged title, a sales
 * count and a market value. Each row also shows either a start or a continue button, depending on
 * collectStatus. Images go through the masked loader unless setShowMask(false) was called before
 * binding, in which case the plain loader is used. Taps on both buttons are registered so the
 * hosting list's child-click handler receives them.
 */
package com.valvitor.dolphins.module.likebuy.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

public class LikeBuyProductAdapter extends BaseQuickAdapter<LikeBuyProductModel, BaseViewHolder> {

    /**
     * Defaults to true and is read on every bind, so a change only affects rows bound after it.
     */
    private boolean isShowMask = true;

    public LikeBuyProductAdapter(@Nullable List<LikeBuyProductModel> data) {
        super(R.layout.item_like_buy_product, data);
    }

    public void setShowMask(boolean showMask) {
        isShowMask = showMask;
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeBuyProductModel item) {
        helper.addOnClickListener(R.id.tvStart);
        helper.addOnClickListener(R.id.tvContinue);
        SimpleDraweeView draweeView = helper.getView(R.id.ivImage);
        if (isShowMask) {
            // The masked loader also gets the item's status and stock, and a fixed 110dp square
            // size.
            FrescoUtil.setImgMask(draweeView, item.thumbUrl, item.status, item.stock, SizeUtils.dp2px(110), SizeUtils.dp2px(110), false);
        } else {
            FrescoUtil.setImage(draweeView, item.thumbUrl);
        }
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextViewUtil.setTagTitle(tvTitle, item.skuTitle, item.tags);//设置商品name，和softTag
        helper.setText(R.id.tvSales, String.format("销量：%d件", item.saleCount));
        // marketPrice is held in cents; the helper turns it into yuan text for the value label.
        helper.setText(R.id.tvMarketPrice, String.format("价值%s元", MoneyUtil.centToYuanStrNoZero(item.marketPrice)));

        //集赞中显示继续按钮，否则显示开始按钮
        helper.setVisible(R.id.tvContinue, item.collectStatus == 1);
        // Exactly one of the two buttons is visible: collectStatus 1 shows continue, and any other
        // value shows start.
        helper.setVisible(R.id.tvStart, item.collectStatus != 1);
    }
}
