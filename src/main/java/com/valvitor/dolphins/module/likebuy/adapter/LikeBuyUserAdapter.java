/*
 * Binds rows of users who contributed likes: avatar, nickname, and the same collectPrice converted
 * from cents to yuan, shown twice, once inside a colored tip sentence and once as a short amount
 * label.
 */
package com.valvitor.dolphins.module.likebuy.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.List;

public class LikeBuyUserAdapter extends BaseQuickAdapter<LikeBuyUserModel,BaseViewHolder> {

    public LikeBuyUserAdapter(@Nullable List<LikeBuyUserModel> data) {
        super(R.layout.item_like_buy_user,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeBuyUserModel item) {
        FrescoUtil.loadRvItemImg(helper,R.id.ivAvatar,item.headImage);
        helper.setText(R.id.tvName,item.nickName);
        // Html.fromHtml turns the font tag into a colored span, so only the amount is highlighted.
        helper.setText(R.id.tvTips,Html.fromHtml(String.format("我的点赞贡献了<font color='#F08300'>%s</font>元", MoneyUtil.centToYuanStrNoZero(item.collectPrice))));
        helper.setText(R.id.tvMoney,String.format("赞%s元", MoneyUtil.centToYuanStrNoZero(item.collectPrice)));
    }
}
