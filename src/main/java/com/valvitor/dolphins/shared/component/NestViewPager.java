/*
 * A ViewPager nested in a vertical scroller (the diary home's category pages inside its
 * ListeningScrollView): once a drag is clearly sideways the pager keeps it, so the scroller
 * does not take it over; an up or down drag is left to the scroller.
 */
package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NestViewPager extends ViewPager {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public NestViewPager(Context context) {
        this(context, null);
    }

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
