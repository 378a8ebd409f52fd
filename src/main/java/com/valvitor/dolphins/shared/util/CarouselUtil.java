/*
 * Fills a ConvenientBanner with image pages and decides whether it turns on its own. initCarousel
 * gives the banner a creator that makes one ImageHolder per page. Each holder builds a
 * center-cropped SimpleDraweeView in createView and loads the page's address into that view in
 * UpdateUI, so createView has to run before UpdateUI on the same holder.
 */
package com.valvitor.dolphins.shared.util;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播图
 */
public class CarouselUtil {
    /**
     * Milliseconds between page turns, passed to startTurning.
     */
    private static final long TURNING_TIME = 3000;

    /**
     * Shows the images (their addresses) as the banner's pages; with more than one, they turn
     * every 3 s.
     */
    @SuppressWarnings("unchecked")
    public static void initCarousel(ConvenientBanner banner, List<String> imageUrls) {
        banner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, imageUrls);
        // With one page or none there is nothing to turn to, so turning is stopped rather than
        // left running from an earlier call on the same banner.
        if (imageUrls != null && imageUrls.size() > 1) {
            banner.startTurning(TURNING_TIME);
        } else {
            banner.stopTurning();
        }
    }

    private static class ImageHolder implements Holder<String> {
        /**
         * Set in createView and reused by every UpdateUI call on this holder.
         */
        private SimpleDraweeView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new SimpleDraweeView(context);
            mImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            mImageView.setImageURI(url);
        }
    }
}
