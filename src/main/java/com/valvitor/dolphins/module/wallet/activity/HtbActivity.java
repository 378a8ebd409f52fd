/*
 * Shows the available Htb balance and offers a details list and a transfer entry. The balance
 * comes from IBalanceService.get(), and the result is kept in mProfitData for the transfer screen
 * and then displayed, animated only on the first load. A transferSuccess event on the EventBus
 * triggers the same request again, so the balance refreshes after a transfer without leaving the
 * screen.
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
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海屯币
 */
public class HtbActivity extends BaseActivity {
    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.ivTag)
    ImageView mIvTag;
    @BindView(R.id.layoutTransfer)
    RelativeLayout mLayoutTransfer;

    private IBalanceService mService = ServiceManager.getInstance().createService(IBalanceService.class);
    private ProfitData mProfitData;
    /**
     * True until the first balance has been shown; later refreshes skip the animation.
     */
    private boolean isOne = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htb);
        ButterKnife.bind(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setTitle("海屯币");
        setLeftBlack();
        // The right header action opens the record list with type 1.
        getHeaderLayout().setRightText("明细");
        getHeaderLayout().setOnRightClickListener(v -> {
            Intent intent = new Intent(HtbActivity.this, WalletRecordListActivity.class);
            intent.putExtra("type",WalletRecordListActivity.TYPE_HTB);
            startActivity(intent);
        });
    }

    private void initData() {
        APIManager.startRequest(mService.get(), new BaseRequestListener<ProfitData>(this) {
            @Override
            public void onSuccess(ProfitData profitData) {
                super.onSuccess(profitData);
                mProfitData = profitData;
                setMoneyData(profitData);
            }
        });

    }

    private void setMoneyData(ProfitData profitData) {
        // The initial load animates mTvMoney towards htbAvailable, while the reload after a
        // transferSuccess event just sets the text.
        if(isOne){
            isOne = false;
            MoneyUtil.setMoneyDataAnimator(mTvMoney,profitData.htbAvailable);
        }else {
            mTvMoney.setText(MoneyUtil.centToYuanStrNoZero(profitData.htbAvailable));
        }
    }

    @OnClick(R.id.layoutTransfer)
    public void onTransferClicked() {
        // The transfer screen is opened from the callback passed to UserManage.checkHasPassword,
        // not directly.
        UserManage.checkHasPassword(this, () -> {
            Intent intent = new Intent(HtbActivity.this, TransferMoneyActivity.class);
            // If the balance request has not succeeded yet, no money extra is sent and
            // TransferMoneyActivity receives no amount.
            if (mProfitData != null) {
                intent.putExtra("money", mProfitData.htbAvailable);
            }
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage message) {
        // Any other EventMessage is ignored; a successful transfer reloads the balance, which is
        // then shown without animation.
        if (message.getEvent().equals(Event.transferSuccess)) {
            initData();
        }
    }

}
