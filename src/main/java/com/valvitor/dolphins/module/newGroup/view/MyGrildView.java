/*
 * A GridView that is as tall as all its rows (the picture grid of the publish screen sits in a
 * scrolling page, so the grid itself does not scroll).
 */
package com.valvitor.dolphins.module.newGroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGrildView extends GridView {

    public MyGrildView(Context context) {
        super(context);
    }

    public MyGrildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
