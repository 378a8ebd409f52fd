/*
 * Binds social feed rows in one of four layouts, chosen by each model's item type: small image,
 * big image, three images or video. convert first fills the header and counters that every layout
 * shares. It then passes the row to a per-type setter for title, media and image-preview taps, and
 * picks which TextView copies the content on long press. Last, it rebuilds a nested comment list
 * backed by GanhuoCommentAdapter. Child-click ids registered on the holder are reported to
 * whatever item-child listener the owner sets on this adapter.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.model.GanhuoMultiItemModel;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

/**
 * 社交干货Adapter
 */

public class GanhuoAdapter extends BaseMultiItemQuickAdapter<GanhuoMultiItemModel, BaseViewHolder> {

  /**
   * Each constant is paired with a layout, so the value returned by a model's getItemType decides
   * which layout is inflated; convert's switch covers the same four constants.
   */
  public GanhuoAdapter(List<GanhuoMultiItemModel> data) {
    super(data);
    addItemType(GroupConstant.EXT_TYPE.TYPE_IMAGE_SMALL, R.layout.item_ganhuo_small_img);
    addItemType(GroupConstant.EXT_TYPE.TYPE_IMAGE_BIG, R.layout.item_ganhuo_big_img);
    addItemType(GroupConstant.EXT_TYPE.TYPE_IMAGE_THREE, R.layout.item_ganhuo_three_img);
    addItemType(GroupConstant.EXT_TYPE.TYPE_VIDEO, R.layout.item_ganhuo_video);
  }

  @Override protected void convert(BaseViewHolder helper, GanhuoMultiItemModel item) {
    GroupItem groupItem = item.mItem;

    // createDate is parsed by TimeUtils.string2Date and then shortened by DateUtils.simplifyTime
    // for display.
    helper.setText(R.id.tvName, groupItem.nickName)
        .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(groupItem.createDate)));
    FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, groupItem.headImage);
    // The counts are turned into strings because BaseViewHolder.setText with an int argument takes
    // it as a string resource id.
    helper.setText(R.id.tvMenuComment, groupItem.commentNum + "").setText(R.id.tvMenuRead,
        groupItem.browseNum + "");
    helper.addOnClickListener(R.id.tvMenuComment);

    // Stays null for an item type outside the four cases, so no long-press listener is attached
    // for it.
    TextView tvContent = null;
    switch (item.getItemType()) {
      case GroupConstant.EXT_TYPE.TYPE_IMAGE_SMALL:
        setSmallView(helper, groupItem);
        // Only the small-image layout attaches the copy action to the content view; the other
        // layouts attach it to the title view, but each copies item.mItem.content.
        tvContent = helper.getView(R.id.tvContent);
        break;
      case GroupConstant.EXT_TYPE.TYPE_IMAGE_BIG:
        setBigView(helper, groupItem);
        tvContent = helper.getView(R.id.tvTitle);
        break;
      case GroupConstant.EXT_TYPE.TYPE_IMAGE_THREE:
        setThreeView(helper, groupItem);
        tvContent = helper.getView(R.id.tvTitle);
        break;
      case GroupConstant.EXT_TYPE.TYPE_VIDEO:
        // indexOf scans the adapter data with equals and gives -1 when the model is absent;
        // VideoUtils gets this index together with the RecyclerView.
        int position = getData().indexOf(item);
        setVideoView(helper, groupItem, position);
        tvContent = helper.getView(R.id.tvTitle);
        break;
    }

    if (tvContent != null) {
      tvContent.setOnLongClickListener((view) -> {
        StringUtil.clipData(mContext, item.mItem.content);
        return true;
      });
    }
    // When the comment list is empty the view is hidden, but the adapter below is still built.
    helper.setVisible(R.id.rvComment, groupItem.commentBeans.size() > 0);

    RecyclerView rvComment = helper.getView(R.id.rvComment);
    // The holder is recycled across rows, so padding, layout manager and a fresh comment adapter
    // are set on every bind to match the current item.
    rvComment.setPadding(0, SizeUtils.dp2px(13f), 0, SizeUtils.dp2px(10f));
    rvComment.setLayoutManager(new LinearLayoutManager(mContext));
    GanhuoCommentAdapter commentAdapter =
        new GanhuoCommentAdapter(groupItem.commentBeans);
    helper.addOnClickListener(R.id.rvComment);
    rvComment.setAdapter(commentAdapter);
    // The check stops each rebind of a recycled holder from stacking another 15dp spacing
    // decoration.
    if (rvComment.getItemDecorationCount() == 0) {
      rvComment.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(15f)));
    }
  }

  //设置视频
  private void setVideoView(BaseViewHolder helper, GroupItem groupItem, int position) {
    helper.setText(R.id.tvTitle, groupItem.title);
    helper.addOnClickListener(R.id.videoView);
    VideoView mVideoView = helper.getView(R.id.videoView);
    VideoUtils.setListVideoData(mContext, getRecyclerView(), mVideoView, groupItem, position);
  }

  //大图
  private void setBigView(BaseViewHolder helper, GroupItem groupItem) {
    helper.setText(R.id.tvTitle, groupItem.title);
    // Visibility is checked for an empty list, and the image is only loaded when a URL exists.
    helper.setVisible(R.id.ivImage, groupItem.exts.iocUrl.size() > 0);
    helper.addOnClickListener(R.id.ivImage);
    SimpleDraweeView ivImage = helper.getView(R.id.ivImage);
    if (groupItem.exts.iocUrl.size() > 0) {
      // Only the first URL is loaded, with the screen width passed as the target width.
      FrescoUtil.setImage(ivImage, groupItem.exts.iocUrl.get(0), ScreenUtils.getScreenWidth(), 0);
    }
    // Tapping opens a preview of the whole URL list starting at index 0.
    helper.getView(R.id.ivImage)
        .setOnClickListener(v -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, 0, true));
  }

  //3图
  private void setThreeView(BaseViewHolder helper, GroupItem groupItem) {
    helper.setText(R.id.tvTitle, groupItem.title);
    helper.setVisible(R.id.layoutImages, groupItem.exts.iocUrl.size() > 0);
    LinearLayout layoutImages = helper.getView(R.id.layoutImages);
    helper.addOnClickListener(R.id.layoutImages);
    // getChildAt returns null for an index past the layout's child count, so URLs beyond the
    // available image views are skipped.
    for (int i = 0; i < groupItem.exts.iocUrl.size(); i++) {
      SimpleDraweeView ivImage = (SimpleDraweeView) layoutImages.getChildAt(i);
      if (ivImage != null) {
        FrescoUtil.setImageSmall((SimpleDraweeView) ivImage, groupItem.exts.iocUrl.get(i));
        // Copied into an effectively final local so the click lambda can capture the index of its
        // own image.
        int finalI = i;
        ivImage.setOnClickListener(
            v -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, finalI, true));
      }
    }
  }

  //小图
  private void setSmallView(BaseViewHolder helper, GroupItem groupItem) {
    helper.setText(R.id.tvTitle, groupItem.title)
        .setText(R.id.tvContent, TextViewUtil.delHTMLTag(groupItem.content));
    // The first URL is read without a size check, so a small-image item needs at least one URL.
    FrescoUtil.loadRvItemImg(helper, R.id.ivImage, groupItem.exts.iocUrl.get(0));
    helper.addOnClickListener(R.id.ivImage);
    helper.getView(R.id.ivImage)
        .setOnClickListener(v -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, 0, true));
  }
}
