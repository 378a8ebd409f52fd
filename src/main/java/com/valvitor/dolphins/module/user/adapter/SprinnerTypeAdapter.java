/*
 * Lists VIP type options as single-line text rows and marks one row as selected: the row whose
 * adapter position equals the stored index. The index starts at 0, so the first row is selected
 * until selectPosition is called, and getCurrentPosition reads the index back.
 */
package com.valvitor.dolphins.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;

import java.util.List;

public class SprinnerTypeAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {

    /**
     * Index of the selected row, compared with adapter positions during binding, so a value
     * outside the list leaves every row unselected.
     */
    private int mPositions = 0;
    private boolean mIsWhiteBg;

    public SprinnerTypeAdapter(@Nullable List<VipTypeInfo> data) {
        super(R.layout.item_sprinner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        helper.setText(R.id.tvItem, item.vipTypeStr);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set the flag because holders are recycled; without the false branch a
        // reused row could keep a stale selected state.
        if (position == mPositions) {
            holder.getView(R.id.tvItem).setSelected(true);
        } else {
            holder.getView(R.id.tvItem).setSelected(false);
        }
    }

    /**
     * 选中item背景是否为白色
     *
     * @param mIsWhiteBg
     */
    public void setWhiteSelectBgModel(boolean mIsWhiteBg){
        this.mIsWhiteBg = mIsWhiteBg;
    }

    /**
     * 选中指定项
     *
     * @param position
     */
    public void selectPosition(int position) {
        this.mPositions = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mPositions;
    }
}
