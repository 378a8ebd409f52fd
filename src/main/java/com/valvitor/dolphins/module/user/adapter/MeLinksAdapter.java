/*
 * Renders each link on the "me" page as an ItemWithIcon, using the model's icon resource, title
 * and badge.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.MeLinkModel;
import com.valvitor.dolphins.shared.component.ItemWithIcon;

import java.util.List;

public class MeLinksAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {
    int[] mLinkIconColors = {Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#999999")};

    public MeLinksAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        // Icon, label and badge are all set on each bind, so a recycled row is overwritten from
        // the current model rather than keeping earlier values.
        ItemWithIcon iconView = helper.getView(R.id.itemWithIcon);
        iconView.setIcon(item.iconRes);
        iconView.setLabel(item.title);
        iconView.setBadge(item.badge);
    }


}
