/*
 * Shows the result screen after an order, with a title and tip text chosen by the "type" extra.
 * The header's right button, labelled "完成", closes the screen. The tvGoOrder button opens the
 * detail screen for the "code" extra and then closes. It opens store-order detail for
 * TYPE_USE_STORE_ORDER_RESULE and order detail for any other type.
 */
package com.valvitor.dolphins.module.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.util.EventUtil;

public class PayOrderResuleActivity extends BaseActivity {

  public static final int TYPE_SERVICE_ORDER_RESULE = 0;
  public static final int TYPE_USE_STORE_ORDER_RESULE = 1;
  @BindView(R.id.tvGoOrder)
  TextView mTvGoOrder;
  @BindView(R.id.tvTips)
  TextView mTvTips;

  private int mType;
  private String mHeaderTitle;
  private String mTips;
  private String mCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pay_order_resule);
    ButterKnife.bind(this);

    // The intent must be read before initTypeData, and initTypeData must run before initView shows
    // its results.
    getIntentData();
    initTypeData();
    initView();
  }

  private void initTypeData() {
    switch (mType) {
      case TYPE_SERVICE_ORDER_RESULE:
        mHeaderTitle = "下单结果";
        mTips = "您已成功下单，到门店现金支付尾款即可享受服务";
        break;
      case TYPE_USE_STORE_ORDER_RESULE:
        mHeaderTitle = "实施结果";
        mTips = "实施成功";
        break;
      // An unknown type leaves the header title and tips null.
      default:
    }
  }

  private void initView() {
    setTitle(mHeaderTitle);
    mTvTips.setText(mTips);
    getHeaderLayout().setRightText("完成");
    getHeaderLayout().setOnRightClickListener(view -> finish());
  }

  private void getIntentData() {
    mCode = getIntent().getStringExtra("code");
    // Defaults to the service-order result when no "type" extra is given.
    mType = getIntent().getIntExtra("type", TYPE_SERVICE_ORDER_RESULE);
  }

  @OnClick(R.id.tvGoOrder)
  public void onViewClicked() {
    if (mType == TYPE_USE_STORE_ORDER_RESULE) {
      EventUtil.viewStoreOrderDetail(this, mCode, false);
    } else {
      EventUtil.viewOrderDetail(this, mCode, false);
    }
    // Finishing after navigation keeps this result screen off the back stack, so Back skips it.
    finish();
  }
}
