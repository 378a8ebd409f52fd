/*
 * Binds one search-result post into an item_group_search_details row. It picks a thumbnail (the
 * video cover for video posts, otherwise the first iocUrl entry), shows the video marker and date,
 * sets the icon margins, and fills the name and content views according to the post's type. The
 * isShowLoaction flag and typeStr are set by the owner and read on every convert call, so changing
 * them only affects rows bound afterwards.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

public class GroupSearchDetailsAdapter extends BaseQuickAdapter<SearchCategoryDetails, BaseViewHolder> {

  /**
   * When true, the icon gets a 10dp left margin and R.id.name gets a source label; when false, the
   * left margin is 0 and the name view is left as it was.
   */
  private boolean isShowLoaction;

  public void setShowLoaction(boolean showLoaction) {
    isShowLoaction = showLoaction;
  }

  public void setTypeStr(String str) {
    typeStr = str;
  }

  private String typeStr;

  public GroupSearchDetailsAdapter(@Nullable List<SearchCategoryDetails> data) {
    super(R.layout.item_group_search_details,data);
  }

  @Override
  protected void convert(BaseViewHolder helper, SearchCategoryDetails item) {

    if (item.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO){
      FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivIcon),item.exts.videoImage);
    }else {
      FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivIcon),item.exts.iocUrl.get(0));

    }
    helper.setVisible(R.id.videoImage,item.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO);
    helper.setText(R.id.createDate,item.createDate);
    FrameLayout flIcon = helper.getView(R.id.flIcon);
    // The cast assumes flIcon's parent is a LinearLayout. Margins are dp converted to pixels, so
    // 10dp becomes 30px on a 3x-density screen.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flIcon.getLayoutParams();
    if (isShowLoaction) {
      layoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
    } else {
      layoutParams.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
    }
    flIcon.setLayoutParams(layoutParams);

    // Types 0 to 2 show the HTML-stripped content, and types 3 and 4 show the stripped title. Any
    // other type leaves name and content untouched, so a recycled view keeps its previous text.
    switch (item.type) {
      case 0:
        // Inside case 0, item.type == 0 is always true, so the label depends only on isReferrer: 1
        // gives the superior's-share text, anything else gives the own-share text.
        if (isShowLoaction) helper.setText(R.id.name, item.type == 0 && item.isReferrer == 1 ? "上级分享" : "我的分享");
        helper.setText(R.id.content, TextViewUtil.delHTMLTag(item.content));
        break;
      case 1:
        if (isShowLoaction) helper.setText(R.id.name, "示例官方");
        helper.setText(R.id.content,TextViewUtil.delHTMLTag(item.content));
        break;
      case 2:
        if (isShowLoaction) helper.setText(R.id.name, "素材库");
        helper.setText(R.id.content,TextViewUtil.delHTMLTag(item.content));
        break;
      // Case 3 has no break, so it continues into case 4: the content is set a second time and the
      // name is set to typeStr when the flag is on.
      case 3:
        helper.setText(R.id.content,TextViewUtil.delHTMLTag(item.title));
      case 4:
        helper.setText(R.id.content,TextViewUtil.delHTMLTag(item.title));
        if (isShowLoaction) helper.setText(R.id.name, typeStr);
    }

  }
}
