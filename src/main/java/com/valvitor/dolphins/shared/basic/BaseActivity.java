package com.valvitor.dolphins.shared.basic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.component.HeaderLayout;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 页面基类. setContentView puts the screen's layout under a title bar (HeaderLayout), which stays
 * hidden until setTitle or showHeader is called; setLeftBlack shows its back button. Subclasses
 * bind their views themselves (ButterKnife.bind(this) after setContentView).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected InputMethodManager mInputMethodManager;

    private HeaderLayout mHeaderLayout;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.base_activity);
        mHeaderLayout = findViewById(R.id.baseHeaderLayout);
        FrameLayout contentLayout = findViewById(R.id.baseContent);
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
    }

    public HeaderLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Shows the title bar with this title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mHeaderLayout != null) {
            mHeaderLayout.setTitle(title);
            showHeader();
        }
    }

    public void showHeader() {
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the black back button on the left of the title bar; a tap finishes the screen.
     */
    public void setLeftBlack() {
        mHeaderLayout.setLeftDrawable(R.drawable.base_ic_back);
    }

    /**
     * A loading dialog for BaseSubscriber.setProgressDialog; the subscriber shows and closes it.
     */
    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.base_loading));
            mProgressDialog.setCancelable(false);
        }
        return mProgressDialog;
    }

    /**
     * Runs the call on the io scheduler and hands its data to the subscriber on the main thread. A
     * failed envelope reaches onError with the server's message.
     */
    public <T> void execute(Observable<RequestResult<T>> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isFail()) {
                        throw new RuntimeException(result.message);
                    }
                    return result.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reloads the logged-in user's status (unread counts and so on), keeps it in MyApplication and
     * passes it to newMystatusConsumer. Nothing is requested while logged out.
     */
    public void updateMystatus() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getMyStatus(), new BaseRequestListener<MyStatus>() {
            @Override
            public void onSuccess(MyStatus result) {
                super.onSuccess(result);
                if (result == null || isFinishing()) {
                    return;
                }
                MyApplication.getInstance().setMyStatus(result);
                Consumer<MyStatus> consumer = newMystatusConsumer();
                if (consumer != null) {
                    try {
                        consumer.accept(result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A background refresh: a failure keeps the last status and tells the user nothing.
            }
        });
    }

    /**
     * What to do with a freshly loaded status; null for nothing.
     */
    public Consumer<MyStatus> newMystatusConsumer() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
