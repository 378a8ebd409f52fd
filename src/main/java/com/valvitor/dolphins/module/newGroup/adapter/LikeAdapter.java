/*
 * Binds each like into an item_like row: the liker's avatar loaded through Fresco, the nickname,
 * and the like time. The time is createDate parsed by TimeUtils.string2Date and then formatted by
 * DateUtils.simplifyTime.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.model.Like;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.Date;

/**
 * Desc: 点赞列表——适配器
 */

public class LikeAdapter extends BaseQuickAdapter<Like, BaseViewHolder> {

    public LikeAdapter() {
        super(R.layout.item_like);

    }

    @Override
    protected void convert(BaseViewHolder helper, Like item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName);

        // createDate must be in the format string2Date expects for the parse to yield a date.
        Date date = TimeUtils.string2Date(item.createDate);
        helper.setText(R.id.time, DateUtils.simplifyTime(date));

    }
}
