/*
 * Binds the activity's views for ButterKnife. The constructor first lets the base binding run,
 * then looks up the filter view and the shadow view by id and assigns them to the activity's
 * fields. unbind runs the base unbind and then clears both fields.
 */
package com.valvitor.dolphins.module.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.view.WalletFilterView;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

public class WalletRecordListActivity_ViewBinding<T extends WalletRecordListActivity> extends BaseListActivity_ViewBinding<T> {

    @UiThread
    public WalletRecordListActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredView variants throw if the id is missing from the layout, so both views must
        // exist in the content layout.
        target.mScreenView = Utils.findRequiredViewAsType(source, R.id.screenView, "field 'mScreenView'", WalletFilterView.class);
        target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    }

    @Override
    public void unbind() {
        WalletRecordListActivity target = (WalletRecordListActivity) this.target;
        super.unbind();
        target.mScreenView = null;
        target.mViewYinying = null;
    }
}
