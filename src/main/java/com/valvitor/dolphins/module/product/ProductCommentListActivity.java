/*
 * A paged comment list built on BaseListTActivity: the base class drives paging and refresh and
 * calls getData, while this class supplies the request, the row binding and a product header. The
 * product id, image and name read from the intent by getIntentData are used later by getData and
 * initHeaderViews. Rows show avatar, nickname, text and a nine-image grid whose images open a
 * full-screen preview.
 */
package com.valvitor.dolphins.module.product;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ProductComment;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: all comments of a product (extras "id" productId, "img" thumb, "name" title), under a
 * header with the product's image and name.
 */
public class ProductCommentListActivity extends BaseListTActivity<ProductComment> {
    /**
     * Created with the activity and reused for every page request.
     */
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private String mProductId;
    private String mImg;
    private String mName;

    /**
     * Fields stay null when an extra is missing; the header then shows no image or name, and the
     * request is sent with a null id.
     */
    @Override
    public void getIntentData() {
        mProductId = getIntent().getStringExtra("id");
        mImg = getIntent().getStringExtra("img");
        mName = getIntent().getStringExtra("name");
    }

    @Override
    public String getTitleStr() {
        return "商品评价";
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<ProductComment, BaseViewHolder>(R.layout.view_guest_store_comment) {
            @Override
            protected void convert(BaseViewHolder helper, ProductComment item) {
                FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
                helper.setText(R.id.tvName, item.nickName);
                helper.setText(R.id.tvContent, item.content);
                // Copies the comment's images into a fresh list, so a null images field shows an
                // empty grid and the grid and the preview below use the same list.
                ArrayList<String> images = new ArrayList<>();
                if (item.images != null) {
                    images.addAll(item.images);
                }
                BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.layoutNineImages);
                ninePhotoLayout.setData(images);
                // The preview opens at the tapped position within this comment's own images.
                ninePhotoLayout.setDelegate((layout, view, position, model, models) ->
                        ImageUtil.previewImage(layout.getContext(), images, position, false));
            }
        };
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void initHeaderViews(List<View> headerViews) {
        // Built in code: a 60dp square image with the name beside it, centred vertically, with
        // 10dp padding all round.
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(getResources().getColor(android.R.color.white));
        int padding = SizeUtils.dp2px(10);
        header.setPadding(padding, padding, padding, padding);
        SimpleDraweeView ivImg = new SimpleDraweeView(this);
        header.addView(ivImg, new LinearLayout.LayoutParams(SizeUtils.dp2px(60), SizeUtils.dp2px(60)));
        FrescoUtil.setImageSmall(ivImg, mImg);
        TextView tvName = new TextView(this);
        tvName.setText(mName);
        tvName.setTextSize(14);
        tvName.setTextColor(getResources().getColor(R.color.text_black));
        tvName.setPadding(padding, 0, 0, 0);
        header.addView(tvName);
        headerViews.add(header);
    }

    /**
     * Comment rows do nothing when tapped.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void getData(boolean isRefresh) {
        // Asks for page mCurrentPage from the base class, 10 comments a page; the refresh layout
        // handed to the listener is the base class's.
        APIManager.startRequest(mService.getProductComment(mProductId, mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        super.onSuccess(result);
                        // A null result is skipped and the list stays as it was.
                        if (result != null) {
                            dealResult(result);
                        }
                    }
                });
    }
}
