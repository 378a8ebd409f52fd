/*
 * Member detail screen. It binds its views through ButterKnife, reads a member id and a type flag
 * from the launching Intent, and relabels the stat captions according to that flag. The share
 * button builds a share dialog from the loaded detail in mResult and does nothing while mResult is
 * null. onCreate must bind views before it calls getIntentData, because getIntentData writes into
 * bound views.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.model.MyMemberDetail;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ShareUtils;
import com.valvitor.dolphins.shared.util.ToastUtil;

/**
 * 我的会员详情
 */
public class NewMemberDetailActivity extends BaseActivity {
  @BindView(R.id.layoutMonthIncome)
  LinearLayout mLayoutMonthIncome;
  @BindView(R.id.layoutBottom)
  LinearLayout mLayoutBottom;
  @BindView(R.id.ivAvatar)
  SimpleDraweeView mIvAvatar;
  @BindView(R.id.tvName)
  TextView mTvName;
  @BindView(R.id.tvPhone)
  TextView mTvPhone;
  @BindView(R.id.tvDate)
  TextView mTvDate;
  @BindView(R.id.tvLevel)
  TextView mTvLevel;
  @BindView(R.id.tvMonthSales)
  TextView mTvMonthSales;
  @BindView(R.id.layoutMonthSales)
  LinearLayout mLayoutMonthSales;
  @BindView(R.id.tvMonthIncome)
  TextView mTvMonthIncome;
  @BindView(R.id.tvMemberCount)
  TextView mTvMemberCount;
  @BindView(R.id.layoutMemberCount)
  LinearLayout mLayoutMemberCount;
  @BindView(R.id.tvShareMember)
  TextView mTvShareMember;
  @BindView(R.id.layoutShareMember)
  LinearLayout mLayoutShareMember;
  @BindView(R.id.layoutTop)
  RelativeLayout mLayoutTop;
  @BindView(R.id.tvShare)
  TextView mTvShare;
  @BindView(R.id.tvMemberCountTag)
  TextView mTvMemberCountTag;
  @BindView(R.id.tvMonthSalesTag)
  TextView mTvMonthSalesTag;

  /**
   * Taken from the "id" extra.
   */
  private String mID; //id
  /**
   * Taken from the "intenttypekey" extra, and 0 when that extra is missing.
   */
  private int mType;
  private MyMemberDetail mResult;//数据

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_member_detail);
    // This must run before getIntentData, which sets text and visibility on bound fields that are
    // still null until this call.
    ButterKnife.bind(this);
    getIntentData();
    initData();
    setTitle("正在加载");
    setLeftBlack();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Hides any loading indicator once the screen is back in front.
    ToastUtil.hideLoading();
  }

  private void getIntentData() {
    mID = getIntent().getStringExtra("id");
    mType = getIntent().getIntExtra("intenttypekey", 0);
    // Type 0 changes both captions and shows the share button. Any other type changes only the
    // month-sales caption and leaves the share button as the layout declares it.
    if (mType == 0) {
      mTvMemberCountTag.setText("推荐人数");
      mTvMonthSalesTag.setText("本月消费");
      mTvShare.setVisibility(View.VISIBLE);
    } else {
      mTvMonthSalesTag.setText("本月业绩");
    }
  }

  private void initData() {
    IUserService service = ServiceManager.getInstance().createService(IUserService.class);
    APIManager.startRequest(service.getMemberDetail(mID), new BaseRequestListener<MyMemberDetail>(this) {
      @Override
      public void onSuccess(MyMemberDetail result) {
        mResult = result;
        setTitle(result.nickName);
        FrescoUtil.setImage(mIvAvatar, result.headImage);
        mTvName.setText(result.nickName);
        mTvLevel.setText(result.vipType);
        mTvPhone.setText(result.phone);
        mTvDate.setText(result.createDate);
        mTvMonthSales.setText(MoneyUtil.centToYuanStrNoZero(mType == 0 ? result.monthConsumeMoney : result.monthSaleMoney));
        mTvMonthIncome.setText(MoneyUtil.centToYuanStrNoZero(result.monthIncome));
        mTvMemberCount.setText(String.valueOf(result.lowerNum));
        mTvShareMember.setText(result.shareMemberName);
      }
    });
  }

  @OnClick(R.id.tvShare)
  public void onShare() {
    // 详情数据未加载时无可分享内容
    if (mResult == null) {
      return;
    }
    //分享的地址

    ShareUtils.showShareDialog(this,
      String.format("你的好友%s邀请你加入%s", mResult.nickName, AppUtils.getAppName(this))
      , AppUtils.getAppName(this)
      , mResult.headImage
      , "https://wx.shop.example/u/" + mResult.inviteCode + "/" + mResult.memberId);
  }
}
