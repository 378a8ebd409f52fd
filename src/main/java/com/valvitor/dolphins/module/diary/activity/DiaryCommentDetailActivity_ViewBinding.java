/*
 * Binds the tvReplyComment view to the activity's replyComment method, on top of the base list
 * bindings. The constructor looks up the view as required and attaches a debouncing listener, so
 * rapid repeat taps collapse into one call. unbind removes that listener and clears the stored
 * view.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity_ViewBinding;

public class DiaryCommentDetailActivity_ViewBinding<T extends DiaryCommentDetailActivity> extends BaseListTActivity_ViewBinding<T> {
    private View tvReplyCommentView;

    @UiThread
    public DiaryCommentDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // The description string names the bound method in the error raised if the view is absent.
        view = Utils.findRequiredView(source, R.id.tvReplyComment, "method 'replyComment'");
        tvReplyCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.replyComment();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Detaching the listener drops its hold on the target activity.
        tvReplyCommentView.setOnClickListener(null);
        tvReplyCommentView = null;
    }
}
