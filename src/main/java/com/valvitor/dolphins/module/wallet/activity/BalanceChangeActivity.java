/*
 * Runs the withdrawal screen opened from the balance page. It takes the available amount from the
 * launching intent, shows it, loads the user's bank card, and on confirm hands the entered amount
 * and card account to TransferCheckIdActivity. The card request fills mCardDetailModel
 * asynchronously, and confirm refuses to continue until that result has arrived. The screen closes
 * itself when a MsgAssets event with action 3 is posted on the EventBus.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.model.CardDetailModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.event.MsgAssets;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 余额的地方跳入进行提现的转账界面
 */
public class BalanceChangeActivity extends BaseActivity{

    @BindView(R.id.tvBank)
    TextView mTvBank;
    @BindView(R.id.moneyEt)
    EditText mMoneyEt;
    @BindView(R.id.tvCurrent)
    TextView mTvCurrent;
    @BindView(R.id.tvAllTrans)
    TextView mTvAllTrans;

    /**
     * Balance read from the "money" extra, 0 when the extra is absent, and only ever formatted
     * through MoneyUtil's centToYuan helpers.
     */
    private long mMoney;
    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private CardDetailModel mCardDetailModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_change);
        ButterKnife.bind(this);
        // initIntent must run before initView, because initView formats mMoney into the
        // current-balance text.
        initIntent();
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        APIManager.startRequest(mUserService.getCard(), new BaseRequestListener<CardDetailModel>(this) {
            @Override
            public void onSuccess(CardDetailModel result) {
                mCardDetailModel = result;
                // Shows the bank name followed by the last four characters of the account in
                // full-width brackets; an account ending 6789 shows as the bank name plus （6789）.
                mTvBank.setText(
                        String.format("%1$s（%2$s）",
                                mCardDetailModel.bankName,
                                mCardDetailModel.bankAccount.substring(mCardDetailModel.bankAccount.length() - 4, mCardDetailModel.bankAccount.length())
                        )
                );
            }
        });
    }

    private void initView() {
        showHeader();
        setLeftBlack();
        setTitle("提现");
        mTvCurrent.setText(
                String.format("当前余额¥%s", MoneyUtil.centToYuan(mMoney))
        );
    }

    private void initIntent() {
        mMoney = getIntent().getLongExtra("money", 0);
    }

    @OnClick(R.id.tvAllTrans)
    public void allChange(){
        // Fills the input with the entire balance as text, which confirm later converts back with
        // yuanStrToCentLong.
        mMoneyEt.setText(MoneyUtil.centToYuanStrNoZero(mMoney));
    }

    @OnClick(R.id.confirmBtn)
    public void confirm(){
        String string = mMoneyEt.getText().toString();
        if(TextUtils.isEmpty(string)){
            ToastUtil.error("请填写金额");
            return;
        }
        // Null until the card request succeeds, so tapping confirm before the request returns, or
        // after it fails, stops here.
        if(mCardDetailModel == null) {
            ToastUtil.error("获取银行卡失败");
            return;
        }

        Intent intent = new Intent(BalanceChangeActivity.this, TransferCheckIdActivity.class);
        // This screen stays open after launching the check screen and finishes only when the
        // action-3 event arrives.
        intent.putExtra("type", 1);
        intent.putExtra("money", MoneyUtil.yuanStrToCentLong(string));
        intent.putExtra("applyAccountId", mCardDetailModel.accountId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MsgAssets msg){
        // Only action 3 closes the screen; other MsgAssets actions are ignored.
        if(msg.getAction() == 3){
            finish();
        }
    }
}
