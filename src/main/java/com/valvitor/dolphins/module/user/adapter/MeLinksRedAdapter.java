/*
 * Renders each link as a text label with its icon drawn above the text, using the red-item layout.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.MeLinkModel;

import java.util.List;

public class MeLinksRedAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {
    public MeLinksRedAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link_red, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        TextView tvLink = helper.getView(R.id.tvLink);
        tvLink.setText(item.title);
        Drawable drawable = mContext.getResources()
                .getDrawable(item.iconRes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // first from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the top slot is filled, which places the icon above the title.
        tvLink.setCompoundDrawables(null, drawable, null, null);
    }
}
