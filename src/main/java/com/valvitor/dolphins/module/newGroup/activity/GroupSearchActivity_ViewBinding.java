/*
 * Connects GroupSearchActivity's annotated fields and click handlers to its views. The constructor
 * finds each view by id, assigns it to the activity field, and wires click listeners that call the
 * matching activity method. The clickable views are also kept here so that unbind can remove their
 * listeners after clearing every field it set.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;

/**
 * Extends the base binding, so the base list views are bound first through the super call.
 */
public class GroupSearchActivity_ViewBinding<T extends GroupSearchActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public GroupSearchActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // not in the inflated view tree, so every one of these views must be present.
        target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
        target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
        View view;
        // A view that is both a field and a click target is found once, cast for the field, and
        // kept in a private field for unbind.
        view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
        target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
        cleanBtnView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // calls cleanKeyword only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanKeyword();
            }
        });
        target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
        target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
        target.mCleanHistoryBtn = Utils.castView(view, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
        cleanHistoryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLayoutHistoryTop = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTop, "field 'mLayoutHistoryTop'", LinearLayout.class);
        target.mLayoutHistoryTags = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTags, "field 'mLayoutHistoryTags'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'cancelSearch'");
        target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSearch();
            }
        });
        target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
        target.mIvFabMenu = Utils.castView(view, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
        ivFabMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvFabMenuClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the fields below are cleared on
        // that reference.
        GroupSearchActivity target = this.target;

        super.unbind();

        // After these are nulled, the activity's views can be released, and any later use of these
        // fields throws NullPointerException.
        target.mKeywordsLayout = null;
        target.mHotKeywordsLayout = null;
        target.mCleanBtn = null;
        target.mKeywordEt = null;
        target.mBackBtn = null;
        target.mCleanHistoryBtn = null;
        target.mLayoutHistoryTop = null;
        target.mLayoutHistoryTags = null;
        target.mTvSearch = null;
        target.mIvFabTop = null;
        target.mLayoutContent = null;
        target.mIvFabMenu = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        cleanBtnView.setOnClickListener(null);
        cleanBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        cleanHistoryBtnView.setOnClickListener(null);
        cleanHistoryBtnView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivFabMenuView.setOnClickListener(null);
        ivFabMenuView = null;
    }

    /**
     * These are set only by the constructor and read by unbind, which needs all five. unbind must
     * therefore follow a finished constructor and run only once.
     */
    private View cleanBtnView;
    private View backBtnView;
    private View cleanHistoryBtnView;
    private View tvSearchView;
    private View ivFabMenuView;
}
