/*
 * Binds DiaryModel rows: the date, the index label, the title, the text, three counters, a status
 * label and a rounded three-column photo grid. mNotOneself decides whether the diary text is held
 * to three lines.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.DiaryModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.List;

public class DiaryAdapter extends BaseQuickAdapter<DiaryModel, BaseViewHolder> {
    private boolean mNotOneself;

    public DiaryAdapter(@Nullable List<DiaryModel> data) {
        super(R.layout.item_diary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryModel item) {
        // selectTime gets " 00:00:00" appended, so getMonthDay receives a full date-time at
        // midnight rather than a bare date. The status label is shown only when status == 2.
        helper.setText(R.id.tvDate, DateUtils.getMonthDay(item.selectTime+" 00:00:00"))
            .setText(R.id.tvDiaryIndex, String.format("第%s篇日记", item.indexNumber))
            .setText(R.id.tvServerDate,item.noteTitle)
            .setText(R.id.tvDiaryConent, item.note)
            .setText(R.id.tvReadNum,item.browseNum)
            .setText(R.id.tvLike,item.praiseNum)
            .setText(R.id.tvCommentCount,item.commentNum)
            .setVisible(R.id.tvDiaryStatusStr,item.status == 2)
            .setText(R.id.tvDiaryStatusStr,item.statusStr)
            .addOnClickListener(R.id.layoutImages);
        setImageViews(helper, item);
        // With the default false, the text is held to 3 lines. When true, setMaxLines is not
        // called and the line limit stays as the view already has it.
        if(!mNotOneself){
            ((TextView)helper.getView(R.id.tvDiaryConent)).setMaxLines(3);
        }
    }

    private void setImageViews(BaseViewHolder holder, DiaryModel model) {
        GroupNinePhotoLayout view = holder.getView(R.id.layoutImages);
        view.setIsRound(true);
        view.setNumColumns(3);
        view.setData(model.images);
        view.setDelegate((layout, view1, position, model1, models) ->
                ImageUtil.previewImage(layout.getContext(), model.images,
                        position, true));
    }

    /**
     * Rows that are already bound keep the old setting until they are bound again.
     */
    public void setNotOneself(boolean notOneself) {
        mNotOneself = notOneself;
    }
}
