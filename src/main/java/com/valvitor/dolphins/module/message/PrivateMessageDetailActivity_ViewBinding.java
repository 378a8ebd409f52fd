/*
 * Wires the chat screen's views into PrivateMessageDetailActivity. It looks up the message field
 * and send button in the source view, assigns them to the activity's fields, and routes
 * send-button clicks to onSend. unbind reverses this after releasing the base binding.
 */
package com.valvitor.dolphins.module.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

public class PrivateMessageDetailActivity_ViewBinding<T extends PrivateMessageDetailActivity> extends BaseListActivity_ViewBinding<T> {

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View tvSendView;

    @UiThread
    public PrivateMessageDetailActivity_ViewBinding(T target, View source)
    {
        super(target, source);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.tvSend, "field 'mTvSend' and method 'onSend'");
        target.mTvSend = Utils.castView(view, R.id.tvSend, "field 'mTvSend'", TextView.class);
        tvSendView = view;
        // A debouncing listener ignores a click that arrives before the previous one has been
        // handled, which limits duplicate send requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onSend();
            }
        });
    }

    @Override
    public void unbind()
    {
        PrivateMessageDetailActivity target = (PrivateMessageDetailActivity)this.target;

        super.unbind();

        // Both fields are nulled so the activity no longer holds these views.
        target.mEtContent = null;
        target.mTvSend = null;

        // Detaching the listener stops later clicks from reaching a target that has been unbound.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
