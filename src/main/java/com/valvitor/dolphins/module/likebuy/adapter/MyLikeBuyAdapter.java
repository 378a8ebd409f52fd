/*
 * Binds rows of the user's own like-buy campaigns. Each row shows the product image and tagged
 * title, a status-specific tip from getTipsStr, and a countdown to expiresDate that is visible
 * only while collecting. Both action buttons are hidden first, and then at most one is turned on.
 * Continue appears while collectStatus is 1; otherwise restart appears only when the sku and the
 * activity both have status 1 and the current time lies between the activity's start and end
 * dates.
 */
package com.valvitor.dolphins.module.likebuy.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.dolphins.shared.component.CountDownBlack;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.Date;
import java.util.List;

public class MyLikeBuyAdapter extends BaseQuickAdapter<MyLikeBuyModel, BaseViewHolder> {

    public MyLikeBuyAdapter(@Nullable List<MyLikeBuyModel> data) {
        super(R.layout.item_my_like_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLikeBuyModel item) {
        helper.addOnClickListener(R.id.tvRestart);
        helper.addOnClickListener(R.id.tvContinue);
        SimpleDraweeView draweeView = helper.getView(R.id.ivImage);
        // item.sku may be null; the row then shows the default image and the title without tags.
        FrescoUtil.setImage(draweeView, item.sku == null ? null : item.sku.thumb, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextViewUtil.setTagTitle(tvTitle, item.skuTitle, item.sku == null ? null : item.sku.tags);//设置商品name，和softTag
        helper.setText(R.id.tvTips, Html.fromHtml(getTipsStr(item)));
        //集点赞状态 1集赞中；2已完成集赞；3已过期
        helper.setVisible(R.id.layoutTime, item.collectStatus == 1);

        CountDownBlack countDownBlack = helper.getView(R.id.countDownView);
        // Remaining time is expiresDate minus now, in milliseconds; it is computed even when the
        // countdown layout is hidden and goes negative once expired.
        long timeTo = TimeUtils.string2Millis(item.expiresDate) - TimeUtils.getNowTimeMills();
        countDownBlack.setTimeLeft(timeTo, null);

        Date now = new Date();
        // Rows are recycled, so both buttons are reset here before one may be turned back on;
        // without this a reused row could keep a stale button.
        helper.setVisible(R.id.tvContinue, false);
        helper.setVisible(R.id.tvRestart, false);

        // Dates are parsed only when activity exists; the restart check tests activity != null
        // first, so with no activity the null dates are never compared.
        Date endDate = item.activity == null ? null : TimeUtils.string2Date(item.activity.endDate);
        Date startDate = item.activity == null ? null : TimeUtils.string2Date(item.activity.startDate);
        //1 根据集点赞的状态判断是否展示底部按钮**********************#
        if (item.collectStatus == 1) {//集赞中
            helper.setVisible(R.id.tvContinue, true);
        }else {
            //2 判断sku和活动的状态是否可以开始点赞，可以展示重新点赞************
            if (item.sku != null && item.sku.status == 1 &&
                    item.activity != null && item.activity.status == 1 &&
                    now.before(endDate) && now.after(startDate) //在活动时间内
                    ) {
                helper.setVisible(R.id.tvRestart, true);
            }
        }
    }

    /**
     * Builds the HTML tip for each status. While collecting, the amount still needed is
     * marketPrice minus collectMoney; for example, 5000 and 3000 cents leave 2000 cents to go.
     */
    private String getTipsStr(MyLikeBuyModel item) {
        switch (item.collectStatus) {
            case 1: //集赞中
                return String.format("已集<font color=\"#F08300\">%s</font>元，还差<font color=\"#F08300\">%s</font>元",
                        MoneyUtil.centToYuanStrNoZero(item.collectMoney), MoneyUtil.centToYuanStrNoZero(item.marketPrice - item.collectMoney));
            case 2: //集赞成功
                return String.format("集赞成功");
            case 3: //已过期
                return String.format("未在时间内完成，集赞已过期");
        }
        // Any status other than 1, 2 or 3 falls through to an empty tip.
        return "";
    }
}
