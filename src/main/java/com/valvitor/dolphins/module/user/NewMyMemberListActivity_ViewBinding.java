/*
 * Binds the activity's drop-down menu, search box, cancel button, scroll-to-top button and content
 * layout after the base class binds its own fields, and clears them on unbind. Each lookup is
 * required, so a missing id or a view of another type fails during binding rather than later.
 */
package com.valvitor.dolphins.module.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;
import com.yyydjk.library.DropDownMenu;

public class NewMyMemberListActivity_ViewBinding<T extends NewMyMemberListActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public NewMyMemberListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
        target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the clearing below does not rely
        // on this.target afterward.
        NewMyMemberListActivity target = (NewMyMemberListActivity) this.target;
        super.unbind();

        target.mDropDownMenu = null;
        target.mEtSearch = null;
        target.mTvCancel = null;
        target.mIvFabTop = null;
        target.mLayoutContent = null;
    }
}
