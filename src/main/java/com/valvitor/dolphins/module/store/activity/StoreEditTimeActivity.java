/*
 * Edits a store's business days and opening hours. initData loads mStore's "HH:mm" times and
 * comma-separated day indexes into the labels and checkboxes. Each time layout opens a 24-hour
 * picker seeded from parsed hour and minute fields. Every pick reparses, so the next picker opens
 * at the new value. Save sends the checked indexes and both times to StoreManage.editTime.
 */
package com.valvitor.dolphins.module.store.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.manage.StoreManage;

import java.util.List;

/**
 * 编辑营业时间
 */

public class StoreEditTimeActivity extends BaseStoreEditActivity {

    @BindView(R.id.tvTag)
    TextView mTvTag;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.tvSelectAll)
    TextView mTvSelectAll;
    @BindView(R.id.layoutSelectStartTime)
    LinearLayout mLayoutSelectStartTime;
    @BindView(R.id.layoutSelectEndTime)
    LinearLayout mLayoutSelectEndTime;
    /**
     * List order fixes each box's index. cbWeek7 is index 0 and cbWeek1 to cbWeek6 are indexes 1
     * to 6. Both businessDays parsing and saving use these indexes.
     */
    @BindViews({R.id.cbWeek7, R.id.cbWeek1, R.id.cbWeek2, R.id.cbWeek3, R.id.cbWeek4, R.id.cbWeek5, R.id.cbWeek6})
    List<CheckBox> mCbWeek;

    /**
     * Picker defaults of 09:00 and 18:00 apply when no time string exists. They are overwritten
     * once a time is parsed.
     */
    private int initStartHour = 9;
    private int initStartMinute = 0;
    private int initEndHour = 18;
    private int initEndMinute = 0;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void initView() {
        super.initView();
        setTitle("编辑营业时间");
        setLeftBlack();
    }

    @Override
    public void initData() {
        super.initData();
        // With no store, the times stay null and no box is checked.
        if (mStore != null) {
            mStartTime = mStore.dateStart;
            mEndTime = mStore.dateEnd;
            setInitDialogTimeData();
            setInitDay();
        }
    }

    private void setInitDay() {
        // Each entry checks the box at its parsed index, so "0,1,5" checks cbWeek7, cbWeek1 and
        // cbWeek5. Values outside 0 to 6 match no box, and entries with spaces or non-digits throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(mStore.businessDays)) {
            String str[] = mStore.businessDays.split(",");
            for (String s : str) {
                for (int i = 0; i < mCbWeek.size(); i++) {
                    if (Integer.valueOf(s) == i) {
                        mCbWeek.get(i).setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Splits each time at its first colon, so "09:30" gives hour 9 and minute 30. A non-empty
     * string without a colon throws from substring.
     */
    private void setInitDialogTimeData() {
        if (!StringUtils.isEmpty(mStartTime)) {
            initStartHour = Integer.valueOf(mStartTime.substring(0, mStartTime.indexOf(":")));
            initStartMinute = Integer.valueOf(mStartTime.substring(mStartTime.indexOf(":") + 1, mStartTime.length()));
        }

        if (!StringUtils.isEmpty(mEndTime)) {
            initEndHour = Integer.valueOf(mEndTime.substring(0, mEndTime.indexOf(":")));
            initEndMinute = Integer.valueOf(mEndTime.substring(mEndTime.indexOf(":") + 1, mEndTime.length()));
        }
        mTvStartTime.setText(mStartTime);
        mTvEndTime.setText(mEndTime);
    }


    @OnClick({R.id.layoutSelectStartTime, R.id.layoutSelectEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutSelectStartTime:
                // Picks are zero-padded, so 8 and 5 become "08:05".
                new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
                    mStartTime = String.format("%02d:%02d", hourOfDay, minute);
                    mTvStartTime.setText(mStartTime);
                    setInitDialogTimeData();
                }, initStartHour, initStartMinute, true).show();
                break;
            case R.id.layoutSelectEndTime:
                new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
                    mEndTime = String.format("%02d:%02d", hourOfDay, minute);
                    mTvEndTime.setText(mEndTime);
                    setInitDialogTimeData();
                }, initEndHour, initEndMinute, true).show();
                break;
        }
    }

    @OnClick(R.id.tvSelectAll)
    public void onSelectAll() {
        // Flips the selected state and copies it to all seven boxes, so a second tap clears every
        // day. Unticking boxes one by one does not reset this state.
        mTvSelectAll.setSelected(!mTvSelectAll.isSelected());
        for (CheckBox cb : mCbWeek) {
            cb.setChecked(mTvSelectAll.isSelected());
        }
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // Checking cbWeek7, cbWeek2 and cbWeek6 gives "0,2,6". With no box checked the result is
        // an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mCbWeek.size(); i++) {
            if (mCbWeek.get(i).isChecked()) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(i);
            }
        }
        StoreManage.editTime(this, buffer.toString(), mStartTime, mEndTime);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_store_edit_time;
    }

}
