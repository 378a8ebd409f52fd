/*
 * Completes sign-up for a WeChat user who has no account yet. The screen shows the WeChat avatar
 * and nickname passed in the launching intent, then collects a phone number, an SMS code and an
 * invitation code. On submit, three server steps run as one observable: registration returns a
 * check number, login uses it, and the resulting token is turned into a User that is stored and
 * announced before the screen closes. The captcha button requests the SMS code and starts a
 * countdown. The header's left button and the back key both go through the same confirm dialog
 * instead of closing directly.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Strings;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseSubscriber;
import com.valvitor.dolphins.shared.bean.CheckNumber;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.UserToken;
import com.valvitor.dolphins.shared.bean.WeChatLoginModel;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.CaptchaBtn;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.UserManage;
import com.valvitor.dolphins.shared.service.contract.ICaptchaService;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.CountDownRxUtils;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WxRegisterActivity extends BaseActivity {
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.newPhoneEt)
    EditText mNewPhoneEt;
    @BindView(R.id.captchaEt)
    EditText mCaptchaEt;
    @BindView(R.id.captchaBtn)
    CaptchaBtn mCaptchaBtn;
    @BindView(R.id.etInvitationCode)
    EditText mEtInvitationCode;
    private IUserService mUserService;
    /**
     * WeChat profile read from the intent extra "data"; initData dereferences it, so it must be
     * set before initData runs.
     */
    private WeChatLoginModel mModel;
    private ICaptchaService mCaptchaService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_register);
        ButterKnife.bind(this);
        // Order matters: getIntentData fills mModel, which initData reads right away for the
        // avatar and name.
        getIntentData();
        initData();
    }

    private void initData() {
        setTitle("补全信息");
        setLeftBlack();
        FrescoUtil.setImageSmall(mIvAvatar, mModel.headImage);
        mTvName.setText(mModel.nickName);
        // Both services are created here rather than in field initialisers, so the click handlers
        // depend on onCreate having run first.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        // The header back arrow asks for confirmation just as the hardware back key does, so
        // leaving mid-registration goes through the dialog either way.
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
    }

    private void getIntentData() {
        mModel = (WeChatLoginModel) getIntent().getSerializableExtra("data");
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        String invitationCode = mEtInvitationCode.getText().toString();
        if (StringUtils.isEmpty(invitationCode)) {
            ToastUtil.error("请输入您的邀请码");
            mEtInvitationCode.requestFocus();
            return;
        }
        if (!UiUtils.checkETPhone(mNewPhoneEt)) {
            return;
        }
        String captchaStr = mCaptchaEt.getText().toString();
        if (Strings.isNullOrEmpty(captchaStr)) {
            ToastUtil.error("请输入验证码");
            mCaptchaEt.requestFocus();
            return;
        }
        // The WeChat identity fields come from mModel, not from user input; only phone, captcha
        // and invitation code are typed on this screen.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("phone", mNewPhoneEt.getText().toString());
        parms.put("checkNumber", captchaStr);
        parms.put("nickName", mModel.nickName);
        parms.put("inviterPhone", invitationCode);
        parms.put("headImage", mModel.headImage);
        parms.put("wechatOpenId", mModel.openid);
        parms.put("wechatUnionId", mModel.unionid);

        // Registration and login run as one sequence: each flatMap starts only after the previous
        // reply. The last step, LoginActivity.FunctionTokenGetUserInfo, maps the login token to
        // the User that the subscriber receives.
        Observable observable = mUserService.xcxAdd(parms).flatMap(new Function<RequestResult<CheckNumber>, Observable<RequestResult<UserToken>>>() {
            @Override
            public Observable<RequestResult<UserToken>> apply(RequestResult<CheckNumber> result) throws Exception {
                // A non-zero code aborts the chain: the thrown exception carries the server
                // message into the subscriber's onError, which shows it as a toast, and login is
                // never attempted.
                if (result.code != 0) {
                    throw new RuntimeException(result.message);
                }
                // The check number from the registration reply serves as the login credential; the
                // phone is read from the field again here, so it is whatever text the field holds
                // when the reply arrives.
                return mUserService.login(mNewPhoneEt.getText().toString(), result.data.checkNumber, 1);
            }
        }).flatMap(new LoginActivity.FunctionTokenGetUserInfo());


        BaseSubscriber<User> subscriber = new BaseSubscriber<User>() {
            @Override
            public void onNext(User user) {
                super.onNext(user);
                // Saves the user before posting loginSuccess, so listeners of that event can
                // already read the logged-in state; the activity then finishes.
                UserManage.login(user);
                EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.error(t.getMessage());
            }
        };
        // The progress dialog is attached to the subscriber so it covers the whole chained
        // request, not just the first call.
        subscriber.setProgressDialog(getProgressDialog());
        execute(observable, subscriber);
    }

    private void showFinishDialog() {
        // Only the confirm action gets a listener here, and it finishes the activity.
        WJDialog dialog = new WJDialog(this);
        dialog.show();
        dialog.setContentText("请确认是否取消登录");
        dialog.setCancelText("返回");
        dialog.setConfirmText("确定");
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();

            // Super is skipped for the back key, so the default close never runs; the activity
            // stays open until the dialog's confirm button calls finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.captchaBtn)
    public void onMTvGetMsgClicked() {
        // The phone must pass the same check as on submit before a code can be requested.
        if (!UiUtils.checkETPhone(mNewPhoneEt)) {
            return;
        }
        String phone = mNewPhoneEt.getText().toString();
        // The request is signed with the MD5 of a shared salt followed by the phone number
        String key = StringUtil.md5("YOUR_CAPTCHA_SALT" + phone);
        Observable observable = mCaptchaService.getBoundMsg(phone, key);

        APIManager.startRequest(observable, new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The countdown of 60 starts on the button only after the server accepts the
                // request, so a failed request leaves the button available to tap again.
                CountDownRxUtils.textViewCountDown(mCaptchaBtn, 60, "获取验证码");
            }
        });
    }
}
