/*
 * Shows the result of a bank-card submission. On create it finds its views and then registers for
 * MsgStatus. The sticky handler runs on the main thread and sets the texts and the action button
 * for action 105 or 107; any other action leaves the layout as it is.
 */
package com.valvitor.dolphins.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.shared.basic.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 银行卡审核状态, told by a sticky MsgStatus: 107 submitted and waiting for review, 105 refused
 * (its tips are the reason) with "重新提交" to AuthPhoneActivity2.
 */
public class SubmitStatusActivity extends BaseActivity {

    private TextView mTvStatus;
    private TextView mTvTips;
    private TextView mTvAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status);
        setTitle("绑定银行卡");
        setLeftBlack();
        mTvStatus = findViewById(R.id.tvStatus);
        mTvTips = findViewById(R.id.tvTips);
        mTvAction = findViewById(R.id.tvAction);
        // Registration must come after the views are found, because a pending sticky MsgStatus is
        // delivered during register and the handler writes to those views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStatusMsg(MsgStatus msg) {
        switch (msg.getAction()) {
            case 105:
                // Removing the sticky event keeps it from being delivered again to a later
                // registration, such as a new instance of this screen.
                EventBus.getDefault().removeStickyEvent(msg);
                mTvStatus.setText("审核失败");
                mTvTips.setText(TextUtils.isEmpty(msg.getTips()) ? "银行卡信息审核未通过" : msg.getTips());
                mTvAction.setText("重新提交");
                mTvAction.setOnClickListener(v -> {
                    // Retry reopens the form with intenttypekey 10004 and finishes this screen, so
                    // going back from the form does not return here.
                    Intent intent = new Intent(this, AuthPhoneActivity2.class);
                    intent.putExtra("intenttypekey", 10004);
                    startActivity(intent);
                    finish();
                });
                break;
            case 107:
                EventBus.getDefault().removeStickyEvent(msg);
                mTvStatus.setText("提交成功");
                mTvTips.setText("您的银行卡信息已提交，请耐心等待审核");
                mTvAction.setText("完成");
                // On success the only action is closing this screen.
                mTvAction.setOnClickListener(v -> finish());
                break;
        }
    }
}
