package com.valvitor.dolphins.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.LoginActivity;

/**
 * 界面工具: login and phone checks, member level labels, labelled figures and list setup.
 */
public class UiUtils {

    /**
     * A label and its figure, the figure highlighted: "月销售额 ¥1200" when isMoney (the value in
     * cents), "门店数量 12" otherwise.
     */
    public static Spanned getformHtml(String label, long value, boolean isMoney) {
        String valueText = isMoney ? MoneyUtil.centToYuan¥StrNoZero(value) : String.valueOf(value);
        return Html.fromHtml(String.format("%s <font color='#F08300'>%s</font>", label, valueText));
    }

    /**
     * @return true when logged in; otherwise says "请先登录", opens the login screen and returns false
     */
    public static boolean checkUserLogin(Context context) {
        if (SessionUtil.getInstance().isLogin()) {
            return true;
        }
        ToastUtil.error("请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Checks the phone number typed in the field; on a mistake it says what is wrong ("请输入手机号",
     * "请输入正确的手机号"), puts the focus there and returns false.
     */
    public static boolean checkETPhone(EditText editText) {
        String phone = editText.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.error("请输入手机号");
            editText.requestFocus();
            return false;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("请输入正确的手机号");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The level label background of a member type (0 普通 ... 5); an unknown type gets type 0's.
     */
    public static int getMemberBackgroudRes(int memberType) {
        switch (memberType) {
            case 1:
                return R.drawable.bg_member_type1;
            case 2:
                return R.drawable.bg_member_type2;
            case 3:
                return R.drawable.bg_member_type3;
            case 4:
                return R.drawable.bg_member_type4;
            case 5:
                return R.drawable.bg_member_type5;
            default:
                return R.drawable.bg_member_type0;
        }
    }

    public static Drawable getMemberBackgroud(int memberType, Context context) {
        return ContextCompat.getDrawable(context, getMemberBackgroudRes(memberType));
    }

    public static void configRecycleView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        configRecycleView(recyclerView, layoutManager, true);
    }

    /**
     * Sets the layout manager; nestedScrollingEnabled false for a list inside a scrolling page.
     */
    public static void configRecycleView(RecyclerView recyclerView, LinearLayoutManager layoutManager, boolean nestedScrollingEnabled) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    /**
     * Shows the "back to top" button once the list is scrolled past the given item position, and
     * scrolls the list back to the top when it is tapped.
     */
    public static void setRVScrollFab(final RecyclerView recyclerView, final ImageView fab, final int showPosition) {
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            fab.setVisibility(View.GONE);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                fab.setVisibility(first >= showPosition ? View.VISIBLE : View.GONE);
            }
        });
    }
}
