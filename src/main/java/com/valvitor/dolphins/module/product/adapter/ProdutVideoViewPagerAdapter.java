/*
 * Pages of a product carousel: when a video URL is present, page 0 is a video player and every
 * later page is shifted by one in the image list. Pages are created in instantiateItem and added
 * to the container. The view itself is the page key, and destroyItem removes it again after
 * releasing any player.
 */
package com.valvitor.dolphins.module.product.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

/**
 * 商品轮播: the product's video first (when mediaUrl is set, its cover the first image), then one
 * page per image; a tap on an image opens the image preview at that image.
 */
public class ProdutVideoViewPagerAdapter extends PagerAdapter {
    private Activity mActivity;
    private String mMediaUrl;
    /**
     * A copy of the product's images, so a null list becomes an empty carousel.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    public ProdutVideoViewPagerAdapter(Activity activity, Product product) {
        mActivity = activity;
        mMediaUrl = product.mediaUrl;
        if (product.images != null) {
            mImages.addAll(product.images);
        }
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(mMediaUrl);
    }

    @Override
    public int getCount() {
        // Example: three images and a video give four pages; three images and no video give three.
        return mImages.size() + (hasVideo() ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (hasVideo() && position == 0) {
            StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(mActivity);
            player.getTitleTextView().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.GONE);
            player.getFullscreenButton().setVisibility(View.GONE);
            // The first image, when there is one, is the cover shown before playback; with no
            // images there is no cover.
            new GSYVideoOptionBuilder()
                    .setUrl(mMediaUrl)
                    .setThumbImageView(mImages.isEmpty() ? null : newImageView(mImages.get(0)))
                    .setThumbPlay(true)
                    .build(player);
            view = player;
        } else {
            // Skips the video's slot: with a video, position 2 shows image index 1.
            final int index = hasVideo() ? position - 1 : position;
            view = newImageView(mImages.get(index));
            // The preview gets the full image list and starts at the tapped image's index.
            view.setOnClickListener(v -> ImageUtil.previewImage(mActivity, mImages, index, false));
        }
        // Each page fills the pager.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private SimpleDraweeView newImageView(String url) {
        SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        FrescoUtil.setImage(imageView, url);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A video player is released before its view is removed; image pages are only removed.
        if (object instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) object).release();
        }
        container.removeView((View) object);
    }
}
