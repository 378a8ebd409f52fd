/*
 * A paged list of one store's comments from getStoreComment, drawn by StoreCommentAdapter with row
 * dividers. A tap hands the whole ProductComment to StoreCommentDetailActivity. That screen shows
 * it from the extra and makes no request of its own.
 */
package com.valvitor.dolphins.module.store.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.module.store.adapter.StoreCommentAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;

/**
 * 门店评价 of the store "storeId"; a tap opens the comment with its reply.
 */
public class StoreCommentActivity extends BaseListTActivity<ProductComment> {
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private String mStoreId;

    @Override
    public String getTitleStr() {
        return "门店评价";
    }

    @Override
    public void getIntentData() {
        // Null when the caller sets no "storeId"; it is sent to the request unchanged.
        mStoreId = getIntent().getStringExtra("storeId");
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new StoreCommentAdapter();
    }

    @Override
    public void getData(boolean isRefresh) {
        // The argument order here is store, page, size 10. searchServiceProduct takes store, size,
        // page.
        APIManager.startRequest(mService.getStoreComment(mStoreId, mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        dealResult(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, from a position outside the data, opens nothing.
        ProductComment comment = (ProductComment) adapter.getItem(position);
        if (comment != null) {
            Intent intent = new Intent(this, StoreCommentDetailActivity.class);
            // The detail screen reads this back with getSerializableExtra and casts it to
            // ProductComment.
            intent.putExtra("comment", comment);
            startActivity(intent);
        }
    }
}
