/*
 * Lets the user send coins to another account: validates a typed phone number and amount, looks
 * the recipient up by phone, confirms in a dialog, then opens TransferCheckIdActivity with the
 * recipient's phone and the amount in cents. The balance arrives in the "money" extra and is used
 * for the header line and the fill-all link. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy, and it closes itself when a transferSuccess event is posted, so it
 * stays open behind the later steps until the transfer completes.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.view.ConfirmUserDialog;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.ValidateUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转账
 */
public class TransferMoneyActivity extends BaseActivity {

    /**
     * Bounds are in the same unit as the result of yuanStrToCentLong, and both ends are inclusive
     * in confirTrans.
     */
    private static int MAX_MONEY = 1_0000_0000;
    private static int MIN_MONEY = 100;


    @BindView(R.id.moneyEt)
    EditText mEtMoney;
    @BindView(R.id.tvCurrent)
    TextView mTvCurrent;
    @BindView(R.id.tvAllTrans)
    TextView mTvAllTrans;
    @BindView(R.id.phoneEt)
    EditText mPhoneEt;
    @BindView(R.id.confirmBtn)
    TextView mConfirmBtn;

    /**
     * Defaults to 0 when the extra is missing; it is used only for display and for allTrans, not
     * for the range check.
     */
    private long mMaxMoney;

    private IUserService mUserService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_money);
        ButterKnife.bind(this);
        initIntent();
        initView();
        EventBus.getDefault().register(this);
        // Only confirTrans uses the service, and it runs on a click, so the service exists before
        // any request.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    private void initIntent() {
        mMaxMoney = getIntent().getLongExtra("money", 0);
    }

    private void initView() {
        showHeader();
        setLeftBlack();
        setTitle("转账");
        mTvCurrent.setText(String.format("当前海屯币%s", MoneyUtil.centToYuanStrNoZero(mMaxMoney)));
    }

    @OnClick(R.id.confirmBtn)
    public void confirTrans() {
        final String phone = mPhoneEt.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.error("请输入手机号");
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("请输入正确的手机号");
            return;
        }

        final String money = mEtMoney.getText().toString();
        if (money.isEmpty()) {
            ToastUtil.error("请填写转账金额");
            return;
        }

        if (!ValidateUtil.isMoney(money)) {
            ToastUtil.error("转账金额格式不正确");
            return;
        }

        final long moneyL = MoneyUtil.yuanStrToCentLong(money);
        // For example, a converted amount of 99 fails, 100 passes, and MAX_MONEY itself still
        // passes.
        if (MIN_MONEY <= moneyL && moneyL <= MAX_MONEY) {
            // The recipient is resolved before confirmation so the dialog can show who will
            // receive the money.
            APIManager.startRequest(mUserService.getUserInfoByPhone(phone), new BaseRequestListener<User>(this) {

                @Override
                public void onSuccess(final User user) {
                    showTransferMoneyDialog(user, moneyL);
                }
            });

        } else {
            // Both bounds are converted back to display strings so the message matches what the
            // user typed.
            ToastUtil.error(String.format(Locale.CHINA, "金额只能为 %s 到 %s 之间", MoneyUtil.centToYuanStrNoZero(MIN_MONEY), MoneyUtil.centToYuanStrNoZero(MAX_MONEY)));
        }
    }

    /**
     * Confirming the dialog carries the same user and amount on to transNext, and nothing is sent
     * from here.
     */
    private void showTransferMoneyDialog(User user, long money) {
        final ConfirmUserDialog confirmUserDialog = new ConfirmUserDialog(this, user);

        confirmUserDialog.setOnConfirmListener(view -> transNext(user, money));

        confirmUserDialog.show();
    }

    private void transNext(User user, long money) {
        final Intent intent = new Intent(this, TransferCheckIdActivity.class);
        // The phone comes from the looked-up User, not from the text field.
        intent.putExtra("phone", user.phone);
        intent.putExtra("money", money);
        startActivity(intent);
    }


    @OnClick(R.id.tvAllTrans)
    public void allTrans() {
        // Fills in the whole balance but does not submit; the user still presses confirm, so the
        // usual checks apply.
        mEtMoney.setText(MoneyUtil.centToYuanStr(mMaxMoney));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage message) {
        // Every other event is ignored.
        if (message.getEvent().equals(Event.transferSuccess)) {
            finish();
        }
    }
}
