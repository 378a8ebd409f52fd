/*
 * Butter Knife binding for GroupSearchAllActivity. The constructor finds each required view in
 * source, casts it into the activity's field and attaches debounced click listeners that call the
 * activity's click handlers. unbind nulls those fields and detaches the listeners.
 * Utils.findRequiredView throws when an id is absent, so the layout must contain every view listed
 * here. The superclass binds the views that BaseListActivity declares.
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

public class GroupSearchAllActivity_ViewBinding<T extends GroupSearchAllActivity> extends BaseListActivity_ViewBinding<T> {
    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View cleanBtnView;
    private View backBtnView;
    private View cleanHistoryBtnView;
    private View tvSearchView;
    private View ivFabMenuView;

    @UiThread
    public GroupSearchAllActivity_ViewBinding(T target, View source) {
        // The superclass keeps target, which unbind later reads through this.target.
        super(target, source);

        target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
        target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
        // The description string is used only in the error message when the view or cast fails.
        View cleanBtnView = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
        target.mCleanBtn = Utils.castView(cleanBtnView, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
        this.cleanBtnView = cleanBtnView;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, which stops double taps from firing twice.
        cleanBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanKeyword();
            }
        });
        target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);

        View backBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
        target.mBackBtn = Utils.castView(backBtn, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
        this.backBtnView = backBtn;
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        View cleanHistoryBtn = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
        target.mCleanHistoryBtn = Utils.castView(cleanHistoryBtn, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
        this.cleanHistoryBtnView = cleanHistoryBtn;
        cleanHistoryBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLayoutHistoryTop = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTop, "field 'mLayoutHistoryTop'", LinearLayout.class);
        target.mLayoutHistoryTags = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTags, "field 'mLayoutHistoryTags'", FlexboxLayout.class);
        View tvSearchView = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'cancelSearch'");
        target.mTvSearch = Utils.castView(tvSearchView, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
        this.tvSearchView = tvSearchView;
        tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
        View ivFabMenu = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
        target.mIvFabMenu = Utils.castView(ivFabMenu, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
        this.ivFabMenuView = ivFabMenu;
        ivFabMenu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvFabMenuClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind and then used for the field resets that follow.
        T target = this.target;
        super.unbind();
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

        // Listeners are removed so the views no longer reference the activity through the
        // anonymous click handlers.
        this.cleanBtnView.setOnClickListener(null);
        this.cleanBtnView = null;
        this.backBtnView.setOnClickListener(null);
        this.backBtnView = null;
        this.cleanHistoryBtnView.setOnClickListener(null);
        this.cleanHistoryBtnView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
        this.ivFabMenuView.setOnClickListener(null);
        this.ivFabMenuView = null;
    }
}
