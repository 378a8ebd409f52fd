/*
 * 我的足迹 (pull-down on a product page): the products the member viewed, one card a page in a
 * ViewPager (image, name, price). The caller sets the title "我的足迹 (1/N)"; paging moves the
 * number along. Tapping a card opens that product (a service product in its own detail screen) and
 * closes the dialog; "关闭" closes it. The pages are plain views: a fragment of the activity's
 * FragmentManager cannot be put into a dialog's window (the manager looks its container up in the
 * activity's own views), so the manager the callers hand in is not used.
 */
package com.valvitor.dolphins.shared.component.zuji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager has no adapter until setViewPager runs, so the 330dp area stays empty before that.
 * Both the page listener and the adapter read mDatas and mTitlePrefix, so a new value shows on the
 * next page change or rebuild.
 */
public class ZujiDialog extends Dialog {

    protected TextView mTitleTv;
    protected ViewPager mViewPager;

    /**
     * Text before the count in the title. setTitle replaces it, and the page listener appends "
     * (n/N)" to it.
     */
    private String mTitlePrefix = "我的足迹";
    /**
     * The dialog's own copy of the products, one page per entry. Its size is the N in the title
     * and the adapter's count.
     */
    private List<SkuInfo> mDatas = new ArrayList<>();

    public ZujiDialog(Activity activity) {
        super(activity, R.style.ShareDialog);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(activity));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // The window takes 85% of the screen width: 1080px gives (int) 918.0, which is 918px.
            // The height wraps the 48dp header plus the 330dp pager.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Builds a white card with 8dp corners: a 48dp header row (the title, stretched by weight 1,
     * and the close label at the right) above the fixed-height pager.
     */
    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(8));
        root.setBackground(bg);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(48)));
        mTitleTv = createText(context, mTitlePrefix, "#333333", 16);
        mTitleTv.getPaint().setFakeBoldText(true);
        mTitleTv.setPadding(dp2px(15), 0, 0, 0);
        header.addView(mTitleTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView closeTv = createText(context, "关闭", "#999999", 14);
        closeTv.setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12));
        closeTv.setOnClickListener(view -> dismiss());
        header.addView(closeTv);

        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count is read from mDatas at each change. Moving to position 2 of 5 products
                // shows "我的足迹 (3/5)" with the default prefix.
                mTitleTv.setText(mTitlePrefix + " (" + (position + 1) + "/" + mDatas.size() + ")");
            }
        });
        root.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(330)));
        return root;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Returns without change while the header is not built, and mTitlePrefix stays as it was.
        if (mTitleTv == null) {
            return;
        }
        mTitleTv.setText(title);
        // "我的足迹 (1/N)": what stands before the count is kept for the pages that follow.
        String text = title == null ? "" : title.toString();
        // The title is split at the last " (". "我的足迹 (1/5)" gives index 4 and the prefix "我的足迹". A
        // title with no " (" (index -1) or one that starts with it (index 0) is kept whole, and
        // null becomes an empty prefix.
        int index = text.lastIndexOf(" (");
        mTitlePrefix = index > 0 ? text.substring(0, index) : text;
    }

    /**
     * @param datas           the viewed products, the first page first
     * @param fragmentManager not used (see the class comment)
     */
    public void setViewPager(List<SkuInfo> datas, FragmentManager fragmentManager) {
        // A null list gives zero pages. The list is copied, so later changes to the caller's list
        // leave the pages and the count as they are.
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        // Each call makes a new adapter, so every page is rebuilt from the new list.
        mViewPager.setAdapter(new ZujiPagerAdapter());
        // Jumps to the first page without a scroll animation.
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * Builds one card for a product. A tap closes the dialog, then opens the detail of the skuInfo
     * captured here.
     */
    private View createPage(Context context, final SkuInfo skuInfo) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(dp2px(20), dp2px(5), dp2px(20), dp2px(15));

        SimpleDraweeView thumbIv = new SimpleDraweeView(context);
        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(dp2px(220), dp2px(220));
        page.addView(thumbIv, thumbParams);
        // An empty thumb leaves the 220dp image area blank, with nothing loaded.
        if (!TextUtils.isEmpty(skuInfo.thumb)) {
            FrescoUtil.setImageSmall(thumbIv, skuInfo.thumb);
        }

        TextView nameTv = createText(context, skuInfo.name, "#333333", 14);
        nameTv.setMaxLines(2);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setPadding(0, dp2px(10), 0, 0);
        page.addView(nameTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView priceTv = createText(context, MoneyUtil.centToYuan¥Str(skuInfo.retailPrice), "#F5484A", 16);
        priceTv.setPadding(0, dp2px(6), 0, 0);
        page.addView(priceTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        page.setOnClickListener(view -> {
            dismiss();
            EventUtil.viewProductDetail(getContext(), skuInfo.skuId, false, skuInfo.isServiceProduct());
        });
        return page;
    }

    /**
     * Each page serves as its own key: instantiateItem returns the view it added, and
     * isViewFromObject compares by identity, so the two methods must stay in step.
     */
    private class ZujiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is built only when the pager asks for its position, from mDatas at that
            // moment.
            View page = createPage(container.getContext(), mDatas.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page removed here is built again if the user pages back to it.
            container.removeView((View) object);
        }
    }

    /**
     * The color is a "#RRGGBB" string read by Color.parseColor, which throws
     * IllegalArgumentException on a malformed one. The size is in sp, so it follows the user's
     * font scale.
     */
    private TextView createText(Context context, String text, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private int dp2px(float dp) {
        // Rounds half up: at density 1.5, 15dp gives 22.5 + 0.5 = 23.0, which is 23px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
