/*
 * 搜索栏 (the material library's header): a rounded input with a clear mark, and a "搜索" button.
 * The keyboard's search key or the button submits the trimmed text (onQueryTextSubmit); each edit
 * goes to onQueryTextChange. The clear mark empties the input and hides the keyboard: when a
 * search had been submitted it calls onResetQuery (the list goes back to unfiltered), and then
 * onClose.
 */
package com.valvitor.dolphins.module.diary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built wholly in code with no layout file, so it can be declared in XML through the two-argument
 * constructor or created directly with a Context.
 */
public class CommonSearchBar extends LinearLayout {

    /**
     * Callbacks from the bar. The boolean returned by the two query methods is never read here.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        void onClose();

        /**
         * Called from clear only when a non-empty query had been submitted, and always before
         * onClose.
         */
        void onResetQuery();
    }

    private EditText mInputEt;
    private TextView mClearTv;
    private TextView mSearchTv;
    private OnQueryTextListener mOnQueryTextListener;
    /**
     * The last submitted query, "" when none is in force.
     */
    private String mSubmittedQuery = "";

    public CommonSearchBar(Context context) {
        this(context, null);
    }

    /**
     * Children are added in order: first the rounded input box, which holds the text field and
     * then the clear mark and takes the spare width, then the 搜索 button at its natural width.
     */
    public CommonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp2px(12), dp2px(8), dp2px(12), dp2px(8));

        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(HORIZONTAL);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F2F2F2"));
        inputBg.setCornerRadius(dp2px(16));
        inputLayout.setBackground(inputBg);
        inputLayout.setPadding(dp2px(12), 0, dp2px(4), 0);

        mInputEt = new EditText(context);
        mInputEt.setBackground(null);
        mInputEt.setHint("搜索");
        mInputEt.setHintTextColor(Color.parseColor("#999999"));
        mInputEt.setTextColor(Color.parseColor("#333333"));
        mInputEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInputEt.setSingleLine(true);
        mInputEt.setPadding(0, 0, 0, 0);
        mInputEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Submits on the keyboard's search action, or on the key-down of a hardware Enter that
        // arrives with another action id. An Enter key-up returns false and is not consumed.
        mInputEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        // The watcher refers to mClearTv, which is created further down. This works because no
        // text changes before mClearTv exists.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear mark shows only while the field has text, so clear can only be tapped
                // when text is present.
                mClearTv.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        // Zero width with weight 1 gives the field all the width the clear mark doesn't take.
        inputLayout.addView(mInputEt, new LayoutParams(0, dp2px(32), 1));

        mClearTv = new TextView(context);
        mClearTv.setText("×");
        mClearTv.setTextColor(Color.parseColor("#999999"));
        mClearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mClearTv.setGravity(Gravity.CENTER);
        // Hidden at first because the field starts empty.
        mClearTv.setVisibility(GONE);
        mClearTv.setOnClickListener(v -> clear());
        inputLayout.addView(mClearTv, new LayoutParams(dp2px(28), dp2px(28)));

        addView(inputLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSearchTv = new TextView(context);
        mSearchTv.setText("搜索");
        mSearchTv.setTextColor(Color.parseColor("#333333"));
        mSearchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSearchTv.setGravity(Gravity.CENTER);
        mSearchTv.setPadding(dp2px(12), dp2px(6), 0, dp2px(6));
        mSearchTv.setOnClickListener(v -> submit());
        addView(mSearchTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    private void submit() {
        String query = mInputEt.getText().toString().trim();
        // Stored even when empty. Submitting "  " stores "", so a later clear does not call
        // onResetQuery.
        mSubmittedQuery = query;
        hideKeyboard();
        if (mOnQueryTextListener != null) {
            mOnQueryTextListener.onQueryTextSubmit(query);
        }
    }

    private void clear() {
        // Setting the text runs afterTextChanged, so the listener gets onQueryTextChange("") and
        // the clear mark hides before onResetQuery and onClose.
        mInputEt.setText("");
        hideKeyboard();
        // Read before the reset. After submitting "鲸" and tapping ×, hadQuery is true and
        // onResetQuery runs; typing "x" without submitting and then tapping × calls only onClose.
        boolean hadQuery = !TextUtils.isEmpty(mSubmittedQuery);
        mSubmittedQuery = "";
        if (mOnQueryTextListener != null) {
            if (hadQuery) {
                mOnQueryTextListener.onResetQuery();
            }
            mOnQueryTextListener.onClose();
        }
    }

    private void hideKeyboard() {
        // Focus is dropped first so the field does not keep the cursor after the keyboard goes.
        mInputEt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
        }
    }

    private int dp2px(float dp) {
        // Converts using the screen density and truncates. At density 2.625, 12 dp is 31.5 and
        // becomes 31 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
