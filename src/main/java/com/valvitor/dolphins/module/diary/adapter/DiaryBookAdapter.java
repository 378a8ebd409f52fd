/*
 * Binds diary book rows with the cover image, the product title, the time span since createDate
 * and the entry count. It registers the add-diary button as a child click, so
 * MyDiaryBookActivity.onListItemClick receives those taps with the row's position.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

public class DiaryBookAdapter extends BaseQuickAdapter<DiaryBookModel, BaseViewHolder> {
    public DiaryBookAdapter(@Nullable List<DiaryBookModel> data) {
        super(R.layout.item_diary_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBookModel item) {
        helper.addOnClickListener(R.id.tvAddDiary);
        FrescoUtil.loadRvItemImg(helper,R.id.ivDiaryBookThumb,item.thumbUrl);
        // %d needs an integer noteQuantity. For example, 5 yields "5篇".
        helper.setText(R.id.tvDiaryBookSkuName, item.skuTitle)
                .setText(R.id.tvDiaryBookDate, DateUtils.getGuozhengTimeSpan(item.createDate))
                .setText(R.id.tvDiaryBookQuantity, String.format("%d篇", item.noteQuantity));
    }
}
