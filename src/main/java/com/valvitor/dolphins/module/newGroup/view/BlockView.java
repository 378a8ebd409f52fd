/*
 * 发布缩略图 (my posts, the failed-post screen): up to four pictures in one square block: one fills
 * it, two sit side by side, three or four share a 2 x 2 grid. A video post (setIsVideo) shows its
 * cover with a play mark; a post that failed review (setRetryCommit) gets a "重新提交" strip
 * along the bottom.
 */
package com.valvitor.dolphins.module.newGroup.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class BlockView extends FrameLayout {

    /**
     * The four picture views are created once and reused; setImages only switches their visibility
     * and content.
     */
    private static final int MAX_IMAGES = 4;

    private final List<SimpleDraweeView> mImageViews = new ArrayList<>();
    private ImageView mPlayIv;
    private TextView mRetryTv;
    private int mShownCount;

    public BlockView(Context context) {
        this(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grey backdrop shows through the 2 dp gaps and any empty cell.
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < MAX_IMAGES; i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setHierarchy(FrescoUtil.getGenericDraweeHierarchy(context));
            imageView.setVisibility(GONE);
            mImageViews.add(imageView);
            // These zero-size params are overridden: onMeasure and onLayout give every shown
            // picture its real cell.
            addView(imageView, new LayoutParams(0, 0));
        }

        mPlayIv = new ImageView(context);
        mPlayIv.setImageResource(android.R.drawable.ic_media_play);
        mPlayIv.setVisibility(GONE);
        addView(mPlayIv, new LayoutParams(dp2px(28), dp2px(28), Gravity.CENTER));

        mRetryTv = new TextView(context);
        mRetryTv.setText("重新提交");
        mRetryTv.setTextColor(Color.WHITE);
        mRetryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mRetryTv.setGravity(Gravity.CENTER);
        mRetryTv.setBackgroundColor(Color.parseColor("#99000000"));
        mRetryTv.setVisibility(GONE);
        // The strip and the play mark are added after the pictures, so they are drawn on top of
        // them.
        addView(mRetryTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(18), Gravity.BOTTOM));
    }

    /**
     * The first four pictures are shown; null or empty urls leave their cell blank.
     */
    public void setImages(ArrayList<String> images) {
        // Six urls show 4 cells; a null list hides every cell.
        mShownCount = images == null ? 0 : Math.min(images.size(), MAX_IMAGES);
        for (int i = 0; i < MAX_IMAGES; i++) {
            SimpleDraweeView imageView = mImageViews.get(i);
            if (i < mShownCount) {
                imageView.setVisibility(VISIBLE);
                String url = images.get(i);
                if (url == null || url.isEmpty()) {
                    // Clears the cell so a reused block doesn't keep the previous picture.
                    imageView.setImageURI((String) null);
                } else {
                    FrescoUtil.setImageSmall(imageView, url);
                }
            } else {
                imageView.setVisibility(GONE);
            }
        }
        // A layout pass is requested because the cell sizes depend on how many pictures are shown.
        requestLayout();
    }

    public void setIsVideo(boolean isVideo) {
        mPlayIv.setVisibility(isVideo ? VISIBLE : GONE);
    }

    public void setRetryCommit(boolean retryCommit) {
        mRetryTv.setVisibility(retryCommit ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sizes the block and the overlays; each shown picture is then measured again to the
        // exact size of its cell.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int gap = dp2px(2);
        for (int i = 0; i < mShownCount; i++) {
            int[] cell = cellOf(i, width, height, gap);
            mImageViews.get(i).measure(MeasureSpec.makeMeasureSpec(cell[2] - cell[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell[3] - cell[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the overlays by gravity; the pictures are then moved to the cells from
        // cellOf.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int gap = dp2px(2);
        for (int i = 0; i < mShownCount; i++) {
            int[] cell = cellOf(i, width, height, gap);
            View imageView = mImageViews.get(i);
            imageView.layout(cell[0], cell[1], cell[2], cell[3]);
        }
    }

    /**
     * The cell {left, top, right, bottom} of picture index for the number of pictures shown.
     */
    private int[] cellOf(int index, int width, int height, int gap) {
        // With width 200 and gap 2, halfWidth is 99, so the two columns span 0–99 and 101–200.
        int halfWidth = (width - gap) / 2;
        int halfHeight = (height - gap) / 2;
        if (mShownCount == 1) {
            return new int[]{0, 0, width, height};
        }
        if (mShownCount == 2) {
            int left = index == 0 ? 0 : halfWidth + gap;
            return new int[]{left, 0, left + halfWidth, height};
        }
        // With three pictures the order is top-left, top-right, bottom-left, and the bottom-right
        // cell stays empty.
        int left = index % 2 == 0 ? 0 : halfWidth + gap;
        int top = index < 2 ? 0 : halfHeight + gap;
        return new int[]{left, top, left + halfWidth, top + halfHeight};
    }

    private int dp2px(float dp) {
        // The result is cut, not rounded: 2 dp at density 2.75 is 5.5 px, which gives 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
