/*
 * Binds each GroupCategoryModel to an item_group_head_view cell. The cell's root is sized to a
 * quarter of the screen width and 100 dp tall, the category name fills the title, and the icon URL
 * is loaded into the drawee image through FrescoUtil.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.GroupCategoryModel;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class GroupHeadAdapter extends BaseQuickAdapter<GroupCategoryModel, BaseViewHolder> {
    public GroupHeadAdapter() {
        super(R.layout.item_group_head_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupCategoryModel item) {
        View view = helper.getView(R.id.head_root_View);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division makes each cell a quarter of the screen, so four cells fill one row. On
        // a 1080 px wide screen each cell is 270 px wide, and any remainder pixels are dropped.
        params.width = ScreenUtils.getScreenWidth() / 4;
        params.height = ConvertUtils.dp2px(100f);
        view.setLayoutParams(params);
        helper.setText(R.id.item_title_tv, item.getName());
        String url = item.getIconUrl();
        SimpleDraweeView draweeView = helper.getView(R.id.item_gallery_iv);
        FrescoUtil.setImage(draweeView, url);
    }
}
