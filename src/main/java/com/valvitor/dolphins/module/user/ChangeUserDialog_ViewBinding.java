/*
 * Binds the phone input and error text of ChangeUserDialog and sends taps on the cancel and OK
 * buttons to its onCancel and onOk methods. Butter Knife lookups throw when a required id is
 * absent from source. The two clickable views are kept so that unbind can detach their listeners
 * and then clear the fields and the target.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class ChangeUserDialog_ViewBinding<T extends ChangeUserDialog> implements Unbinder {
    protected T target;

    private View view2131296403;
    private View view2131297229;

    /**
     * Must run once the dialog's layout is in place, because each required lookup fails at once on
     * a missing id.
     */
    @UiThread
    public ChangeUserDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
        target.mErrorTipsTv = Utils.findRequiredViewAsType(source, R.id.errorTipsTv, "field 'mErrorTipsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancel'");
        view2131296403 = view;
        // DebouncingOnClickListener drops taps that follow each other too quickly, so a burst of
        // taps calls onCancel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.okBtn, "method 'onOk'");
        view2131297229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so this check turns a repeated unbind into
        // an error instead of a null dereference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneEt = null;
        target.mErrorTipsTv = null;

        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131297229.setOnClickListener(null);
        view2131297229 = null;

        this.target = null;
    }
}
