/*
 * Lists VIP types by their label and colours only the selected row red while the others stay grey.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;

public class DirectMemberTypeAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected until setSelectPosition is called.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row, since both the old and the new selection need their colour changed.
        notifyDataSetChanged();
    }

    public DirectMemberTypeAdapter() {
        super(R.layout.item_direct_member_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        helper.setText(R.id.tvType, item.vipTypeStr);
        // Selection is matched against the holder's layout position, so selectPosition must be a
        // position in the list as laid out.
        helper.setTextColor(R.id.tvType, mContext.getResources()
                .getColor(selectPosition == helper.getLayoutPosition() ? R.color.red : R.color.text_gray));
    }
}
