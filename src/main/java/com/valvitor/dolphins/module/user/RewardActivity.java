/*
 * Shows the retail and profit figures of one month and of its season, loaded from the user
 * service. Whether MONTHSTR is present chooses the mode. Without it the screen shows the current
 * month and offers a history link. With it the screen shows a month picked earlier and relabels
 * the profit captions. onCreate reads the extras before initView, which needs them to pick the
 * mode, and calls initView before initData because current-month mode sets mMonth.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.RewardMonth;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

import java.util.Calendar;

public class RewardActivity extends BaseActivity {

  /**
   * 本月零售
   */
  @BindView(R.id.monthTotalRetailMoney)
  TextView mMonthTotalRetailMoney;
  /**
   * 本月果实
   */
  @BindView(R.id.monthProfit)
  TextView mMonthProfit;
  /**
   * 本季零售
   */
  @BindView(R.id.seasonTotalRetailMoney)
  TextView mSeasonTotalRetailMoney;
  /**
   * 本季果实
   */
  @BindView(R.id.seasonProfit)
  TextView mSeasonProfit;
  /**
   * 本月获得的果实
   */
  @BindView(R.id.monthProfitStr)
  TextView mMonthProfitStr;
  /**
   * 本季获得的果实
   */
  @BindView(R.id.seasonProfitStr)
  TextView mSeasonProfitStr;
  /**
   * mMonth is the key sent to getMemberProfitByMonth; mMonthStr is only a display label.
   */
  private String mMonth;
  private String mMonthStr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set and bound before initView writes to the bound text views.
    setContentView(R.layout.activity_momth_bonus);
    ButterKnife.bind(this);
    getIntentData();
    initView();
    initData();
  }

  private void initView() {
    // TextUtils.isEmpty is true for null as well, so a launch without extras takes this branch.
    if (TextUtils.isEmpty(mMonthStr)) {
      setTitle("当月果实奖励");
      getHeaderLayout().setRightText("果实记录");
      getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(RewardActivity.this, RewardHistoryListActivity.class);
          // Request code 1 is the one matched in onActivityResult.
          startActivityForResult(intent, 1);
        }
      });
      long currentTimeMillis = System.currentTimeMillis();
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(currentTimeMillis);
      // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so March 2024
      // gives "20243".
      mMonth = calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1);
    } else {
      setTitle(mMonthStr + "果实奖励");
      // For a past month the captions say "obtained" instead of this month's or this season's
      // wording.
      mMonthProfitStr.setText("获得的果实");
      mSeasonProfitStr.setText("获得的果实");
    }
    setLeftBlack();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picked month (MONTH, MONTHSTR) opens this screen for that month.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      // This screen is not finished, so the new instance opens on top of it and Back returns here.
      startActivity(new Intent(this, RewardActivity.class).putExtras(data));
    }
  }

  private void getIntentData() {
    // Both extras are null when the screen is opened from elsewhere, which selects current-month
    // mode.
    mMonth = getIntent().getStringExtra("MONTH");
    mMonthStr = getIntent().getStringExtra("MONTHSTR");
  }

  private void initData() {
    APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class)
        .getMemberProfitByMonth(mMonth), new BaseRequestListener<RewardMonth>(this) {
      @Override
      public void onSuccess(RewardMonth result) {
        // The four result strings are shown as received, with no formatting.
        mMonthTotalRetailMoney.setText(result.monthTotalRetailMoney);
        mMonthProfit.setText(result.monthProfit);
        mSeasonTotalRetailMoney.setText(result.seasonTotalRetailMoney);
        mSeasonProfit.setText(result.seasonProfit);
      }
    });
  }

}
