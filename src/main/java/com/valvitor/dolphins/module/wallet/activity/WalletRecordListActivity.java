/*
 * Shows a paged list of wallet records for one of three record types, chosen by the "type" intent
 * extra, with a filter view that supplies category, subcategory, year and month. getData picks the
 * service call for the type and maps each page response through WalletMapFunction. That function
 * fails on an unsuccessful result, stores the summed total in mTotalCount and wraps every entry in
 * a WalletRecordViewModel. On the main thread, dealResult then replaces or appends adapter data,
 * and the total label is refreshed. A per-request sequence number drops results from superseded
 * requests, and initView relies on mType and mYear already set by getIntentData.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.adapter.WalletRecordAdapter;
import com.valvitor.dolphins.module.wallet.model.WalletHtbModel;
import com.valvitor.dolphins.module.wallet.model.WalletIncomeModel;
import com.valvitor.dolphins.module.wallet.model.WalletRecordViewModel;
import com.valvitor.dolphins.module.wallet.view.WalletFilterView;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.bean.Balance;
import com.valvitor.dolphins.shared.bean.CommonExtra;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IWalletService;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 明细列表
 */
public class WalletRecordListActivity extends BaseListActivity {
    /**
     * Summed total taken from the latest page's extra data and shown through
     * MoneyUtil.centToYuanStrNoZero; it is written by WalletMapFunction on the io scheduler and
     * read in onNext on the main thread.
     */
    private long mTotalCount;

    /**
     * Items requested per page; a page shorter than this tells the adapter there is nothing more
     * to load.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.screenView)
    WalletFilterView mScreenView;
    @BindView(R.id.viewYinying)
    View mViewYinying;

    /**
     * Values of the "type" extra; they select the title, the service call and the summed field,
     * and are forwarded to the filter view and the detail screen.
     */
    public static final int TYPE_HTB = 1;
    public static final int TYPE_BALANCE = 2;
    public static final int TYPE_INCOME = 3;

    /**
     * Stays 0 when the extra is absent; then the title is empty and getData subscribes to nothing.
     */
    private int mType;
    private WalletRecordAdapter mAdapter = new WalletRecordAdapter(null);
    private IWalletService mService = ServiceManager.getInstance().createService(IWalletService.class);

    /**
     * Filter values passed unchanged to every service call; they are null until the filter
     * listener fires, except year and month, which may come from the intent.
     */
    private String mBigType;
    private String mSmallType;
    private String mYear;
    private String mMonth;
    /**
     * Incremented on each getData call; each subscriber keeps its own copy, so only the newest
     * request may update the list.
     */
    private int mRequestSeq;

    @Override
    public void getIntentData() {
        super.getIntentData();
        mType = getIntent().getIntExtra("type", 0);
        mYear = getIntent().getStringExtra("year");
        mMonth = getIntent().getStringExtra("month");
    }

    @Override
    public void initView() {
        super.initView();
        mScreenView.setVisibility(View.VISIBLE);
        mScreenView.setYinYing(mViewYinying);
        mScreenView.setType(mType);
        // Any filter change replaces all four values at once and reloads from page 1.
        mScreenView.setSelectChangeListener((big, small, year, month) -> {
            mBigType = big;
            mSmallType = small;
            mYear = year;
            mMonth = month;
            getData(true);
        });
        // Preselects the date in the filter only when the intent supplied a year.
        if (!TextUtils.isEmpty(mYear)) {
            mScreenView.setSelectDate(mYear, mMonth);
        }
    }

