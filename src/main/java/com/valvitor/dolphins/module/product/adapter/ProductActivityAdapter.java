/*
 * Binds a mixed list of promotion rows by item type: each ProductActivityModel carries its type
 * and an untyped mData, which is checked with instanceof before it is cast. The two flags are read
 * on every bind, so changing either needs a rebind of all rows.
 */
package com.valvitor.dolphins.module.product.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.Presents;
import com.valvitor.dolphins.shared.bean.ProductActivityModel;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动列表: type 1 rows show an activity tag's icon and title, type 2 rows its gifts
 * ("赠品：name x quantity", one a line). setSingLine(true) keeps each title on one line (the
 * product page's fixed-height preview); isDark draws the titles in the page's dark text, else grey.
 */
public class ProductActivityAdapter extends BaseMultiItemQuickAdapter<ProductActivityModel, BaseViewHolder> {
    private boolean mIsDark;
    private boolean mSingLine;

    public ProductActivityAdapter(ArrayList<ProductActivityModel> data, boolean isDark) {
        super(data);
        mIsDark = isDark;
        addItemType(1, R.layout.item_product_activity_tag);
        addItemType(2, R.layout.item_product_activity_gift);
    }

    /**
     * Rebinds every row so titles already on screen take the new line mode at once.
     */
    public void setSingLine(boolean singLine) {
        mSingLine = singLine;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductActivityModel item) {
        // A type 1 row whose data is not an activity tag, or a type 2 row whose data is not a
        // list, is left as the view had it.
        if (item.getItemType() == 1 && item.mData instanceof SkuInfo.ActivityTagEntity) {
            SkuInfo.ActivityTagEntity tag = (SkuInfo.ActivityTagEntity) item.mData;
            if (!TextUtils.isEmpty(tag.iconUrl)) {
                FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivIcon), tag.iconUrl);
            }
            TextView titleTv = helper.getView(R.id.tvTitle);
            titleTv.setSingleLine(mSingLine);
            // Ellipsis only in single-line mode; multi-line titles wrap in full.
            titleTv.setEllipsize(mSingLine ? TextUtils.TruncateAt.END : null);
            titleTv.setTextColor(mContext.getResources().getColor(mIsDark ? R.color.text_black : R.color.text_gray6));
            titleTv.setText(tag.title);
        } else if (item.getItemType() == 2 && item.mData instanceof List) {
            StringBuilder builder = new StringBuilder();
            // Entries that are not Presents are skipped. Two gifts, A with quantity 1 and B with
            // quantity 2, give "赠品：A x1" and "赠品：B x2" on two lines.
            for (Object gift : (List<?>) item.mData) {
                if (gift instanceof Presents) {
                    Presents present = (Presents) gift;
                    // The line break goes before every gift but the first, so there is no trailing
                    // empty line.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append("赠品：").append(present.skuName).append(" x").append(present.quantity);
                }
            }
            helper.setText(R.id.tvGift, builder.toString());
        }
    }
}
