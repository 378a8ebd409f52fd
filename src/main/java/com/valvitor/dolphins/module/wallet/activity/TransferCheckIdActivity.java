/*
 * Verifies the user with an SMS code and a password before either transferring an amount to
 * another phone or submitting a cash request. initIntent reads the mode, payee phone, amount and
 * account from the launching intent before initView runs, because initView needs mType for the
 * button label. initView also masks the logged-in user's phone. getCode requests a code for that
 * phone and starts a countdown on its button. confirm checks both inputs and then calls doTransfer
 * or toCash according to mType. Each success opens TransferMoneySuccessActivity, posts an EventBus
 * message for other screens and finishes this one.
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

import com.google.common.base.Strings;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.bean.event.MsgAssets;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证身份
 */
public class TransferCheckIdActivity extends BaseActivity {

    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.tvGetCheckNumber)
    TextView mTvGetCheckNumber;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.confirmBtn)
    TextView mConfirmBtn;

    /**
     * 0转赠 1赠现
     */
    private int mType;
    /**
     * The payee's phone for a transfer, which is distinct from mUser.phone, the number that
     * receives the code.
     */
    private String mPhone;
    /**
     * The amount taken from the intent; it is 0 if the launching screen left it out.
     */
    private long mMoney;
    private String mApplyAccountId;


    private IUserService mUserService;
    private User mUser;
    private ICaptchaService mCaptchaService;
    /**
     * The number of seconds the code button stays in countdown after a code is sent.
     */
    private final int TIME_COUNT = 60;
    private IBalanceService mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_check_id);
        ButterKnife.bind(this);

        initIntent();
        initView();

        // The services are created after initView; they are used only from click handlers, which
        // run after onCreate returns.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    private void initView() {
        showHeader();
        setLeftBlack();
        setTitle("验证身份");
        mUser = SessionUtil.getInstance().getLoginUser();
        // Masks characters 3 to 6, so 12345678901 is shown as 123****8901. A phone shorter than
        // three characters makes replace throw.
        String sb = new StringBuilder(mUser.phone).replace(3, 7, "****").toString();
        mTvPhone.setText(sb);
        if (mType == 1) {
            mConfirmBtn.setText("提交申请");
        }
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("type", 0);
        mPhone = getIntent().getStringExtra("phone");
        mMoney = getIntent().getLongExtra("money", 0);
        mApplyAccountId = getIntent().getStringExtra("applyAccountId");
    }


    @OnClick(R.id.tvGetCheckNumber)
    public void getCode() {
        // The request is signed with an MD5 of a fixed prefix followed by the user's phone, and
        // the code is sent to that phone.
        String sign = StringUtil.md5("CAPTCHA_SECRET_KEY_PLACEHOLDER" + mUser.phone);
        APIManager.startRequest(mCaptchaService.getCaptchaForCheck(sign, mUser.phone),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request does not start it.
                        CountDownRxUtils.textViewCountDown(mTvGetCheckNumber, TIME_COUNT, "获取验证码");
                    }
                });
    }

    @OnClick(R.id.confirmBtn)
    public void confirm() {
        // The checks run in order, code first and then password; the first empty field gets a
        // toast and the focus, and nothing is sent.
        if (Strings.isNullOrEmpty(mEtCode.getText().toString())) {
            ToastUtil.error("请输入验证码");
            mEtCode.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(mEtPassword.getText().toString())) {
            ToastUtil.error("请输入密码");
            mEtPassword.requestFocus();
            return;
        }
        // Only 0 means a transfer; any other mType takes the cash path.
        if (mType == 0) {
            doTransfer();
        } else {
            toCash();
        }
    }

    /**
     * 赠现
     */
    private void toCash() {
        // The password is sent as its MD5 digest and the code is sent as typed.
        APIManager.startRequest(mBalanceService.addDeal(mMoney, mApplyAccountId,
                StringUtil.md5(mEtPassword.getText().toString()), mEtCode.getText().toString()),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        Intent intent = new Intent(TransferCheckIdActivity.this, TransferMoneySuccessActivity.class);
                        intent.putExtra("type", TransferMoneySuccessActivity.TOCASH);
                        intent.putExtra("money", mMoney);
                        startActivity(intent);
                        // Action 3 makes NewBalanceActivity reload its balance.
                        EventBus.getDefault().post(new MsgAssets(3));
                        finish();
                    }
                });
    }

    /**
     * 转赠
     */
    private void doTransfer() {
        Map<String, Object> map = new HashMap<>();
        map.put("payeePhone", mPhone);
        map.put("transferHtb", mMoney);
        // 转换密码为MD5
        map.put("password", StringUtil.md5(mEtPassword.getText().toString()));
        map.put("checkNumber", mEtCode.getText().toString());
        // 客户端转赠标识
        map.put("transferFrom", "1");
        APIManager.startRequest(mUserService.doTransferHtb(APIManager.buildJsonBody(map)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                // No type extra is set here, so the success screen uses its default type, unlike
                // the TOCASH case.
                Intent intent = new Intent(TransferCheckIdActivity.this, TransferMoneySuccessActivity.class);
                intent.putExtra("money", mMoney);
                startActivity(intent);
                EventBus.getDefault().post(new EventMessage(Event.transferSuccess));
                finish();
            }
            // Failures are left to BaseRequestListener, and the activity is not finished on
            // failure.
            @Override public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
