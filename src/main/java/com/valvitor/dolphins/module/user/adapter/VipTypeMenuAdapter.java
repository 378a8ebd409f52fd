/*
 * Shows VIP type names in a simple text list. The row at the stored selected index is coloured
 * red, every other row gets a fixed grey text colour, and the last row gets a separate white
 * background drawable.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;

import java.util.List;

public class VipTypeMenuAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {
    private int mSelectPosition;
    public VipTypeMenuAdapter(@Nullable List<VipTypeInfo> data){
        super(R.layout.item_simple_text,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        TextView textView = helper.getView(R.id.text);
        if(helper.getLayoutPosition() == getData().size()-1){
            textView.setBackgroundResource(R.drawable.bg_common_white_normal);
        } else {
            textView.setBackgroundDrawable(null);
        }
        if(mSelectPosition == helper.getLayoutPosition()){
            textView.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setText(item.vipTypeStr);


    }

    /**
     * Only stores the index; rows already on screen keep their colours until they are bound again,
     * for example after a data refresh.
     */
    public void setSelectPosition(int selectPosition){
        this.mSelectPosition = selectPosition;
    }
}
