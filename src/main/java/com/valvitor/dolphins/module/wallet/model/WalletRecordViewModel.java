/*
 * Flattens the three record kinds into one row shape so a single list can show any of them. Each
 * public constructor copies its model's id, type text, date, amount, status and type through the
 * private constructor. Only the source of the amount differs by kind.
 */
package com.valvitor.dolphins.module.wallet.model;

import com.valvitor.dolphins.shared.bean.Balance;

/**
 * 钱包记录列表的一行, made from a 海屯币, 收益 or 余额 record.
 */
public class WalletRecordViewModel {
    public String id;
    public String title;
    public String date;
    /**
     * Taken from htb, freezeProfitMoney or Balance.money, so its unit and sign are those of the
     * source record.
     */
    public long money;
    public int status;
    public String statusStr;
    public int type;

    public WalletRecordViewModel(WalletHtbModel model) {
        // typeStr becomes the row title, and htb the amount.
        this(model.id, model.typeStr, model.createDate, model.htb, model.status, model.statusStr, model.type);
    }

    public WalletRecordViewModel(WalletIncomeModel model) {
        this(model.id, model.typeStr, model.createDate, model.freezeProfitMoney, model.status, model.statusStr, model.type);
    }

    public WalletRecordViewModel(Balance model) {
        this(model.id, model.typeStr, model.createDate, model.money, model.status, model.statusStr, model.type);
    }

    private WalletRecordViewModel(String id, String title, String date, long money, int status, String statusStr, int type) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.money = money;
        this.status = status;
        this.statusStr = statusStr;
        this.type = type;
    }
}
