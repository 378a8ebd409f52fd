/*
 * Builds the recommended-products block: setData splits the SKU list into pages of PAGE_SIZE, and
 * a FragmentPagerAdapter creates one PageFragment per page. Each fragment lays out its SKUs side
 * by side from the list it carries in its arguments. Cell size comes from getCellWidth, which both
 * the pager height and each fragment's cells use, so they agree on how tall a page is.
 */
package com.valvitor.dolphins.module.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.shared.bean.ProductAdModel;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的推荐商品: the title, then the SKUs three to a page in a ViewPager of fragments (the
 * ViewPager gets the id passed in, which the fragments need as their container); a tap on a SKU
 * opens its detail.
 */
public class ProductAdVpView extends LinearLayout {
    /**
     * Items per page; also the divisor in getCellWidth, so changing it changes both the paging and
     * the width of each cell.
     */
    private static final int PAGE_SIZE = 3;
    private TextView mTvTitle;
    private ViewPager mViewPager;

    public ProductAdVpView(Context context, int id) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTitle.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(12), SizeUtils.dp2px(15), SizeUtils.dp2px(8));
        addView(mTvTitle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(id);
        // Height is one square thumbnail plus room for name and price: a 320px cell gives 320px +
        // 56dp.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, getCellWidth() + SizeUtils.dp2px(56)));
    }

    /**
     * Screen width minus 40dp, split three ways: on a 1080px screen at 3x density, (1080 - 120) /
     * 3 = 320px per cell.
     */
    private static int getCellWidth() {
        return (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / PAGE_SIZE;
    }

    public void setData(ProductAdModel.RecommendEntity recommendEntity, FragmentManager fragmentManager) {
        mTvTitle.setText(recommendEntity.title);
        mTvTitle.setVisibility(TextUtils.isEmpty(recommendEntity.title) ? GONE : VISIBLE);
        // final so the anonymous adapter below can read it.
        final List<ArrayList<SkuInfo>> pages = new ArrayList<>();
        List<SkuInfo> products = recommendEntity.products == null ? new ArrayList<>() : recommendEntity.products;
        // Chunks the list: 7 SKUs give pages of 3, 3 and 1; no SKUs give no pages and an empty
        // pager.
        for (int i = 0; i < products.size(); i += PAGE_SIZE) {
            // subList returns a view that is not an ArrayList, so each chunk is copied into one
            // that newInstance can take and put into the Bundle.
            pages.add(new ArrayList<>(products.subList(i, Math.min(i + PAGE_SIZE, products.size()))));
        }
        // A new adapter is set on every call, replacing the pages of the previous data.
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Each page fragment gets its chunk in its arguments, from which it rebuilds its
                // views.
                return PageFragment.newInstance(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * 一页推荐商品 (up to three)
     */
    public static class PageFragment extends Fragment {

        public static PageFragment newInstance(ArrayList<SkuInfo> products) {
            PageFragment fragment = new PageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", products);
            fragment.setArguments(bundle);
            return fragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            // Missing arguments or a missing list give an empty row rather than an error.
            ArrayList<SkuInfo> products = getArguments() == null ? null : (ArrayList<SkuInfo>) getArguments().getSerializable("products");
            if (products == null) {
                return layout;
            }
            int cellWidth = getCellWidth();
            for (SkuInfo sku : products) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
                SimpleDraweeView ivThumb = new SimpleDraweeView(context);
                // Square thumbnail 10dp narrower than the cell, which is what the cell's 5dp
                // padding on each side leaves.
                ivThumb.setLayoutParams(new LayoutParams(cellWidth - SizeUtils.dp2px(10), cellWidth - SizeUtils.dp2px(10)));
                FrescoUtil.setImageSmall(ivThumb, sku.thumb);
                cell.addView(ivThumb);
                TextView tvName = new TextView(context);
                tvName.setSingleLine(true);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                tvName.setTextColor(Color.parseColor("#333333"));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvName.setPadding(0, SizeUtils.dp2px(5), 0, 0);
                tvName.setText(sku.name);
                cell.addView(tvName);
                TextView tvPrice = new TextView(context);
                tvPrice.setTextColor(Color.parseColor("#F23030"));
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvPrice.setGravity(Gravity.CENTER_VERTICAL);
                tvPrice.setText(MoneyUtil.centToYuan¥StrNoZero(sku.retailPrice));
                cell.addView(tvPrice);
                // Opens the SKU's detail, passing isServiceProduct() along with the id.
                cell.setOnClickListener(v -> EventUtil.viewProductDetail(getActivity(), sku.skuId, false, sku.isServiceProduct()));
                // Three cells together take the screen width minus 40dp, inside the fragment's
                // 10dp padding on each side.
                layout.addView(cell, new LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT));
            }
            return layout;
        }
    }
}
