/*
 * Lists channels with their sales figures, choosing at construction whether each row shows the
 * month fields or the me fields. The four labels stay the same either way; only the values behind
 * them switch. The level label is styled by memberType and also registered as a click target.
 */
package com.valvitor.dolphins.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class SaleAmountAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; a screen that needs the other set of figures needs another
     * adapter instance.
     */
    private boolean mIsMonth;

    public SaleAmountAdapter(boolean isMonth) {
        super(R.layout.item_sale_amount);
        mIsMonth = isMonth;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName);
        helper.setText(R.id.tvLevel, item.memberTypeStr);
        helper.setBackgroundRes(R.id.tvLevel,
                UiUtils.getMemberBackgroudRes(item.memberType));
        // Example: with isMonth true this row shows monthTotalSumMoney, and with false it shows
        // meSumMoney under the same label; the next three rows switch their fields the same way.
        helper.setText(R.id.tvMonthTotalSumMoney, UiUtils.getformHtml("月销售额", mIsMonth ? item.monthTotalSumMoney : item.meSumMoney , true));
        helper.setText(R.id.tvMonthQymRetailMoney, UiUtils.getformHtml("轻医美", mIsMonth ? item.monthQymRetailMoney : item.qymMeRetailMoney, true));
        helper.setText(R.id.tvMonthDjkRetailMoney, UiUtils.getformHtml("大健康", mIsMonth ? item.monthDjkRetailMoney : item.djkMeRetailMoney, true));
        helper.setText(R.id.tvMonthTotalRetailMoney, UiUtils.getformHtml("全球购", mIsMonth ? item.monthTotalRetailMoney: item.meRetailMoney, true));
        // Taps on tvLevel go to the adapter's item-child click listener instead of the row click.
        helper.addOnClickListener(R.id.tvLevel);
    }
}
