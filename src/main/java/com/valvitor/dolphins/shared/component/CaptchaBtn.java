/*
 * 获取验证码按钮: a TextView that reads "获取验证码" until the layout gives it another text. After a
 * code is sent, CountDownRxUtils.textViewCountDown disables it and counts "60s" ... "1s" on it,
 * then enables it again with the end text.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

public class CaptchaBtn extends AppCompatTextView {

    public CaptchaBtn(Context context) {
        this(context, null);
    }

    public CaptchaBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
    }

    /**
     * Greyed out while the countdown runs (disabled), in the layout's colour otherwise.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
