/*
 * 九宫格图片 (post, diary and material rows, post detail): the pictures in a grid of square cells,
 * 3 columns unless setNumColumns says otherwise, 4dp apart; a single picture is shown larger (two
 * cells wide). setIsRound gives the cells rounded corners. It is gone when there is no picture.
 * A tap on a cell goes to the Delegate with the layout, the cell, its position, its url and all
 * the urls.
 */
package com.valvitor.dolphins.module.newGroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * setData adds one SimpleDraweeView per url; onMeasure sizes the cells and onLayout places them
 * with the same cellSize arithmetic, so those two must change together.
 */
public class GroupNinePhotoLayout extends ViewGroup {

    /**
     * Called only when a delegate is set; models is the same list object that was given to
     * setData.
     */
    public interface Delegate {
        void onClickNinePhotoItem(GroupNinePhotoLayout ninePhotoLayout, View view, int position,
                                  String model, List<String> models);
    }

    /**
     * Gap in pixels between cells, across and down, fixed at construction.
     */
    private final int mSpacing;
    private int mNumColumns = 3;
    private boolean mIsRound;
    private List<String> mData = new ArrayList<>();
    private Delegate mDelegate;

    public GroupNinePhotoLayout(Context context) {
        this(context, null);
    }

    public GroupNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp2px(4);
    }

    public void setNumColumns(int numColumns) {
        // Clamped to at least 1, so cellSize and the row count never divide by zero.
        mNumColumns = Math.max(1, numColumns);
        requestLayout();
    }

    /**
     * Rounded cell corners; applies to the pictures set after it.
     */
    public void setIsRound(boolean isRound) {
        // Read only in setData, so cells that already exist keep their corners until data is set
        // again.
        mIsRound = isRound;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(List<String> photos) {
        // Null becomes an empty list, which hides the grid; a non-null list is kept as given and
        // returned by getData.
        mData = photos == null ? new ArrayList<>() : photos;
        // Old cells are dropped first, so repeated calls never add up children.
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Final copy, so each click listener keeps its own cell's index.
            final int position = i;
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            GenericDraweeHierarchy hierarchy = FrescoUtil.getGenericDraweeHierarchy(getContext());
            if (mIsRound) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(dp2px(4)));
            }
            imageView.setHierarchy(hierarchy);
            imageView.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
                }
            });
            // The MATCH_PARENT params do not decide the size; onMeasure measures every child
            // EXACTLY to the cell or single size.
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            String url = mData.get(i);
            // A null or empty url still gets a tappable cell, just with no image loaded.
            if (url != null && !url.isEmpty()) {
                FrescoUtil.setImageSmall(imageView, url);
            }
        }
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
    }

    public List<String> getData() {
        return mData;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit from the parent, the screen width is used so cells still get a real
        // size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        int height;
        if (count == 1) {
            // Two cells plus the gap between them, e.g. 112px cells with 12px spacing give 236px;
            // with one column it stays one cell.
            int single = singleSize(cell);
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(single, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(single, MeasureSpec.EXACTLY));
            height = single;
        } else {
            // Ceiling division: 7 pictures in 3 columns give (7 + 2) / 3 = 3 rows.
            int rows = (count + mNumColumns - 1) / mNumColumns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // No children gives height 0; 3 rows of 112px with 12px gaps give 336 + 24 = 360px.
            height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing;
        }
        // Height gets the vertical padding added and is then bounded by the parent's spec through
        // resolveSize.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int count = getChildCount();
        if (count == 1) {
            int single = singleSize(cell);
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + single, getPaddingTop() + single);
            return;
        }
        for (int i = 0; i < count; i++) {
            // Row-major: index 4 in 3 columns is column 1, row 1, one cell plus one gap in from
            // the left and top padding.
            int left = getPaddingLeft() + (i % mNumColumns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / mNumColumns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        // Width left after padding and gaps, e.g. 360px, no padding, 3 columns, 12px spacing
        // leaves 336, so cells are 112px.
        int inner = width - getPaddingLeft() - getPaddingRight() - (mNumColumns - 1) * mSpacing;
        // Integer division drops leftover pixels; max keeps the size from going negative when
        // padding and gaps exceed the width.
        return Math.max(0, inner / mNumColumns);
    }

    private int singleSize(int cell) {
        return mNumColumns > 1 ? cell * 2 + mSpacing : cell;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
