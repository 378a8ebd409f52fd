// Stand-in for pickerview's TimePickerView (not served here): the year-month-day picker is
// Android's DatePickerDialog, limited to the builder's date range, titled with its title, with
// 确定/取消 buttons in the builder's submit/cancel colours; the picked day goes to the
// OnTimeSelectListener as a Date (keeping the time of day of the date it opened on).
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Builder mBuilder;
    private Calendar mDate;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        mDate = builder.mDate;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        final Calendar date = (Calendar) (mDate == null ? Calendar.getInstance() : mDate).clone();
        DatePickerDialog dialog = new DatePickerDialog(mBuilder.mContext, (view, year, month, dayOfMonth) -> {
            date.set(year, month, dayOfMonth);
            if (mBuilder.mListener != null) {
                mBuilder.mListener.onTimeSelect(date.getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Calendar start = mBuilder.mStartDate;
        Calendar end = mBuilder.mEndDate;
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        if (start != null && (end == null || !start.after(end))) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (mBuilder.mTitle != null) {
            dialog.setTitle(mBuilder.mTitle);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialog);
        dialog.setOnShowListener(d -> {
            colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mBuilder.mSubmitColor);
            colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mBuilder.mCancelColor);
        });
        dialog.show();
    }

    private static void colorButton(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private Calendar mDate;
        private Calendar mStartDate;
        private Calendar mEndDate;
        private String mTitle;
        private Integer mSubmitColor;
        private Integer mCancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * Only YEAR_MONTH_DAY exists, which is what DatePickerDialog picks.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        /**
         * The wheel's outer text colour: DatePickerDialog's calendar keeps its theme colours.
         */
        public Builder setTextColorOut(int color) {
            return this;
        }

        /**
         * The wheel's centre text colour: DatePickerDialog's calendar keeps its theme colours.
         */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /**
         * The dialog title keeps its theme colour.
         */
        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = startDate;
            mEndDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
