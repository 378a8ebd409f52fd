/*
 * Lists diary groups for either a store or a product, and picks the request by whether a productId
 * extra was passed. getIntentData stores the productId and storeId extras, and getTitleStr,
 * initView and getData all read them. Paging combines the base page number mCurrentPage with a
 * date cursor, mLastEndDate, which the server returns in the page's extra data. A refresh clears
 * the cursor. Each result gets a display time per item and is then copied into an entity whose
 * extra type is Object before it goes to dealResult.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.view.View;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryGroupAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryGroupExModel;
import com.valvitor.dolphins.module.diary.model.DiaryGroupModel;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

public class DiaryGroupListActivity extends BaseListTActivity<DiaryGroupModel> {
    private String mProductId;
    private String mStoreId;
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);

    /**
     * Cursor taken from the previous page's extra data and sent back with the next page request; a
     * refresh resets it to an empty string so the first page is requested without a cursor.
     */
    private String mLastEndDate;

    @Override
    public void getIntentData() {
        super.getIntentData();
        mProductId = getIntent().getStringExtra("productId");
        mStoreId = getIntent().getStringExtra("storeId");
    }

    @Override
    public String getTitleStr() {
        // A missing or empty productId means store mode, which gets one fixed title; product mode
        // gets the other.
        return StringUtils.isEmpty(mProductId) ? "美丽日记" : "相关日记";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryGroupModel model = (DiaryGroupModel) mAdapter.getItem(position);
        // Taps on the author area (avatar, name, member type, date) open the member's note index;
        // any other clicked view opens the book detail with the flag set to true.
        switch (view.getId()){
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvMemberType:
            case R.id.tvDate:
                DiaryManage.toMemberNoteIndex(this, model.memberId);
                break;
            default:
                DiaryRouterManager.bookDetail(this, model.bookId, model.memberId, true);
                break;
        }
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new DiaryGroupAdapter();
    }

    @Override
    public void initView() {
        // The cast relies on newAdapter returning a DiaryGroupAdapter; product info is shown only
        // in store mode, when productId is empty.
        super.initView();
        ((DiaryGroupAdapter)mAdapter).setShowProduct(StringUtils.isEmpty(mProductId));
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh){
            mLastEndDate = "";
        }
        // Page size is fixed at 10. The store list is requested when productId is empty and the
        // product list otherwise, and both receive the current page and the cursor.
        APIManager.startRequest(StringUtils.isEmpty(mProductId)
                ? mService.getStoreNoteList(10, mCurrentPage, mStoreId, mLastEndDate)
                : mService.getProductNoteList(10, mCurrentPage, mProductId, mLastEndDate),
                new BaseRequestListener<PaginationEntity<DiaryGroupModel, DiaryGroupExModel>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> result) {
                super.onSuccess(result);
                // The cursor is saved before the list is handed on, so the next getData(false)
                // continues after this page.
                mLastEndDate = result.ex.lastEndDate;

                for (DiaryGroupModel model : result.list){
                    model.showTime = DateUtils.getGuozhengTimeSpan(model.createDate);
                }
                dealResult(formatList(result));
            }

            // Copies only the paging fields and the list into an entity with an Object extra type,
            // the shape dealResult takes; the ex field is not carried over.
            private PaginationEntity<DiaryGroupModel, Object> formatList(PaginationEntity<DiaryGroupModel, DiaryGroupExModel> e) {
                PaginationEntity<DiaryGroupModel, Object> result = new PaginationEntity<>();
                result.list = e.list;
                result.total = e.total;
                result.page = e.page;
                result.pageSize = e.pageSize;
                result.totalPage = e.totalPage;

                return result;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
