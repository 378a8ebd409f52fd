/*
 * Binds the search field and cancel button from the inflated layout into
 * PrivateMessageListActivity, on top of the base list binding. unbind releases the base binding
 * first and then clears both fields so the activity no longer holds these views.
 */
package com.valvitor.dolphins.module.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

public class PrivateMessageListActivity_ViewBinding<T extends PrivateMessageListActivity> extends BaseListActivity_ViewBinding<T> {

    @UiThread
    public PrivateMessageListActivity_ViewBinding(T activity, View source)
    {
        super(activity, source);
        // Binding fails with the quoted field description if either view is missing or has another
        // type.
        activity.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
        activity.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    public void unbind()
    {
        PrivateMessageListActivity target = (PrivateMessageListActivity)this.target;

        super.unbind();

        target.mEtSearch = null;
        target.mTvCancel = null;
    }
}
