/*
 * Shows one ProductComment taken from the intent: avatar, name, date, text, an image grid, and the
 * merchant reply. Nothing is requested from the network. Without a "comment" extra the views keep
 * their layout defaults.
 */
package com.valvitor.dolphins.module.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

/**
 * 评价详情: the "comment" extra, its images (tap to preview) and the store's reply (hidden when none).
 */
public class StoreCommentDetailActivity extends BaseActivity {
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.layoutNineImages)
    BGANinePhotoLayout mLayoutNineImages;
    @BindView(R.id.tvReply)
    TextView mTvReply;
    @BindView(R.id.flReply)
    FrameLayout mFlReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_comment_detail);
        // Must run before setData, because every view used there is a ButterKnife field.
        ButterKnife.bind(this);
        setTitle("评价详情");
        setLeftBlack();
        ProductComment comment = (ProductComment) getIntent().getSerializableExtra("comment");
        // A missing extra leaves the screen unfilled instead of failing in setData.
        if (comment != null) {
            setData(comment);
        }
    }

    private void setData(ProductComment comment) {
        FrescoUtil.setImageSmall(mIvAvatar, comment.headImage);
        mTvName.setText(comment.nickName);
        mTvDate.setText(DateUtils.getGuozhengTimeSpan(comment.commentDate));
        mTvContent.setText(comment.content);
        // Copying into a new list turns a null images field into an empty grid. The same list
        // feeds both the grid and the preview.
        ArrayList<String> images = new ArrayList<>();
        if (comment.images != null) {
            images.addAll(comment.images);
        }
        mLayoutNineImages.setData(images);
        // The delegate's position indexes the same images list, so the preview opens on the tapped
        // image.
        mLayoutNineImages.setDelegate((layout, view, position, model, models) ->
                ImageUtil.previewImage(this, images, position, false));
        // StringUtils.isEmpty treats null and "" alike; both hide the reply frame.
        if (StringUtils.isEmpty(comment.reply)) {
            mFlReply.setVisibility(View.GONE);
        } else {
            mFlReply.setVisibility(View.VISIBLE);
            // For example, a reply of "谢谢" shows as "商家回复：谢谢".
            mTvReply.setText(String.format("商家回复：%s", comment.reply));
        }
    }
}
