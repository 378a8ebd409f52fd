/*
 * Connects DiaryCommentDialog to its inflated layout. The constructor looks up the EditText and
 * the submit ImageView in source, failing if either is missing or of the wrong type. Clicks on the
 * submit view are routed to onViewClicked through a debouncing listener. unbind clears both
 * fields, detaches the listener and drops the target, so calling it a second time throws.
 */
package com.valvitor.dolphins.module.diary.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;

public class DiaryCommentDialog_ViewBinding<T extends DiaryCommentDialog> implements Unbinder {
    protected T target;

    /**
     * The submit view is kept so unbind can remove its click listener after the target fields are
     * cleared.
     */
    private View tvSubmitView;

    @UiThread
    public DiaryCommentDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", ImageView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtContent = null;
        target.mTvSubmit = null;

        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;

        this.target = null;
    }
}
