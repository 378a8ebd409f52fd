/*
 * Binds the tvAddComment view to the activity's addComment method, on top of the base list
 * bindings. The view is looked up as required, and a debouncing listener collapses rapid repeat
 * taps into one call. unbind clears that listener and the stored reference.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity_ViewBinding;

public class DiaryCommentListActivity_ViewBinding<T extends DiaryCommentListActivity> extends BaseListTActivity_ViewBinding<T> {
    private View tvAddCommentView;

    @UiThread
    public DiaryCommentListActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // The description string names the bound method in the error raised if the view is absent.
        view = Utils.findRequiredView(source, R.id.tvAddComment, "method 'addComment'");
        tvAddCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addComment();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removing the listener releases its reference to the target activity.
        tvAddCommentView.setOnClickListener(null);
        tvAddCommentView = null;
    }
}
