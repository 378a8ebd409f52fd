/*
 * Row showing a guest comment with its avatar, name and text, plus an image grid. Tapping an image
 * in the grid opens a preview of all the comment's images.
 */
package com.valvitor.dolphins.module.store.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

public class ViewStoreGuestComment extends FrameLayout {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.layoutNineImages)
    BGANinePhotoLayout mLayoutNineImages;

    public ViewStoreGuestComment(@NonNull Context context) {
        super(context);

        // No parent is passed, so the layout root's own layout attributes are not applied. The
        // root is then added with the FrameLayout's default params.
        View view = View.inflate(context, R.layout.view_guest_store_comment, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(ProductComment bean) {
        FrescoUtil.setImageSmall(mIvAvatar, bean.headImage);
        mTvName.setText(bean.nickName);
        mTvContent.setText(bean.content);
        // images must be an ArrayList at runtime, or this cast fails.
        mLayoutNineImages.setData(((ArrayList<String>) bean.images));
        // Each setData installs a fresh delegate that captures this bean, so a tap previews the
        // current comment's images starting at the tapped position.
        mLayoutNineImages.setDelegate((layout, view, position, model, models) -> {
            //预览评论图片
            ImageUtil.previewImage(
                    layout.getContext(),
                    ((ArrayList<String>) bean.images),
                    position,
                    false
            );
        });
    }
}
