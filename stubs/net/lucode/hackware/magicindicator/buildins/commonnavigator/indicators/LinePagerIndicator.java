// Stand-in for MagicIndicator's LinePagerIndicator (not served here): a line along the bottom
// under the selected title that slides towards the next title as the pager scrolls. MODE_MATCH_EDGE
// spans the whole title, MODE_WRAP_CONTENT only its text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a bar along its bottom edge that slides from the selected title's edges towards the next
 * title's by the scroll offset, so position 1 at offset 0.5 sits halfway between titles 1 and 2.
 * Unlike the library, it takes the current title's colour without blending towards the next one,
 * and it has no MODE_EXACTLY, rounded corners, offsets or interpolators.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> mTitleViews = new ArrayList<>();
    private List<Integer> mColors;
    private float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mPositionOffset == 0) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        int current = Math.min(mPosition, mTitleViews.size() - 1);
        int next = Math.min(current + 1, mTitleViews.size() - 1);
        float[] from = edges(mTitleViews.get(current));
        float[] to = edges(mTitleViews.get(next));
        float left = from[0] + (to[0] - from[0]) * mPositionOffset;
        float right = from[1] + (to[1] - from[1]) * mPositionOffset;
        mPaint.setColor(mColors == null || mColors.isEmpty() ? 0xFF000000 : mColors.get(current % mColors.size()));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView tv = (TextView) title;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        return new float[]{left, right};
    }
}
