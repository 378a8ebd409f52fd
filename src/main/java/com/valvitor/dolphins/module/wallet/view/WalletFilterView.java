/*
 * 明细筛选栏 (wallet records): a month filter on the left ("全部时间" or "2019年5月") and the
 * total of the listed records on the right (setTotalText). A tap on the filter drops a month
 * picker under the bar, with the shade (setYinYing) over the list while it is open: "确定" picks
 * the year and month (month as two digits, "05"), "全部时间" clears them. Beside it the type filter
 * ("全部类型") drops two lists: the big types of the record kind (setType picks the path of
 * getRecordType) and, once one is tapped, its small types; a small type (or its "全部") picks the
 * pair, the big list's "全部" clears both. Either way the SelectChangeListener gets the filters
 * (big type, small type, year, month) and the list reloads.
 */
package com.valvitor.dolphins.module.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.wallet.activity.WalletRecordListActivity;
import com.valvitor.dolphins.module.wallet.adapter.SprinnerTypeAdapter;
import com.valvitor.dolphins.module.wallet.model.PrestoreType;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PopupWindowManage;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IWalletService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * No year or month (null) means all time, and no big or small type (null) means all types. These
 * four filters are what each listener call reports. Both popups and their content views are built
 * on the first tap and then reused.
 */
public class WalletFilterView extends LinearLayout {

    public interface SelectChangeListener {
        /**
         * Any filter that is not chosen arrives as null. The year arrives as a number string such
         * as "2019", and the month as two digits such as "05".
         */
        void onSelectChange(String bigType, String smallType, String year, String month);
    }

    /**
     * How many years back the picker reaches, this year included.
     */
    private static final int YEARS = 10;

    private TextView mDateTv;
    private TextView mTypeTv;
    private TextView mTotalTv;
    /**
     * Kept so that a window manager created later still gets the shade.
     */
    private View mYinYing;
    /**
     * Created on the first tap on the date filter, so an earlier setYinYing only stores the view.
     */
    private PopupWindowManage mWindowManage;
    private LinearLayout mPickerView;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private PopupWindowManage mTypeWindowManage;
    private LinearLayout mTypeView;
    private SprinnerTypeAdapter mBigTypeAdapter;
    private SprinnerTypeAdapter mSmallTypeAdapter;

    private SelectChangeListener mSelectChangeListener;
    /**
     * Picks the endpoint in loadTypes, and any value other than TYPE_HTB or TYPE_BALANCE falls to
     * the income types. Set it before the first tap on the type filter, because the big-type list
     * is loaded then and kept.
     */
    private int mType;
    private String mYear;
    /**
     * Null with mYear set means the whole year.
     */
    private String mMonth;
    private String mBigType;
    private String mSmallType;
    /**
     * The big type last tapped in the left list. It can differ from mBigType until a small type is
     * chosen, and loadTypes checks small-type responses against it.
     */
    private String mPickedBigType;

    public WalletFilterView(Context context) {
        this(context, null);
    }

