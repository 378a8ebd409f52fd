/*
 * Lists the system messages, 20 per page, using the base list's paging. getData passes
 * mCurrentPage and the page size to the message service, and dealResult takes each non-null page.
 * Each row shows the title, the creation time as DateUtils renders it relative to now, and the
 * text. Tapping a row does nothing.
 */
package com.valvitor.dolphins.module.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MessageModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IMessageService;

/**
 * 消息: the system messages, paged 20 at a time, each with its title, time and text.
 */
public class MessageListActivity extends BaseListTActivity<MessageModel> {
    private IMessageService mMessageService = ServiceManager.getInstance().createService(IMessageService.class);

    @Override
    public String getTitleStr() {
        return "消息";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModel item) {
                helper.setText(R.id.tvTitle, item.title);
                // The time is recomputed against now each time a row is bound, so it can change as
                // rows scroll back into view.
                helper.setText(R.id.tvTime, DateUtils.getPmTimeSpanByNow2(item.createDate));
                helper.setText(R.id.tvContent, item.content);
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, which leaves mRecyclerView ready to use; the gray shows
        // between and behind the message rows.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    }

    @Override
    public void getData(boolean isRefresh) {
        // The page number comes first and the size second, the reverse of getMyGroupBuy's
        // arguments.
        APIManager.startRequest(mMessageService.getMessageList(mCurrentPage, 20),
                new BaseRequestListener<PaginationEntity<MessageModel, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<MessageModel, Object> result) {
                        super.onSuccess(result);
                        // A null result skips dealResult, so the page already shown is kept as it
                        // is.
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }

    /**
     * Left empty, so a tap on a system message has no effect.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
