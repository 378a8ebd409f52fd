/*
 * Shows the result after a transfer or a cash-out request, choosing the title and text from the
 * "type" extra, and finishes when confirm is pressed.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.util.MoneyUtil;

public class TransferMoneySuccessActivity extends BaseActivity {

    /**
     * Values of the "type" extra; any type other than TRANSFER takes the application branch.
     */
    public static final int TRANSFER = 0;
    public static final int TOCASH = 1;


    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.tvSuccessTip)
    TextView mTvSuccessTip;

    private long mMoney;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_money_success);
        ButterKnife.bind(this);
        initIntent();
        initView();
    }

    private void initIntent() {
        mMoney = getIntent().getLongExtra("money", 0);
        // A missing type defaults to TRANSFER and is shown as a transfer result.
        mType = getIntent().getIntExtra("type", TRANSFER);
    }

    private void initView() {
        showHeader();
        setTitle(mType == TRANSFER ? "转账结果" : "申请结果");
        mTvSuccessTip.setText(mType == TRANSFER ? "转账成功" : "申请成功");
        // Only the transfer branch shows the amount, and a missing "money" extra shows as 0.
        mTvMoney.setText(mType == TRANSFER ? String.format("%s海屯币已成功转到对方账户", MoneyUtil.centToYuanStrNoZero(mMoney)) : "审核完成后，将会在5个工作日内打款到您银行卡");
    }


    @OnClick(R.id.confirmBtn)
    public void confirm() {
        finish();
    }
}
