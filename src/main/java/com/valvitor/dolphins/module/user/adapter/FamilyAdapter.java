/*
 * Binds each family member row: avatar, nickname, a tag from the member type text, a level badge
 * and this month's sales money. The level picks one of three badge backgrounds, and the money is
 * formatted using the item view's context.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.Family;
import com.valvitor.dolphins.shared.bean.Tag;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.Arrays;
import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Family.DatasEntity, BaseViewHolder> {

    public FamilyAdapter(@Nullable List<Family.DatasEntity> data) {
        super(R.layout.item_family, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family.DatasEntity item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        ((TextView) helper.getView(R.id.tvName)).setText(item.nickName);
        TextView tvTag = helper.getView(R.id.tvTag);
        Tag tag = new Tag();
        tag.name = item.memberStr;
        // The member type is wrapped in a Tag because setTagTitle takes a list; here the list has
        // one element and the title is a single space.
        TextViewUtil.setTagTitle(tvTag, " ", Arrays.asList(tag));
        TextView tvLevel = helper.getView(R.id.tvLevel);
        tvLevel.setText(item.levelStr);
        // Levels 1, 2 and 3 each map to their own background; any other value sets no background
        // in this call, while the level text still shows levelStr.
        switch (item.level) {
            case 1:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level1);
                break;
            case 2:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level2);
                break;
            case 3:
                tvLevel.setBackgroundResource(R.drawable.ic_member_level3);
                break;
        }
        // currMonthSaleMoney goes through ConvertUtil.centToCurrency, which needs a Context, taken
        // here from the row's item view.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(), item.currMonthSaleMoney));
    }
}
