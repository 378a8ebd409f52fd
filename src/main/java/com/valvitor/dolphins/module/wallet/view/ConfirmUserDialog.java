/*
 * 确认转账对象 (transfer): the WJDialog asking the user to check whom the HTB goes to, with the
 * payee's nickname, phone and member level. "取消" closes it; "确认转账" closes it and calls the
 * listener set by setOnConfirmListener.
 */
package com.valvitor.dolphins.module.wallet.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;

public class ConfirmUserDialog extends WJDialog {

    public ConfirmUserDialog(Activity activity, User user) {
        super(activity);
        setTitle("请确认转账对象");
        StringBuilder content = new StringBuilder();
        content.append("昵称：").append(user.nickname == null ? "" : user.nickname);
        content.append("\n手机号：").append(user.phone == null ? "" : user.phone);
        if (!TextUtils.isEmpty(user.memberTypeStr)) {
            content.append("\n等级：").append(user.memberTypeStr);
        }
        setContentText(content.toString());
        setConfirmText("确认转账");
    }

    @Override
    public void setOnConfirmListener(View.OnClickListener listener) {
        super.setOnConfirmListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }
}
