/*
 * Fills each row of a list of achievement records using the item_developing layout. A row shows
 * the ordering member's avatar, name and level, the achievement type, the date and a signed retail
 * amount.
 */
package com.valvitor.dolphins.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.AchievementStat;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class DevelopingAdapter extends BaseQuickAdapter<AchievementStat,BaseViewHolder> {


    public DevelopingAdapter() {
        super(R.layout.item_developing);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementStat item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar),item.orderMemberHeadImage);
        // Retail money is held in cents and shown with a plus or minus sign.
        helper.setText(R.id.tvName,item.orderMemberNickName)
                .setText(R.id.tvLevel,item.orderMemberTypeStr)
                .setText(R.id.tvType,item.achievementTypeStr)
                .setText(R.id.tvDate,item.createDate)
                .setText(R.id.tvRetailMoney, MoneyUtil.centToPlusMinusYuanNoZearStr(item.retailMoney));
        // The background of the level label is chosen from the member type, so each member type
        // gets its own badge.
        helper.setBackgroundRes(R.id.tvLevel, UiUtils.getMemberBackgroudRes(item.orderMemberType));
        // Only a positive amount puts the money view in its selected state, so a selector can
        // style it apart from zero or negative amounts.
        helper.getView(R.id.tvRetailMoney).setSelected(item.retailMoney>0);
    }
}
