/*
 * Shows the wallet's available balance, links to its detail records and starts a withdrawal.
 * onCreate loads the balance through initData and then registers for EventBus messages, which
 * onDestroy unregisters. A MsgAssets with action 3, such as the one TransferCheckIdActivity posts
 * after a cash request succeeds, reloads the balance. The loaded ProfitData is kept in
 * mProfitData, which gates the withdrawal flow and supplies the amount passed on.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ProfitData;
import com.valvitor.dolphins.shared.bean.event.MsgAssets;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewBalanceActivity extends BaseActivity {


    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.ivTag2)
    ImageView mIvTag2;
    @BindView(R.id.tvUnReadCount)
    TextView mTvNoReadCount;
    @BindView(R.id.layoutWithdrawal)
    RelativeLayout mLayoutWithdrawal;

    IBalanceService mService = ServiceManager.getInstance().createService(IBalanceService.class);

    /**
     * The first load animates the amount; later reloads triggered by getMsg set the text directly.
     */
    boolean isOne = true;

    /**
     * Null until the first request succeeds, so onWithdrawalClicked ignores taps made before then.
     */
    private ProfitData mProfitData;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        this.initView();
        this.initData();
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setTitle("零钱包");
        setLeftBlack();
        getHeaderLayout().setRightText("明细");
        getHeaderLayout().setOnRightClickListener(view -> {
            Intent intent = new Intent(this, WalletRecordListActivity.class);
            // Opens the record list in balance mode with no year or month extras, unlike the
            // income screen.
            intent.putExtra("type", WalletRecordListActivity.TYPE_BALANCE);
            startActivity(intent);
        });
    }

    private void initData() {
        //获取个人钱包信息
        APIManager.startRequest(mService.get(), new BaseRequestListener<ProfitData>() {
            @Override public void onSuccess(ProfitData data) {
                super.onSuccess(data);
                mProfitData = data;
                setMoneyData(data);
            }
        });

    }

    private void setMoneyData(ProfitData data) {
        if (isOne) {
            isOne = false;
            MoneyUtil.setMoneyDataAnimator(mTvMoney, data.availableMoney);
        } else {
            mTvMoney.setText(MoneyUtil.centToYuan¥StrNoZero(data.availableMoney));
        }

    }

    @OnClick({R.id.layoutWithdrawal})
    public void onWithdrawalClicked() {
        if (mProfitData == null) {
            return;
        }
        // The withdrawal proceeds only after the password check and then the bank card check both
        // pass. The amount handed to BalanceChangeActivity is availableMoney from the latest load.
        UserManage.checkHasPassword(this, new UserManage.HasPasswordListener() {
            @Override public void onHasPassword() {
                //判断是否绑定银行卡
                UserManage.checkCardSucceed(NewBalanceActivity.this, "成功绑定银行卡才能提现", () -> {
                    Intent intent = new Intent(NewBalanceActivity.this, BalanceChangeActivity.class);
                    intent.putExtra("money", mProfitData.availableMoney);
                    startActivity(intent);
                });
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MsgAssets msgAssets) {
        // Only action 3 triggers a reload; other actions are ignored. The handler runs on the main
        // thread, so setMoneyData can update the view.
        if (msgAssets.getAction() == 3) {
            initData();
        }
    }

}
