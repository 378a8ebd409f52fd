/*
 * Finds each view the detail activity marks with @BindView inside the given source view and
 * assigns it to the matching field, then clears those fields on unbind. The base binding's
 * constructor and unbind run first in each case.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.basic.BaseListActivity_ViewBinding;
import com.valvitor.dolphins.shared.component.ListeningScrollView;

/**
 * The type parameter lets this binding serve the detail activity and any of its subclasses.
 */
public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public GroupDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'mLayoutImages'", GroupNinePhotoLayout.class);
        target.mTvMenuSave = Utils.findRequiredViewAsType(source, R.id.tvMenuSave, "field 'mTvMenuSave'", TextView.class);
        target.mTvMenuShare = Utils.findRequiredViewAsType(source, R.id.tvMenuShare, "field 'mTvMenuShare'", TextView.class);
        target.mTvMenuComment = Utils.findRequiredViewAsType(source, R.id.tvMenuComment, "field 'mTvMenuComment'", TextView.class);
        target.mTvMenuLike = Utils.findRequiredViewAsType(source, R.id.tvMenuLike, "field 'mTvMenuLike'", TextView.class);
        target.mLayoutMenus = Utils.findRequiredViewAsType(source, R.id.layoutMenus, "field 'mLayoutMenus'", LinearLayout.class);
        target.mIvLikeTag = Utils.findRequiredViewAsType(source, R.id.ivLikeTag, "field 'mIvLikeTag'", ImageView.class);
        target.mLayoutLikeUsers = Utils.findRequiredViewAsType(source, R.id.layoutLikeUsers, "field 'mLayoutLikeUsers'", LinearLayout.class);
        // The field is a plain View, so it is looked up without a type to cast to.
        target.mLineUserLike = Utils.findRequiredView(source, R.id.lineUserLike, "field 'mLineUserLike'");
        target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layoutLike, "field 'mLayoutLike'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
        target.ivGroupLike = Utils.findRequiredViewAsType(source, R.id.ivGroupLike, "field 'ivGroupLike'", ImageView.class);
        target.mTvView = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'mTvView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind() runs, so clearing the fields below
        // does not depend on what the base leaves in this.target.
        GroupDetailActivity target = this.target;

        super.unbind();

        // Each view field set in the constructor is cleared here, so the activity no longer holds
        // its views after unbinding.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.mLayoutImages = null;
        target.mTvMenuSave = null;
        target.mTvMenuShare = null;
        target.mTvMenuComment = null;
        target.mTvMenuLike = null;
        target.mLayoutMenus = null;
        target.mIvLikeTag = null;
        target.mLayoutLikeUsers = null;
        target.mLineUserLike = null;
        target.mLayoutLike = null;
        target.mLayoutBottom = null;
        target.mScrollView = null;
        target.mVideoView = null;
        target.ivGroupLike = null;
        target.mTvView = null;

    }
}
