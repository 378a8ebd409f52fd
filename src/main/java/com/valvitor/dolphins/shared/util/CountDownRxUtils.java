package com.valvitor.dolphins.shared.util;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 倒计时 (验证码按钮)
 */
public class CountDownRxUtils {

    /**
     * Disables the view and counts down on it once a second ("60s", "59s", ... "1s"), then
     * enables it again with endText (e.g. "获取验证码").
     */
    public static void textViewCountDown(final TextView textView, final int seconds, final String endText) {
        textView.setEnabled(false);
        Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .map(tick -> seconds - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        left -> textView.setText(String.format("%ds", left)),
                        throwable -> {
                            textView.setEnabled(true);
                            textView.setText(endText);
                        },
                        () -> {
                            textView.setEnabled(true);
                            textView.setText(endText);
                        });
    }
}