    public WalletFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp2px(12), 0, dp2px(12), 0);
        setMinimumHeight(dp2px(44));

        mDateTv = new TextView(context);
        mDateTv.setTextColor(getResources().getColorStateList(R.color.text_selectable));
        mDateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDateTv.setGravity(Gravity.CENTER_VERTICAL);
        mDateTv.setPadding(0, dp2px(12), dp2px(12), dp2px(12));
        mDateTv.setOnClickListener(v -> toggleDatePicker());
        addView(mDateTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTypeTv = new TextView(context);
        mTypeTv.setTextColor(getResources().getColorStateList(R.color.text_selectable));
        mTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTypeTv.setPadding(dp2px(12), dp2px(12), dp2px(12), dp2px(12));
        mTypeTv.setText("全部类型 ▾");
        mTypeTv.setOnClickListener(v -> toggleTypePicker());
        addView(mTypeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTotalTv = new TextView(context);
        mTotalTv.setTextColor(Color.parseColor("#999999"));
        mTotalTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTotalTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the total the rest of the bar, so with END gravity it sits
        // at the right edge.
        addView(mTotalTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Shows "全部时间" before anything is chosen.
        showDate();
    }

    /**
     * The record kind (WalletRecordListActivity.TYPE_HTB, TYPE_BALANCE or TYPE_INCOME).
     */
    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * The shade shown over the list while the picker is open.
     */
    public void setYinYing(View yinYing) {
        mYinYing = yinYing;
        // A window manager not yet built picks the shade up from mYinYing in createWindowManage.
        if (mWindowManage != null) {
            mWindowManage.setYinYing(yinYing);
        }
    }

    public void setSelectChangeListener(SelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    /**
     * Shows the given year and month as chosen, without calling the listener (the caller already
     * filters by them). A missing month leaves the whole year.
     */
    public void setSelectDate(String year, String month) {
        // Empty strings become null so that showDate and the picker treat them as no filter.
        mYear = TextUtils.isEmpty(year) ? null : year;
        mMonth = TextUtils.isEmpty(month) ? null : month;
        showDate();
    }

    public void setTotalText(String text) {
        mTotalTv.setText(text);
    }

    private void showDate() {
        String text;
        // With year null the label is "全部时间". With "2019" and a null month it is "2019年". With
        // "2019" and "05", parseInt gives 5, so the label is "2019年5月".
        if (mYear == null) {
            text = "全部时间";
        } else if (mMonth == null) {
            text = mYear + "年";
        } else {
            // parseInt drops the leading zero of the two-digit month, and a month that can't be
            // parsed shows as 1.
            text = mYear + "年" + parseInt(mMonth, 1) + "月";
        }
        mDateTv.setText(text + " ▾");
    }

    private void toggleDatePicker() {
        if (mWindowManage == null) {
            mWindowManage = createWindowManage(mDateTv);
        }
        // A second tap on the filter closes the open picker.
        if (mWindowManage.isShowing()) {
            mWindowManage.dismiss();
            return;
        }
        if (mPickerView == null) {
            mPickerView = createPickerView();
        }
        Calendar now = Calendar.getInstance();
        mYearPicker.setValue(parseInt(mYear, now.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, hence the + 1: May gives 4 + 1 = 5. With no stored year
        // and month, the picker starts at the current ones.
        mMonthPicker.setValue(parseInt(mMonth, now.get(Calendar.MONTH) + 1));
        mWindowManage.showWindow(this, mPickerView);
    }

    private LinearLayout createPickerView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYearPicker = new NumberPicker(context);
        // With YEARS = 10 in 2019, the range is 2010 to 2019, this year included.
        mYearPicker.setMinValue(thisYear - YEARS + 1);
        mYearPicker.setMaxValue(thisYear);
        // Without wrapping, scrolling past the oldest year does not jump back to this year. The
        // month wheel keeps the default.
        mYearPicker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field so it can't take focus, and values change
        // by scrolling.
        mYearPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        pickers.addView(mYearPicker);
        pickers.addView(createLabel(context, "年"));
        mMonthPicker = new NumberPicker(context);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        mMonthPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        pickers.addView(mMonthPicker);
        pickers.addView(createLabel(context, "月"));
        root.addView(pickers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A divider one pixel high; the 1 is in pixels, not dp.
        root.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView allTv = createButton(context, "全部时间", Color.parseColor("#666666"));
        // Clears both year and month.
        allTv.setOnClickListener(v -> select(null, null));
        buttons.addView(allTv, new LayoutParams(0, dp2px(44), 1));
        TextView confirmTv = createButton(context, "确定", Color.parseColor("#F23030"));
        // "%02d" pads the month: 5 gives "05", while 12 stays "12". The year is passed as the
        // plain picker number.
        confirmTv.setOnClickListener(v -> select(String.valueOf(mYearPicker.getValue()),
                String.format(Locale.CHINA, "%02d", mMonthPicker.getValue())));
        buttons.addView(confirmTv, new LayoutParams(0, dp2px(44), 1));
        root.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void select(String year, String month) {
        // mWindowManage is set here, because select is only reached from the buttons inside the
        // view it shows.
        mWindowManage.dismiss();
        mYear = year;
        mMonth = month;
        showDate();
        if (mSelectChangeListener != null) {
            // The current type filters go along, so the listener always gets all four.
            mSelectChangeListener.onSelectChange(mBigType, mSmallType, mYear, mMonth);
        }
    }

    private PopupWindowManage createWindowManage(View selectView) {
        PopupWindowManage windowManage = PopupWindowManage.getInstance(getContext());
        windowManage.setYinYing(mYinYing);
        windowManage.setSelectView(selectView);
        return windowManage;
    }

    private void toggleTypePicker() {
        if (mTypeWindowManage == null) {
            mTypeWindowManage = createWindowManage(mTypeTv);
        }
        if (mTypeWindowManage.isShowing()) {
            mTypeWindowManage.dismiss();
            return;
        }
        // Built once. addTypeList adds the big-type list first and the small-type list second,
        // side by side.
        if (mTypeView == null) {
            mTypeView = new LinearLayout(getContext());
            mTypeView.setBackgroundColor(Color.WHITE);
            mBigTypeAdapter = addTypeList(position -> {
                // Position 0 is the "全部" entry that loadTypes puts first. It clears both type
                // filters and empties the small list.
                if (position == 0) {
                    mBigTypeAdapter.selectPosition(0);
                    mSmallTypeAdapter.setNewData(null);
                    selectType(null, null, "全部类型");
                    return;
                }
                // Stored before loading so that loadTypes can tell whether a response is still for
                // the current big type.
                mPickedBigType = mBigTypeAdapter.getItem(position).type;
                mBigTypeAdapter.selectPosition(position);
                // Emptied at once so that small types of the previous big type can't be picked
                // while the new ones load.
                mSmallTypeAdapter.setNewData(null);
                loadTypes(mPickedBigType, mSmallTypeAdapter);
            });
            mSmallTypeAdapter = addTypeList(position -> {
                PrestoreType item = mSmallTypeAdapter.getItem(position);
                mSmallTypeAdapter.selectPosition(position);
                // Position 0 ("全部") picks the big type alone, labelled with the name of the big
                // type highlighted on the left. Any other row picks both, labelled with the small
                // type's name. In both cases mPickedBigType becomes the applied big type.
                selectType(mPickedBigType, position == 0 ? null : item.type,
                        position == 0 ? mBigTypeAdapter.getItem(mBigTypeAdapter.getCurrentPosition()).name : item.name);
            });
        }
        // Loaded again on each opening while a refused load has left the list empty.
        if (mBigTypeAdapter.getData().isEmpty()) {
            loadTypes(null, mBigTypeAdapter);
        }
        // Shown under this bar like the date picker.
        mTypeWindowManage.showWindow(this, mTypeView);
    }

    private interface OnTypeClickListener {
        void onTypeClick(int position);
    }

    /**
     * Each list takes half the width (width 0, weight 1) and reports taps by list position to the
     * given callback.
     */
    private SprinnerTypeAdapter addTypeList(OnTypeClickListener listener) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SprinnerTypeAdapter adapter = new SprinnerTypeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onTypeClick(position);
            }
        });
        mTypeView.addView(recyclerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return adapter;
    }

    /**
     * Fills the list with "全部" and the record kind's types (its big types when bigType is null).
     */
    private void loadTypes(String bigType, SprinnerTypeAdapter adapter) {
        String url;
        // TYPE_HTB uses the 海屯币 types, TYPE_BALANCE the balance types, and anything else the
        // income types.
        switch (mType) {
            case WalletRecordListActivity.TYPE_HTB:
                url = "htb/getHtbType";
                break;
            case WalletRecordListActivity.TYPE_BALANCE:
                url = "profit/getBalanceType";
                break;
            default:
                url = "profit/getProfitType";
                break;
        }
        IWalletService service = ServiceManager.getInstance().createService(IWalletService.class);
        APIManager.startRequest(service.getRecordType(url, bigType), new BaseRequestListener<List<PrestoreType>>() {
            @Override
            public void onSuccess(List<PrestoreType> result) {
                // Drops a small-type response whose big type is no longer the picked one. For
                // example, tapping big type A and then B before A's answer lands keeps A's types
                // out of B's list. Big-type loads, with bigType null, always apply.
                if (bigType != null && !bigType.equals(mPickedBigType)) {
                    return;
                }
                List<PrestoreType> types = new ArrayList<>();
                // The "全部" entry has a null type, so picking it gives a null filter.
                PrestoreType all = new PrestoreType();
                all.name = "全部";
                types.add(all);
                // A null result still leaves a one-entry list. That list is not empty, so
                // toggleTypePicker won't reload the big types. Only a request that never reaches
                // onSuccess leaves the list empty.
                if (result != null) {
                    types.addAll(result);
                }
                adapter.setNewData(types);
                // Highlights "全部" as the starting choice.
                adapter.selectPosition(0);
            }
        });
    }

    private void selectType(String bigType, String smallType, String name) {
        // mTypeWindowManage is set here, because selectType is only reached from the lists inside
        // the view it shows.
        mTypeWindowManage.dismiss();
        mBigType = bigType;
        mSmallType = smallType;
        // The label is "全部类型" when cleared, the big type's name for a big-only filter, or the
        // small type's name otherwise.
        mTypeTv.setText(name + " ▾");
        if (mSelectChangeListener != null) {
            // The current year and month go along with the new type filters.
            mSelectChangeListener.onSelectChange(mBigType, mSmallType, mYear, mMonth);
        }
    }

    private TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp2px(4), 0, dp2px(16), 0);
        return label;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static int parseInt(String value, int fallback) {
        // Null or "" gives the fallback, and so does text that is not a number such as "abc". " 5"
        // is trimmed and gives 5.
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int dp2px(float dp) {
        // The cast truncates. At density 1.5, 12 dp gives 18 px and 1 dp gives 1.5, which becomes
        // 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
