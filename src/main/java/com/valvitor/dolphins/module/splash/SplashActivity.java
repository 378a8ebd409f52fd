/*
 * Shows a splash advert for a fixed three-second countdown and then opens MainActivity. The ad
 * image and skip button stay hidden until the ad request emits, while the timer starts right away
 * without waiting for the request. Both a skip-button tap and the timer's onFinish go through
 * viewMainActivity. onDestroy cancels the timer if it exists.
 */
package com.valvitor.dolphins.module.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseSubscriber;
import com.valvitor.dolphins.shared.bean.Splash;
import com.valvitor.dolphins.shared.common.AdvancedCountdownTimer;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IAdService;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import io.reactivex.annotations.NonNull;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.jumpBtn)
    protected TextView mJumpBtn;
    @BindView(R.id.adIv)
    protected SimpleDraweeView mAdIv;
    private AdvancedCountdownTimer mCountdownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought to the front, this instance closes at once without
        // layout or timer, so mCountdownTimer stays null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mAdIv.setVisibility(View.GONE);
        mJumpBtn.setVisibility(View.GONE);
        execute(ServiceManager.getInstance().createService(IAdService.class).getSplashAd(), new BaseSubscriber<Splash>() {
            @Override
            public void onNext(@NonNull Splash s) {
                super.onNext(s);
                // Views are revealed only when an ad arrives, so with no emission the screen stays
                // blank until the countdown ends.
                mAdIv.setVisibility(View.VISIBLE);
                mJumpBtn.setVisibility(View.VISIBLE);
                FrescoUtil.setImage(mAdIv, s.backUrl);
            }
        });
        startCountDown(3000);
    }

    public void startCountDown(final long countDown) {

        // Ticks every 1000 ms across the given duration, 3000 ms from onCreate.
        mCountdownTimer = new AdvancedCountdownTimer(countDown, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // For example, 2400 ms left gives 2400 / 1000 = 2, shown in the button label; % 60
                // keeps the value below 60.
                long second = (millisUntilFinished / 1000) % 60;
                mJumpBtn.setText(String.format("跳过(%d)", second));
            }

            @Override
            public void onFinish() {
                viewMainActivity();
            }
        };
        mCountdownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early-return path in onCreate, where no timer is ever created.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.jumpBtn)
    protected void viewMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        mCountdownTimer.cancel();
    }
}
