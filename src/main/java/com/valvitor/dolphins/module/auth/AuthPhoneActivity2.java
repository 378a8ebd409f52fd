/*
 * Binds a bank card for the logged-in user, and closes at once when no user is logged in. It then
 * loads two things in parallel: the existing real-name record, which when present fills and locks
 * the name and ID fields, and the bank list for the picker dialog. The code button asks for a
 * verification code for the user's phone. Submit checks the form and sends auth/add first only
 * when no real-name record was loaded, then account/add. On success it opens SubmitStatusActivity
 * and posts the sticky status that screen reads.
 */
package com.valvitor.dolphins.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.auth.model.AuthModel;
import com.valvitor.dolphins.module.auth.model.CardItemModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.component.CaptchaBtn;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡 ("intenttypekey" 10004): a code sent to the user's phone, the real-name details
 * (submitted once, auth/get tells whether they are) and the card; then SubmitStatusActivity
 * (sticky MsgStatus 107).
 */
public class AuthPhoneActivity2 extends BaseActivity {

    private EditText mCaptchaEt;
    private CaptchaBtn mCaptchaBtn;
    private EditText mEtName;
    private EditText mEtIdCard;
    private TextView mTvBank;
    private EditText mEtBankAccount;

    private IUserService mUserService;
    private User mUser;
    /**
     * Set only when auth/get returns a non-empty realName. submit reads it to decide whether
     * auth/add must be sent before account/add.
     */
    private AuthModel mAuthModel;
    /**
     * Starts empty so selectBank can check it before bank/list answers. A response replaces it
     * whole and is never merged into it.
     */
    private List<CardItemModel> mBanks = new ArrayList<>();
    /**
     * The bank picked in the dialog. It is null until a pick is made, and submit stops while it is
     * null.
     */
    private CardItemModel mBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phone2);
        setTitle("绑定银行卡");
        setLeftBlack();
        mUser = SessionUtil.getInstance().getLoginUser();
        // Every later step reads mUser.phone, so without a logged-in user the screen closes before
        // any view is wired.
        if (mUser == null) {
            finish();
            return;
        }
        mCaptchaEt = findViewById(R.id.captchaEt);
        mCaptchaBtn = findViewById(R.id.captchaBtn);
        mEtName = findViewById(R.id.etName);
        mEtIdCard = findViewById(R.id.etIdCard);
        mTvBank = findViewById(R.id.tvBank);
        mEtBankAccount = findViewById(R.id.etBankAccount);
        ((TextView) findViewById(R.id.tvPhone)).setText("验证手机：" + mUser.phone);
        mCaptchaBtn.setOnClickListener(v -> getCaptcha());
        mTvBank.setOnClickListener(v -> selectBank());
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initData();
    }

    private void initData() {
        APIManager.startRequest(mUserService.getAuth(), new BaseRequestListener<AuthModel>() {
            @Override
            public void onSuccess(AuthModel result) {
                super.onSuccess(result);
                // An empty realName counts as not verified. The fields then stay editable and
                // mAuthModel stays null, which makes submit send auth/add as well.
                if (result != null && !TextUtils.isEmpty(result.realName)) {
                    mAuthModel = result;
                    mEtName.setText(result.realName);
                    mEtIdCard.setText(result.identityCard);
                    mEtName.setEnabled(false);
                    mEtIdCard.setEnabled(false);
                }
            }
        });
        APIManager.startRequest(mUserService.getBankList(), new BaseRequestListener<List<CardItemModel>>() {
            @Override
            public void onSuccess(List<CardItemModel> result) {
                super.onSuccess(result);
                // A null list keeps the current one, so until a list arrives the picker keeps
                // showing "暂无可选银行".
                if (result != null) {
                    mBanks = result;
                }
            }
        });
    }

    private void getCaptcha() {
        // The request is signed with an MD5 of a fixed string joined with the phone number, so the
        // same phone always gives the same sign.
        String sign = StringUtil.md5("CAPTCHA_SECRET_KEY_PLACEHOLDER" + mUser.phone);
        ICaptchaService captchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        APIManager.startRequest(captchaService.getCaptchaForCheck(sign, mUser.phone), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Only after the server accepts the request is the button handed to the countdown
                // helper, with 60 and the label "获取验证码".
                CountDownRxUtils.textViewCountDown(mCaptchaBtn, 60, "获取验证码");
            }
        });
    }

    private void selectBank() {
        if (mBanks.isEmpty()) {
            ToastUtil.error("暂无可选银行");
            return;
        }
        // The dialog rows are built in mBanks order, so the index passed to the click callback
        // picks the matching bank directly.
        String[] names = new String[mBanks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mBanks.get(i).bankName;
        }
        new AlertDialog.Builder(this).setTitle("选择开户银行").setItems(names, (dialog, which) -> {
            mBank = mBanks.get(which);
            mTvBank.setText(mBank.bankName);
        }).show();
    }

    private void submit() {
        final String checkNumber = mCaptchaEt.getText().toString().trim();
        String realName = mEtName.getText().toString().trim();
        String identityCard = mEtIdCard.getText().toString().trim();
        String bankAccount = mEtBankAccount.getText().toString().trim();
        // Checks run top to bottom and stop at the first problem. For example, with both the code
        // and the name empty, only "请输入验证码" is shown.
        if (TextUtils.isEmpty(checkNumber)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.error("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(identityCard)) {
            ToastUtil.error("请输入身份证号");
            return;
        }
        if (mBank == null) {
            ToastUtil.error("请选择开户银行");
            return;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            ToastUtil.error("请输入银行卡号");
            return;
        }
        // The card body carries the user's phone and the typed code. The ID number goes only into
        // the auth/add body.
        final HashMap<String, String> card = new HashMap<>();
        card.put("bankId", mBank.bankId);
        card.put("bankName", mBank.bankName);
        card.put("bankAccount", bankAccount);
        card.put("realName", realName);
        card.put("phone", mUser.phone);
        card.put("checkNumber", checkNumber);
        Observable<RequestResult<Object>> observable;
        // With a loaded real-name record the card is added alone. Otherwise the two requests are
        // chained, so account/add is sent only after auth/add has answered.
        if (mAuthModel != null) {
            observable = mUserService.addCard("account/add", card);
        } else {
            HashMap<String, String> auth = new HashMap<>();
            auth.put("realName", realName);
            auth.put("identityCard", identityCard);
            observable = mUserService.submitAuth("auth/add", auth).flatMap(result -> {
                // A failed auth/add is turned into an error carrying the server's message. That
                // error ends the chain before account/add is sent.
                if (result.isFail()) {
                    throw new RuntimeException(result.message);
                }
                return mUserService.addCard("account/add", card);
            });
        }
        APIManager.startRequest(observable, new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The event is sticky because SubmitStatusActivity registers only in its own
                // onCreate, which runs after this post. The sticky copy is delivered to it when it
                // registers.
                startActivity(new Intent(AuthPhoneActivity2.this, SubmitStatusActivity.class));
                EventBus.getDefault().postSticky(new MsgStatus(107));
                finish();
            }
        });
    }
}
