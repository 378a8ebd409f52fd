package com.valvitor.dolphins.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.dolphins.R;

/**
 * 无数据: the empty-list view, an icon over a label ("暂无数据" unless setTitle changes it).
 * Declared in list layouts (OrderListFragment's noDataLayout) and used as the list bases' default
 * empty view.
 */
public class NoData extends LinearLayout {
    private TextView mNoDataLabel;

    public NoData(Context context) {
        this(context, null);
    }

    public NoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.base_no_data, this, true);
        ((ImageView) findViewById(R.id.noDataIcon)).setImageResource(R.mipmap.no_data_normal);
        mNoDataLabel = findViewById(R.id.noDataLabel);
    }

    public void setTitle(String title) {
        mNoDataLabel.setText(title);
    }
}
