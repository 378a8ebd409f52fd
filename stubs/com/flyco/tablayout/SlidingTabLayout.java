// Stand-in for FlycoTabLayout's SlidingTabLayout (not served here): scrollable tabs over a
// ViewPager, handed on to the support design TabLayout; the titles come from the pager adapter's
// getPageTitle, and notifyDataSetChanged rebuilds them from the adapter.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabLayout {
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        setupWithViewPager(viewPager);
    }

    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            setupWithViewPager(mViewPager);
        }
    }
}