    @Override
    public String getTitleStr() {
        String title = "";
        switch (mType) {
            case TYPE_HTB:
                title = "海屯币明细";
                break;
            case TYPE_BALANCE:
                title = "零钱明细";
                break;
            case TYPE_INCOME:
                title = "收入明细";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_wallet_record_list;
    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // HTB records open no detail screen; the other types pass their type and record id to
        // WallDetailActivity.
        if (mType == TYPE_HTB)
            return;
        else {
            WalletRecordViewModel walletRecordViewModel = mAdapter.getItem(position);
            Intent baseIntent = new Intent(this, WallDetailActivity.class);
            baseIntent.putExtra("type", mType);
            baseIntent.putExtra("id", walletRecordViewModel.id);
            startActivity(baseIntent);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getData(boolean refresh) {
        // A refresh restarts at page 1; a load-more moves on, e.g. from page 3 to page 4, and
        // onError moves it back if that request fails.
        mCurrentPage = refresh ? 1 : mCurrentPage + 1;
        final int seq = ++mRequestSeq;
        // Stays null for an unknown type, so no request is made.
        Observable<List<WalletRecordViewModel>> observable = null;
        switch (mType) {
            case TYPE_HTB:
                observable = mService.getHtbList(mCurrentPage, PAGE_SIZE, mBigType, mSmallType, mYear, mMonth)
                        .map(new WalletMapFunction<WalletHtbModel>());
                break;
            case TYPE_BALANCE:
                observable = mService.getBalanceList(mCurrentPage, PAGE_SIZE, mBigType, mSmallType, mYear, mMonth)
                        .map(new WalletMapFunction<Balance>());
                break;
            case TYPE_INCOME:
                observable = mService.getIncomeList(mCurrentPage, PAGE_SIZE, mBigType, mSmallType, mYear, mMonth)
                        .map(new WalletMapFunction<WalletIncomeModel>());
                break;
            default:
                break;
        }

        if (observable != null) {
            // The service call runs on the io scheduler and results are delivered on the main
            // thread, where the adapter and views are touched.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<WalletRecordViewModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mRefreshLayout.setRefreshing(true);
                        }

                        @Override
                        public void onNext(List<WalletRecordViewModel> walletHtbModels) {
                            // Drops stale results: if the filter changes while request 1 is in
                            // flight, request 2 sets mRequestSeq to 2, and when request 1 answers
                            // its seq of 1 no longer matches.
                            if (seq != mRequestSeq) {
                                return;
                            }
                            dealResult(walletHtbModels);
                            // HTB totals use the first suffix and the other types the second; both
                            // pass mTotalCount through the same conversion.
                            if (mType == TYPE_HTB) {
                                mScreenView.setTotalText(String.format("合计%s个", MoneyUtil.centToYuanStrNoZero(mTotalCount)));
                            } else {
                                mScreenView.setTotalText(String.format("合计%s元", MoneyUtil.centToYuanStrNoZero(mTotalCount)));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (seq != mRequestSeq) {
                                return;
                            }
                            // A failed load-more undoes the page increment so the next attempt
                            // asks for the same page again; a refresh stays at page 1.
                            if (!refresh) {
                                mCurrentPage--;
                            }
                            mAdapter.loadMoreFail();
                            ToastUtil.error(e.getMessage());
                            mRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onComplete() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Uses mCurrentPage to decide whether to replace the data (page 1) or append it. A full page
     * of 20 leaves load-more on, and a page of 7 ends it; if the last page holds exactly 20, one
     * more request returns an empty page and ends it then.
     */
    private void dealResult(List<WalletRecordViewModel> lists) {
        if (mCurrentPage == 1) {
            mAdapter.setNewData(lists);
        } else {
            mAdapter.addData(lists);
        }
        if (lists.size() < PAGE_SIZE)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();

    }

    /**
     * Turns a paged response into view models. The type parameter only names the entry class; the
     * branch is chosen by mType, so T must match the current type for the unchecked casts to hold.
     */
    class WalletMapFunction<T> implements Function<RequestResult<PaginationEntity<T, CommonExtra>>, List<WalletRecordViewModel>> {

        @Override
        public List<WalletRecordViewModel> apply(RequestResult<PaginationEntity<T, CommonExtra>> entity) throws Exception {
            // The exception carries the server message to onError, which shows it as a toast.
            if (entity.isFail()) {
                throw new RuntimeException(entity.message);
            }
            List<WalletRecordViewModel> lists = new ArrayList<>();
            // The result stays an empty list when the type is unknown.
            switch (mType) {
                case TYPE_HTB:
                    // Each type reads a different sum field from the extra data.
                    mTotalCount = entity.data.ex.sumHtb;
                    List<WalletHtbModel> htbModeList = (List<WalletHtbModel>) entity.data.list;
                    lists = getHtbViewModelList(htbModeList);
                    break;
                case TYPE_BALANCE:
                    mTotalCount = entity.data.ex.sumMoney;
                    List<Balance> balanceList = (List<Balance>) entity.data.list;
                    lists = getBalanceModeList(balanceList);
                    break;
                case TYPE_INCOME:
                    mTotalCount = entity.data.ex.sumProfitMoney;
                    List<WalletIncomeModel> incomeList = (List<WalletIncomeModel>) entity.data.list;
                    lists = getIncomeViewModelList(incomeList);
                    break;
                default:
                    break;
            }
            return lists;

        }

    }

    /**
     * This and the next two helpers wrap each entry in order, using the matching
     * WalletRecordViewModel constructor; an empty input gives an empty list.
     */
    private List<WalletRecordViewModel> getHtbViewModelList(List<WalletHtbModel> walletHtbModels) {
        List<WalletRecordViewModel> walletRecordViewModels = new ArrayList<>();
        for (WalletHtbModel walletHtbModel : walletHtbModels) {
            walletRecordViewModels.add(new WalletRecordViewModel(walletHtbModel));
        }
        return walletRecordViewModels;
    }

    private List<WalletRecordViewModel> getIncomeViewModelList(List<WalletIncomeModel> walletIncomeModels) {
        List<WalletRecordViewModel> walletRecordViewModels = new ArrayList<>();
        for (WalletIncomeModel walletIncomeMode : walletIncomeModels) {
            walletRecordViewModels.add(new WalletRecordViewModel(walletIncomeMode));
        }
        return walletRecordViewModels;
    }


    private List<WalletRecordViewModel> getBalanceModeList(List<Balance> balances) {
        List<WalletRecordViewModel> walletRecordViewModels = new ArrayList<>();
        for (Balance balance : balances) {
            walletRecordViewModels.add(new WalletRecordViewModel(balance));
        }
        return walletRecordViewModels;
    }

}
