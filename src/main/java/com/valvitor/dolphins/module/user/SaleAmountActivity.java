/*
 * Shows a paged list of channel members' sales for one month, under a header with one member's
 * details and monthly totals. getData requests page mCurrentPage in pages of 10. The first page
 * replaces the list and refills the header from result.ex, and later pages are appended. Tapping a
 * row opens this same screen for that row's member and the same month, drilling down one level.
 * Picking a month through RewardHistoryListActivity resets to page 1 and reloads.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.SaleAmountAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.List;

public class SaleAmountActivity extends BaseListTActivity<ChannelInfo> {

  /**
   * The service is created in the constructor, before onCreate, so ServiceManager must be usable
   * at that point.
   */
  private IUserService mUserService;

  /**
   * mMonth starts from the "month" extra and is replaced by a picked month; mMemberId stays fixed
   * for the instance. Either value is null if its extra is absent, and it is then sent as is.
   */
  private String mMonth;
  private String mMemberId;

  private SimpleDraweeView mSimpleDraweeView;
  private TextView mTvName;
  private TextView mTvLevel;
  private TextView mTvDate;
  private TextView mTvMonthTotalSumMoney;
  private TextView mTvMonthTotalRetailMoney;
  private TextView mTvMonthQymRetailMoney;
  private TextView mTvMonthDjkRetailMoney;

  public SaleAmountActivity() {
    mUserService = ServiceManager.getInstance().createService(IUserService.class);
  }

  @Override
  public void getIntentData() {
    super.getIntentData();
    mMonth = getIntent().getStringExtra("month");
    mMemberId = getIntent().getStringExtra("memberId");
  }

  @Override
  public void initView() {
    super.initView();
    setLeftBlack();

    getHeaderLayout().setRightText("切换月份");
    getHeaderLayout().setRightTextColorRes(R.color.text_gray);
    getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(SaleAmountActivity.this, RewardHistoryListActivity.class);
        // Request code 4 is the one matched in onActivityResult.
        startActivityForResult(intent, 4);
      }
    });
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    ChannelInfo item = (ChannelInfo) adapter.getItem(position);
    // The null guard skips clicks for which the adapter returns no item.
    if (item == null) {
      return;
    }

    // The child screen gets this screen's month and the row's memberId, so it shows that member's
    // data for the same month.
    Intent intent = new Intent(SaleAmountActivity.this, SaleAmountActivity.class);
    intent.putExtra("month", mMonth);
    intent.putExtra("memberId", item.memberId);
    startActivity(intent);
  }

  @Override
  public BaseQuickAdapter newAdapter() {
    return new SaleAmountAdapter(true);
  }

  @Override
  public String getTitleStr() {
    return "销售金额";
  }

  @Override
  public void getData(boolean pullToRefresh) {
    // Each request asks for 10 rows of page mCurrentPage for the current month and member.
    APIManager.startRequest(mUserService.getNextChannelInfoList(mCurrentPage, 10, mMonth, mMemberId),
        new BaseRequestListener<PaginationEntity<ChannelInfo, ChannelInfo>>(mRefreshLayout) {
          @Override
          public void onSuccess(PaginationEntity<ChannelInfo, ChannelInfo> result) {
            super.onSuccess(result);
            // The header is refreshed only with the first page, which is why a month switch resets
            // mCurrentPage to 1.
            if (mCurrentPage == 1) {
              mAdapter.setNewData(result.list);
              setHeaderView(result.ex);
            } else {
              mAdapter.addData(result.list);
            }

            // Once the current page reaches totalPage, for example page 3 of 3, load-more is
            // ended; otherwise it is marked complete so another page can load.
            if (mCurrentPage >= result.totalPage) {
              mAdapter.loadMoreEnd();
            } else {
              mAdapter.loadMoreComplete();
            }
          }
        });
  }

  /**
   * This relies on initHeaderViews having already assigned the header view fields.
   */
  private void setHeaderView(ChannelInfo result) {
    FrescoUtil.setImage(mSimpleDraweeView, result.headImage);
    mTvName.setText(result.nickName);
    mTvLevel.setText(result.memberTypeStr);
    mTvLevel.setBackground(UiUtils.getMemberBackgroud(result.memberType, this));

    // month is expected as "yyyyMM": "202403" becomes "2024年03月". A value shorter than 4
    // characters would make substring throw.
    mTvDate.setText(String.format("%s年%s月", result.month.substring(0, 4), result.month.substring(4, result.month.length())));


    // The four amounts go through MoneyUtil.centToYuanStrNoZero, so they are treated as cents and
    // shown as yuan.
    mTvMonthTotalSumMoney.setText(MoneyUtil.centToYuanStrNoZero(result.monthTotalSumMoney));
    mTvMonthQymRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(result.monthQymRetailMoney));
    mTvMonthDjkRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(result.monthDjkRetailMoney));
    mTvMonthTotalRetailMoney.setText(MoneyUtil.centToYuanStrNoZero(result.monthTotalRetailMoney));
  }

  @Override
  public void initHeaderViews(List<View> list) {
    super.initHeaderViews(list);
    // The header is inflated without a parent; the list it is added to decides where it is shown.
    View viewHeader = View.inflate(this, R.layout.view_sale_amount_header, null);
    mSimpleDraweeView = (SimpleDraweeView) viewHeader.findViewById(R.id.ivAvatar);
    mTvName = (TextView) viewHeader.findViewById(R.id.tvName);
    mTvLevel = (TextView) viewHeader.findViewById(R.id.tvLevel);
    mTvDate = (TextView) viewHeader.findViewById(R.id.tvDate);
    mTvMonthTotalSumMoney = (TextView) viewHeader.findViewById(R.id.tvMonthTotalSumMoney);
    mTvMonthQymRetailMoney = (TextView) viewHeader.findViewById(R.id.tvMonthQymRetailMoney);
    mTvMonthDjkRetailMoney = (TextView) viewHeader.findViewById(R.id.tvMonthDjkRetailMoney);
    mTvMonthTotalRetailMoney = (TextView) viewHeader.findViewById(R.id.tvMonthTotalRetailMoney);
    // The achievement link opens DirectMemberDetailActivity for this screen's member, not for a
    // list row.
    viewHeader.findViewById(R.id.tvAchievent).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(SaleAmountActivity.this, DirectMemberDetailActivity.class);
        intent.putExtra("memberId", mMemberId);
        startActivity(intent);
      }
    });
    list.add(viewHeader);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker returns early, so the current month and list stay unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 4) {
      // Only MONTH is read; the header's date comes from the next first-page response instead.
      mMonth = (String) data.getExtras().get("MONTH");
      mCurrentPage = 1;
      getData(true);
    }
  }
}
