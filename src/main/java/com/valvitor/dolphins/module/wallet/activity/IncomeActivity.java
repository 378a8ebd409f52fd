/*
 * Shows the user's total income and a list of income grouped by year and month, and opens the
 * record list for a month when its row is tapped. onCreate binds the views, then initView connects
 * the RecyclerView to mAdapter, and initData fetches the totals once. The request callback fills
 * the total through setMoneyData and flattens the response into mDatas, a list that mAdapter
 * shares. Each year becomes a header row followed by its month rows, and the click listener reads
 * those rows back to build the navigation intent.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.adapter.YearIncomeAdapter;
import com.valvitor.dolphins.module.wallet.model.ProfitTotalMode;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.YearIncomeItem;
import com.valvitor.dolphins.shared.bean.YearIncomeModel;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IWalletService;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * True until the first total is shown; setMoneyData animates the amount only on that first
     * call and sets plain text on later calls.
     */
    private boolean isOne = true;
    private ArrayList<YearIncomeItem> mDatas = new ArrayList<>();
    /**
     * The adapter is built over mDatas itself, so rows appended to that list appear once
     * notifyDataSetChanged is called, without handing the adapter a new list.
     */
    private YearIncomeAdapter mAdapter = new YearIncomeAdapter(mDatas);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setTitle("收入");
        setLeftBlack();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        UiUtils.configRecycleView(mRecyclerView, new LinearLayoutManager(this), false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
        // Until the request succeeds, or when the response has no years, the adapter has no rows
        // and shows this no-data layout instead.
        View cmp_no_data = View.inflate(this, R.layout.cmp_no_data, null);
        mAdapter.setEmptyView(cmp_no_data);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                YearIncomeItem item = mAdapter.getItem(position);
                // 年份标题项不可点击
                if (item.mItemType == 1) {
                    return;
                }
                // Month rows carry the year copied in initData, so the record list gets the income
                // type, the year and the month.
                Intent intent = new Intent(IncomeActivity.this, WalletRecordListActivity.class);
                intent.putExtra("type", WalletRecordListActivity.TYPE_INCOME);
                intent.putExtra("year", item.year);
                intent.putExtra("month", item.mItem.month);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        IWalletService mService = ServiceManager.getInstance().createService(IWalletService.class);
        APIManager.startRequest(mService.getProfitTotalByMonth(), new BaseRequestListener<ProfitTotalMode>(this) {
            @Override public void onSuccess(ProfitTotalMode data) {
                super.onSuccess(data);
                setMoneyData(data);

                // Rows are appended without clearing mDatas, which fits initData being called once
                // from onCreate. A year with two months yields three rows: the year header, then
                // one row per month.
                for (YearIncomeItem yearIncomeModel : data.yearMonthList) {
                    YearIncomeItem yearItem = new YearIncomeItem(yearIncomeModel.year);
                    mDatas.add(yearItem);
                    // A year whose monthProfit is null or empty still gets its header row, but no
                    // month rows.
                    if (yearIncomeModel.monthProfit != null && yearIncomeModel.monthProfit.size() > 0) {
                        for (YearIncomeModel.MonthProfitEntity monthProfitEntity : yearIncomeModel.monthProfit) {
                            YearIncomeItem monthItem = new YearIncomeItem(monthProfitEntity);
                            // The month entity alone has no year, so the year is copied from the
                            // enclosing year for the click handler to read.
                            monthItem.year = yearIncomeModel.year;
                            mDatas.add(monthItem);
                        }
                    }

                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }


    private void setMoneyData(ProfitTotalMode data) {
        if (isOne) {
            isOne = false;
            MoneyUtil.setMoneyDataAnimator(mTvMoney, data.ProfitSumMoney);
        } else {
            mTvMoney.setText(MoneyUtil.centToYuan¥StrNoZero(data.ProfitSumMoney));
        }
    }

}
