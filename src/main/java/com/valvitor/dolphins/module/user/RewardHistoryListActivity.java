/*
 * Builds a month picker locally, without a network call. The list runs from the logged-in user's
 * creation month, or a fixed fallback month, up to the current month, newest first. Months are
 * grouped under year title rows. Tapping a month row returns MONTH as "yyyyMM" and MONTHSTR as a
 * display label with RESULT_OK and closes the screen. RewardActivity and SaleAmountActivity open
 * it for a result.
 */
package com.valvitor.dolphins.module.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.YearIncomeAdapter;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.YearIncomeItem;
import com.valvitor.dolphins.shared.bean.YearIncomeModel;
import com.valvitor.dolphins.shared.util.SessionUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class RewardHistoryListActivity extends BaseListActivity {
  /**
   * The adapter shares this list instance, so getData mutates it in place and then notifies;
   * replacing the list would detach it from the adapter.
   */
  private ArrayList<YearIncomeItem> mDatas = new ArrayList<>();
  private YearIncomeAdapter mAdapter = new YearIncomeAdapter(mDatas);

  @Override
  public void initView() {
    super.initView();
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes mDatas directly, because the adapter shows exactly this list.
    YearIncomeItem item = mDatas.get(position);
    // year title rows are not selectable
    if (item.mItemType == 1) {
      return;
    }

    // The launching intent is reused as the result carrier; the caller reads MONTH and MONTHSTR
    // from it.
    Intent intent = getIntent();
    intent.putExtra("MONTH", item.mItem.yearMont);
    intent.putExtra("MONTHSTR", item.mItem.yearMontStr);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public String getTitleStr() {
    return "切换月份";
  }

  @Override
  public boolean isLoadMore() {
    // Paging is off because the whole list is built in a single pass.
    return false;
  }

  @Override
  public void getData(boolean pullToRefresh) {
    // Clearing first keeps a pull-to-refresh from appending a second copy of every row.
    mDatas.clear();
    int currYear, currMonth, orignYear, orignMonth;
    long currentTimeMillis = System.currentTimeMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(currentTimeMillis);
    currYear = calendar.get(Calendar.YEAR);
    currMonth = calendar.get(Calendar.MONTH) + 1;

    User user = SessionUtil.getInstance().getLoginUser();
    if (user != null) {
      // createDate is parsed by TimeUtils.string2Millis with its default pattern; its month
      // becomes the first selectable month.
      long sessionDate = TimeUtils.string2Millis(user.createDate);
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTimeInMillis(sessionDate);
      orignYear = startCalendar.get(Calendar.YEAR);
      orignMonth = startCalendar.get(Calendar.MONTH) + 1;
    } else {
      orignYear = 2017;
      orignMonth = 11;
    }

    //查所有月份只有12个
    if (currYear > orignYear) {
      //年份差
      int substractYear = currYear - orignYear;

      // countYear equals currYear here, so this section is the current year, from currMonth down
      // to January.
      int countYear = orignYear + substractYear;
      YearIncomeItem yearIncomeItem = new YearIncomeItem(countYear + "年");
      mDatas.add(yearIncomeItem);

      for (int i = currMonth; i > 0; i--) {
        YearIncomeModel.MonthProfitEntity model = new YearIncomeModel.MonthProfitEntity();
        model.month = i + "";
        model.yearMontStr = countYear + "年" + i + "月";
        // The month is zero-padded for the key: year 2024 and i = 3 give "202403", with the label
        // "2024年3月".
        model.yearMont = countYear + String.format("%02d", i);
        YearIncomeItem item = new YearIncomeItem(model);
        mDatas.add(item);
      }
      // The last row of each year section hides its divider line.
      YearIncomeItem itemLast = mDatas.get(mDatas.size() - 1);
      itemLast.isShowLine = false;

      // Full intermediate years come newest first. For origin 2021 and current 2024, substractYear
      // is 3 and j runs 2, 1, giving 2023 and then 2022; 2021 follows below.
      for (int j = substractYear - 1; j > 0; j--) {
        countYear = orignYear + j;
        yearIncomeItem = new YearIncomeItem(countYear + "年");
        mDatas.add(yearIncomeItem);
        for (int i = 12; i > 0; i--) {
          YearIncomeModel.MonthProfitEntity model = new YearIncomeModel.MonthProfitEntity();
          model.month = i + "";
          model.yearMont = countYear + String.format("%02d", i);
          model.yearMontStr = countYear + "年" + i + "月";
          YearIncomeItem item = new YearIncomeItem(model);
          mDatas.add(item);
        }
        itemLast = mDatas.get(mDatas.size() - 1);
        itemLast.isShowLine = false;
      }

    }

    // The origin year section is always added, and it is the only section when the origin year is
    // the current year.
    int toYear = orignYear;
    YearIncomeItem yearIncomeItem = new YearIncomeItem(toYear + "年");
    mDatas.add(yearIncomeItem);

    // For origin 2023-11 and current 2024-02 the list is 2024: 2, 1, then 2023: 12, 11. For the
    // same year with origin month 5 and current month 8 it is 8, 7, 6, 5. If orignMonth exceeds
    // enMonth, the loop adds nothing and the title row becomes the last row.
    int enMonth = currYear > orignYear ? 12 : currMonth;

    for (int i = enMonth; i >= orignMonth; i--) {
      YearIncomeModel.MonthProfitEntity model = new YearIncomeModel.MonthProfitEntity();
      model.month = i + "";
      model.yearMont = toYear + String.format("%02d", i);
      model.yearMontStr = toYear + "年" + i + "月";
      YearIncomeItem item = new YearIncomeItem(model);
      mDatas.add(item);
    }
    YearIncomeItem itemLast = mDatas.get(mDatas.size() - 1);
    itemLast.isShowLine = false;
    mAdapter.notifyDataSetChanged();
    // No request runs, so the refresh indicator is stopped here directly.
    mRefreshLayout.setRefreshing(false);
  }
}
