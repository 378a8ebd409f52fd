/*
 * Asks the user to agree to the user agreement and privacy policy. "同意" stores the agreement
 * (UserManage.setAgreedPrivacyPolicy, which checkIsAgreedPrivacyPolicy reads) and closes the dialog. "不同意" closes it without storing; with
 * type 1 (the prompt MainActivity shows at start) it also closes the activity, since the app is
 * not used without the agreement. Back and outside taps do not close it.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitor.dolphins.shared.service.UserManage;

public class PrivacyPolicyDialog extends Dialog {
    private Activity mActivity;
    /**
     * 1: the start-up prompt, where disagreeing closes the activity.
     */
    private int mType;

    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected TextView mDisagreeBtn;
    protected TextView mAgreeBtn;

    public PrivacyPolicyDialog(Activity activity, int type) {
        super(activity);
        mActivity = activity;
        mType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(createContentView(activity));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp2px(280));

        mTitleTv = new TextView(context);
        mTitleTv.setText("用户协议与隐私政策");
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.getPaint().setFakeBoldText(true);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(dp2px(16), dp2px(20), dp2px(16), 0);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(dp2px(20), dp2px(16), dp2px(20), dp2px(20));
        root.addView(scrollView, scrollParams);
        mContentTv = new TextView(context);
        mContentTv.setText("感谢您使用我们的产品！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读《用户协议》与《隐私政策》。\n\n"
                + "为了向您提供商品浏览、下单购买、社区分享等服务，我们会在您同意后收集和使用必要的信息，并申请位置、存储等权限，您可以在系统设置中随时关闭。\n\n"
                + "点击“同意”即表示您已阅读并同意上述协议的全部内容。");
        mContentTv.setTextColor(Color.parseColor("#666666"));
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setLineSpacing(dp2px(3), 1f);
        scrollView.addView(mContentTv, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));

        mDisagreeBtn = createButton(context, "不同意", Color.parseColor("#999999"));
        buttons.addView(mDisagreeBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mDisagreeBtn.setOnClickListener(view -> onDisagree());

        mAgreeBtn = createButton(context, "同意", Color.parseColor("#F5484A"));
        buttons.addView(mAgreeBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mAgreeBtn.setOnClickListener(view -> onAgree());
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private void onAgree() {
        UserManage.setAgreedPrivacyPolicy(true);
        dismiss();
    }

    private void onDisagree() {
        dismiss();
        if (mType == 1) {
            mActivity.finish();
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
