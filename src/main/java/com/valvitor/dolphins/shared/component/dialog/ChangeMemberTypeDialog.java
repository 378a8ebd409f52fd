/*
 * 修改会员等级 (DirectMemberActiivty, a tap on a member's level): names the member and their present
 * level, and lists as choices the levels the logged-in user may give (IUserService
 * .getChangeMemberTypePower, handed in by setData together with the member). The present level
 * starts checked. "确定" hands the member's id and the chosen level to the ChangeMemberTypeListener
 * and closes; choosing nothing says "请选择会员等级", and keeping the present level just closes.
 * "取消" closes. The screen keeps one dialog and calls setData after every show().
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.Member;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * setData and onConfirm share mChannelInfo, mMembers and the radio buttons. Each button's tag is
 * its index in mMembers, so the list and the buttons have to be rebuilt together, which setData
 * does.
 */
public class ChangeMemberTypeDialog extends Dialog {

    public interface ChangeMemberTypeListener {
        void changeMemberType(String memberId, int memberType);
    }

    protected TextView mMemberTv;
    protected TextView mEmptyTv;
    protected RadioGroup mTypeGroup;

    private ChangeMemberTypeListener mListener;
    /**
     * The member being changed; null until setData. onConfirm then closes without calling the
     * listener.
     */
    private ChannelInfo mChannelInfo;
    /**
     * The levels on offer, in the same order as the radio buttons; starts empty, so "确定" only
     * closes until setData brings choices.
     */
    private List<Member> mMembers = new ArrayList<>();

    public ChangeMemberTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the root's rounded white corners show instead of
        // the default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(createContentView(context));
    }

    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);
        // A minimum only: a long name or level can widen the dialog beyond 280dp.
        root.setMinimumWidth(dp2px(280));

        TextView titleTv = createText(context, "修改会员等级", "#333333", 17);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(dp2px(16), dp2px(20), dp2px(16), 0);
        root.addView(titleTv, matchWrap());

        mMemberTv = createText(context, "", "#666666", 14);
        mMemberTv.setGravity(Gravity.CENTER);
        mMemberTv.setPadding(dp2px(16), dp2px(8), dp2px(16), dp2px(8));
        root.addView(mMemberTv, matchWrap());

        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The level list scrolls once it passes half the screen height, so the "取消"/"确定"
                // row stays on screen.
                int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        root.addView(scrollView, matchWrap());
        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setPadding(dp2px(24), 0, dp2px(24), dp2px(12));
        scrollView.addView(listLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

        mTypeGroup = new RadioGroup(context);
        mTypeGroup.setOrientation(RadioGroup.VERTICAL);
        listLayout.addView(mTypeGroup, matchWrap());

        mEmptyTv = createText(context, "暂无可修改的等级", "#999999", 14);
        mEmptyTv.setGravity(Gravity.CENTER);
        mEmptyTv.setPadding(0, dp2px(12), 0, dp2px(12));
        // Shown by setData only when no levels are on offer.
        listLayout.addView(mEmptyTv, matchWrap());

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A 1px divider between the list and the button row.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));

        TextView cancelBtn = createText(context, "取消", "#999999", 16);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setOnClickListener(view -> dismiss());
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView confirmBtn = createText(context, "确定", "#F5484A", 16);
        confirmBtn.setGravity(Gravity.CENTER);
        // Does not close the dialog by itself; onConfirm decides, because a missing choice must
        // keep the dialog open.
        confirmBtn.setOnClickListener(view -> onConfirm());
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    public void setChangeMemberTypeListener(ChangeMemberTypeListener listener) {
        mListener = listener;
    }

    public void setData(ChannelInfo channelInfo, List<Member> members) {
        mChannelInfo = channelInfo;
        // Copied, so later changes to the caller's list cannot shift the indexes the radio buttons
        // carry as tags; null becomes an empty list.
        mMembers = members == null ? new ArrayList<>() : new ArrayList<>(members);
        // For example a member named "A" at level "VIP" shows "A（当前：VIP）". With a null channelInfo
        // the text is empty, and a null nickName leaves only the level part.
        String level = channelInfo == null || TextUtils.isEmpty(channelInfo.memberTypeStr) ? "" : "（当前：" + channelInfo.memberTypeStr + "）";
        mMemberTv.setText((channelInfo == null || channelInfo.nickName == null ? "" : channelInfo.nickName) + level);

        mTypeGroup.removeAllViews();
        // Clears the previous call's choice, so only a level matching this member starts checked.
        mTypeGroup.clearCheck();
        for (int i = 0; i < mMembers.size(); i++) {
            Member member = mMembers.get(i);
            RadioButton radioButton = new RadioButton(getContext());
            // RadioGroup tracks its checked button by view id, so each button needs an id of its
            // own for check and getCheckedRadioButtonId to work.
            radioButton.setId(View.generateViewId());
            // The index in mMembers; onConfirm reads it back to find the chosen Member.
            radioButton.setTag(i);
            radioButton.setText(member.memberTypeStr);
            radioButton.setTextColor(Color.parseColor("#333333"));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#F5484A")));
            radioButton.setPadding(dp2px(8), dp2px(10), 0, dp2px(10));
            mTypeGroup.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            // The present level starts checked. If several levels share the memberType, the last
            // one wins, since checking a button in a RadioGroup unchecks the one before it.
            if (channelInfo != null && member.memberType == channelInfo.memberType) {
                mTypeGroup.check(radioButton.getId());
            }
        }
        mEmptyTv.setVisibility(mMembers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onConfirm() {
        // Without a member or without choices there is nothing to change, so "确定" just closes.
        if (mChannelInfo == null || mMembers.isEmpty()) {
            dismiss();
            return;
        }
        // With nothing checked the id is View.NO_ID, and findViewById returns null for it.
        View checked = mTypeGroup.findViewById(mTypeGroup.getCheckedRadioButtonId());
        if (checked == null) {
            // The dialog stays open so the user can still choose.
            ToastUtil.error("请选择会员等级");
            return;
        }
        Member member = mMembers.get((Integer) checked.getTag());
        // Closed before the listener runs, so the dialog is already gone while the listener
        // handles the change.
        dismiss();
        // Choosing the present level closes the dialog without calling the listener.
        if (member.memberType == mChannelInfo.memberType) {
            return;
        }
        if (mListener != null) {
            // Only the member's id and the new level go out; updating the server and the list is
            // left to the listener.
            mListener.changeMemberType(mChannelInfo.memberId, member.memberType);
        }
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private TextView createText(Context context, String text, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 8dp at density 2.75 is 22, which gives 22; 280dp at density
        // 1.5 gives 420.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
