/*
 * 更换推荐人 on the register screen (its userInfoLayout shows who invited the new member): asks for
 * the phone of another member and looks them up (IUserService.getUserInfoByPhone). A wrong phone
 * ("请输入手机号", "请输入正确的手机号") or an unknown member shows its reason in red under the field
 * and keeps the dialog open; a member found is handed to the OnChangeUserListener and the dialog
 * closes. "取消" closes it. The views carry the ids that ChangeUserDialog_ViewBinding binds.
 */
package com.valvitor.dolphins.module.user;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.ValidateUtil;

/**
 * The dialog builds its views in code. onCreate builds them first and binds them after that, so
 * onOk can read mPhoneEt and mErrorTipsTv only once onCreate has run.
 */
public class ChangeUserDialog extends Dialog {

    public interface OnChangeUserListener {
        void onChangeUser(User user);
    }

    /**
     * Bound in onCreate to the EditText that createContentView gives the id R.id.phoneEt; it is
     * null before then.
     */
    @BindView(R.id.phoneEt)
    EditText mPhoneEt;
    /**
     * Shows validation and lookup messages; setting it to an empty text hides the last one.
     */
    @BindView(R.id.errorTipsTv)
    TextView mErrorTipsTv;

    private OnChangeUserListener mListener;
    /**
     * True while a lookup is running, so further taps on 确定 are ignored. Both success and error
     * set it back to false.
     */
    private boolean mIsLoading;

    public ChangeUserDialog(Context context) {
        super(context);
        // The no-title feature is requested before any content is set. The transparent window
        // background lets the rounded white background of the root show its corners.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(getContext()));
        // Binding must follow setContentView, because the ids are looked up in the view tree
        // created just above. The @OnClick methods are attached here as well.
        ButterKnife.bind(this);
    }

    public void setOnChangeUserListener(OnChangeUserListener listener) {
        mListener = listener;
    }

    /**
     * The ids given to the views here are the ones the bindings look up, so changing one makes
     * bind fail to find a required view.
     */
    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp2px(280));

        TextView titleTv = createText(context, "更换推荐人", "#333333", 17);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(dp2px(16), dp2px(20), dp2px(16), dp2px(12));
        root.addView(titleTv, matchWrap());

        EditText phoneEt = new EditText(context);
        phoneEt.setId(R.id.phoneEt);
        phoneEt.setHint("请输入推荐人手机号");
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEt.setSingleLine(true);
        phoneEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        phoneEt.setTextColor(Color.parseColor("#333333"));
        phoneEt.setHintTextColor(Color.parseColor("#999999"));
        LinearLayout.LayoutParams phoneParams = matchWrap();
        phoneParams.setMargins(dp2px(20), 0, dp2px(20), 0);
        root.addView(phoneEt, phoneParams);

        TextView errorTipsTv = createText(context, "", "#F5484A", 12);
        errorTipsTv.setId(R.id.errorTipsTv);
        errorTipsTv.setPadding(dp2px(24), dp2px(4), dp2px(24), dp2px(12));
        root.addView(errorTipsTv, matchWrap());

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height of 1 is in raw pixels, not dp, so the divider is one pixel thick at every
        // density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));

        TextView cancelBtn = createText(context, "取消", "#999999", 16);
        cancelBtn.setId(R.id.cancelBtn);
        cancelBtn.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView okBtn = createText(context, "确定", "#F5484A", 16);
        okBtn.setId(R.id.okBtn);
        okBtn.setGravity(Gravity.CENTER);
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    @OnClick(R.id.cancelBtn)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.okBtn)
    public void onOk() {
        if (mIsLoading) {
            return;
        }
        String phone = mPhoneEt.getText().toString().trim();
        // Because of this order, an empty field gets 请输入手机号 rather than the format message.
        if (TextUtils.isEmpty(phone)) {
            mErrorTipsTv.setText("请输入手机号");
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            mErrorTipsTv.setText("请输入正确的手机号");
            return;
        }
        // Clearing the tip before the request keeps an old error from showing during the new
        // lookup.
        mErrorTipsTv.setText("");
        mIsLoading = true;
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        // The listener is built with no argument, so the only feedback the user gets is from the
        // texts set below.
        APIManager.startRequest(service.getUserInfoByPhone(phone), new BaseRequestListener<User>() {
            @Override
            public void onSuccess(User result) {
                super.onSuccess(result);
                mIsLoading = false;
                // A null user is treated as not registered, and the dialog stays open for another
                // try.
                if (result == null) {
                    mErrorTipsTv.setText("该手机号未注册");
                    return;
                }
                // The dialog is closed before the listener is called, so the listener runs with it
                // already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onChangeUser(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The reason goes under the field instead of into a toast.
                mIsLoading = false;
                // A null error or one with no text falls back to 该手机号未注册, so any failure without a
                // message reads as an unknown phone.
                String message = e == null ? null : e.getMessage();
                mErrorTipsTv.setText(TextUtils.isEmpty(message) ? "该手机号未注册" : message);
            }
        });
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
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 8dp at density
        // 2.75 gives 22.0 + 0.5, which becomes 22, and 1dp at density 1.5 gives 1.5 + 0.5 = 2.0,
        // which becomes 2.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
