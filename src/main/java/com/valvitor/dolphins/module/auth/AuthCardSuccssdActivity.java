/*
 * Shows the bound bank card. On create it asks IUserService.getCard for the card, and when the
 * answer arrives it fills the two text views found beforehand with the bank name and a masked card
 * number.
 */
package com.valvitor.dolphins.module.auth;

import android.os.Bundle;
import android.widget.TextView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.model.CardDetailModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;

/**
 * 已绑定的银行卡 (account/get): the bank and the card number with only its last 4 digits shown.
 */
public class AuthCardSuccssdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_card_succssd);
        setTitle("我的银行卡");
        setLeftBlack();
        final TextView tvBankName = findViewById(R.id.tvBankName);
        final TextView tvBankAccount = findViewById(R.id.tvBankAccount);
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getCard(), new BaseRequestListener<CardDetailModel>(this) {
            @Override
            public void onSuccess(CardDetailModel result) {
                super.onSuccess(result);
                // A null body leaves both views as the layout set them.
                if (result == null) {
                    return;
                }
                tvBankName.setText(result.bankName);
                // A null account is treated as empty so the length check below can't throw.
                // Masking example: "6222020012345678" has 16 characters, so the view shows "****
                // **** **** 5678"; an account of 4 characters or fewer, such as "1234", is shown
                // whole.
                String account = result.bankAccount == null ? "" : result.bankAccount;
                tvBankAccount.setText(account.length() > 4 ? "**** **** **** " + account.substring(account.length() - 4) : account);
            }
        });
    }
}
