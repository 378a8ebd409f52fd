/*
 * Lists diary books in a paged list, with a header row whose add area opens the new-book screen.
 * The base list class asks for pages through getData, which requests 10 books at a time for
 * mCurrentPage and hands each result to dealResult. When a book is added, a bus event tagged
 * "add_book_succeed" resets the page to 1 and reloads. Taps on a row's child views go through
 * onListItemClick to either the add-diary screen or the book detail screen.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryBookAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyDiaryBookActivity extends BaseListTActivity<DiaryBookModel> {
    private IDiaryService mService;

    /**
     * The service is created in the constructor, so it already exists whenever the base class
     * first calls getData.
     */
    public MyDiaryBookActivity() {
        mService = ServiceManager.getInstance().createService(IDiaryService.class);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiaryBookModel model = (DiaryBookModel) mAdapter.getData().get(position);
        // Only these two view ids do anything. A click from any other child view falls through the
        // switch and is ignored.
        switch (view.getId()) {
            case R.id.tvAddDiary:
                addDiary(model);
                break;
            case R.id.recyclerView:
                goDiaryBookDetail(model);
                break;
        }
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        // The adapter starts with no data. Rows appear only once dealResult delivers a page.
        return new DiaryBookAdapter(null);
    }

    @Override
    public void initHeaderViews(List<View> headerViews) {
        super.initHeaderViews(headerViews);
        // The header is inflated without a parent and is returned to the base class through
        // headerViews.
        View view = View.inflate(this, R.layout.view_my_diary_book_header, null);
        view.findViewById(R.id.layoutAddDiaryBook).setOnClickListener(v -> {
            addDiaryBook();
        });
        headerViews.add(view);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundResource(R.color.bg_gray);
    }

    private void goDiaryBookDetail(DiaryBookModel model){
        DiaryRouterManager.bookDetail(this,model.bookId,model.memberId,false);
    }

    private void addDiaryBook() {
        DiaryRouterManager.addDiaryBook(this);
    }

    private void addDiary(DiaryBookModel model) {
        DiaryRouterManager.addDiary(this, model);
    }


    @Override
    public void getData(boolean b) {
        // This asks for page mCurrentPage with a page size of 10. The listener gets
        // mRefreshLayout, and on success the base onSuccess runs before dealResult merges the page
        // into the list.
        APIManager.startRequest(mService.getMyDiaryBookList(10, mCurrentPage), new BaseRequestListener<PaginationEntity<DiaryBookModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<DiaryBookModel, Object> data) {
                super.onSuccess(data);
                dealResult(data);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Returning true is what lets getMsg below receive bus events.
        return true;
    }

    /**
     * Runs on the main thread. The page goes back to 1 before reloading, so the newly added book
     * is fetched as part of a fresh first page.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "add_book_succeed")
    private void getMsg(DiaryEvent msg) {
        mCurrentPage = 1;
        getData(true);
    }

    @Override
    public String getTitleStr() {
        return "我的日记本";
    }
}
