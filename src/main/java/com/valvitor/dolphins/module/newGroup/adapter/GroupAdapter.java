/*
 * Binds circle feed posts in an image layout or a video layout. convert fills the header, content
 * and counters, then routes media to a nine-photo grid or a list video view. It registers many
 * child-click ids for the owner and draws the liked-by avatar strip and up to five nested
 * comments. Each comment list carries an item-touch listener stored in a view tag, so a rebind can
 * remove the previous one. Taps on a comment's text, avatar or name open a dialog whose callback
 * replaces the post's row with the returned data.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.dolphins.module.newGroup.model.body.Exts;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子Adapter
 */

public class GroupAdapter extends BaseMultiItemQuickAdapter<GroupMultiItemModel, BaseViewHolder> {

  /**
   * Overwritten on every bind, so it holds the data index of the most recently bound row, not of
   * any fixed row.
   */
  private int mPosition;

  public GroupAdapter(List<GroupMultiItemModel> data) {
    super(data);
    addItemType(GroupConstant.EXT_TYPE.TYPE_IMAGE, R.layout.item_group_image);
    addItemType(GroupConstant.EXT_TYPE.TYPE_VIDEO, R.layout.item_group_video);
  }

  @Override protected void convert(BaseViewHolder helper, GroupMultiItemModel item) {
    // indexOf is a linear equals-based scan of mData and gives -1 if the model is absent.
    mPosition = mData.indexOf(item);
    GroupItem groupItem = item.mItem;

    //类型为1时显示完整昵称
    FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, groupItem.headImage);
    // Any type other than 1 shows the shortened form from getNickNameStart instead of the full
    // nickname.
    helper.setText(R.id.tvName,
        item.mItem.type == 1 ? groupItem.nickName : TextViewUtil.getNickNameStart(groupItem.nickName))
        .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(groupItem.createDate)))
        .setText(R.id.tvContent, groupItem.content)
        .setText(R.id.tvMenuComment, groupItem.commentNum + "")
        .setText(R.id.tvMenuLike, groupItem.praiseNum + "");
    switch (item.getItemType()) {
      case GroupConstant.EXT_TYPE.TYPE_IMAGE:
        setImageViews(helper, item.mItem.exts);
        // With exactly one URL the share button is VISIBLE and tvView GONE; with, say, three URLs
        // share is GONE and tvView INVISIBLE, still holding its space.
        helper.getView(R.id.tvMenuShare).setVisibility(item.mItem.exts.iocUrl.size() == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tvView).setVisibility(item.mItem.exts.iocUrl.size() == 1 ? View.GONE : View.INVISIBLE);
        break;
      case GroupConstant.EXT_TYPE.TYPE_VIDEO:
        int position = getData().indexOf(item);
        setVideoView(helper, item.mItem, position);
        // INVISIBLE rather than GONE, so video rows keep the share button's space in the layout.
        helper.getView(R.id.tvMenuShare).setVisibility(View.INVISIBLE);
        break;
    }
    // These ids are reported to the owner's item-child click listener for both row types.
    helper.addOnClickListener(R.id.videoView);
    helper.addOnClickListener(R.id.tvMenuComment);
    helper.addOnClickListener(R.id.tvMenuSave);
    helper.addOnClickListener(R.id.tvMenuShare);
    helper.addOnClickListener(R.id.ivGroupLike);
    helper.addOnClickListener(R.id.layoutLike);
    helper.addOnClickListener(R.id.tvMenuLike);
    helper.addOnClickListener(R.id.tvReadAllComment);
    helper.addOnClickListener(R.id.layoutImages);
    helper.addOnClickListener(R.id.tvContent);

    setLikeView(helper, groupItem);
    setLikeUser(helper, groupItem.praisePersions);
    setCommentView(helper, groupItem, mData.indexOf(item));

    // The bottom block shows when the post has at least one like or at least one comment.
    helper.setVisible(R.id.layoutBottom,
        groupItem.praisePersions.size() > 0 || groupItem.commentBeans.size() > 0);
    TextView tvContent = ((TextView) helper.getView(R.id.tvContent));
    // Returning true consumes the long press so it does not also count as a click after the
    // content is copied to the clipboard.
    tvContent.setOnLongClickListener((view) -> {
      StringUtil.clipData(mContext, item.mItem.content);
      return true;
    });
  }

  //设置视频
  private void setVideoView(BaseViewHolder helper, GroupItem groupItem, int position) {
    VideoView mVideoView = helper.getView(R.id.videoView);
    VideoUtils.setListVideoData(mContext, getRecyclerView(), mVideoView, groupItem, position);
  }

  //设置评论
  private void setCommentView(BaseViewHolder helper, GroupItem groupItem, int groupPosition) {
    helper.addOnClickListener(R.id.rvComment);
    helper.addOnClickListener(R.id.layoutBottom);
    helper.addOnClickListener(R.id.tvContent);

    List<GroupItem.CommentBeansEntity> commentBeans = groupItem.commentBeans;
    helper.setVisible(R.id.rvComment, commentBeans.size() > 0);
    // The "read all" link depends on the total commentNum, not on the loaded list: commentNum 8
    // shows the link, while at most five comments are listed.
    helper.setVisible(R.id.tvReadAllComment, groupItem.commentNum > 5);
    RecyclerView rvComment = helper.getView(R.id.rvComment);
    // A new list holding at most the first five comments, so the nested adapter never shows more
    // than five.
    List<GroupItem.CommentBeansEntity> comments = new ArrayList<>();
    for (int i = 0; i < commentBeans.size() && i < 5; i++) {
      comments.add(commentBeans.get(i));
    }
    GroupCommentAdapter commentAdapter =
        new GroupCommentAdapter(comments);
    rvComment.setAdapter(commentAdapter);
    if (rvComment.getItemDecorationCount() == 0) {
      // Added only when the list has no decoration yet, so rebinding a recycled holder does not
      // stack 20dp spacings.
      rvComment.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(20f)));
    }
    // Keeps the nested list from taking focus in touch mode.
    rvComment.setFocusableInTouchMode(false);
    rvComment.setLayoutManager(new LinearLayoutManager(mContext));
    // The touch listener from the previous bind is removed before a new one is added.
    Object oldListener = rvComment.getTag(R.id.rvComment);
    if (oldListener instanceof RecyclerView.OnItemTouchListener) {
      rvComment.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
    }
    // OnItemChildClickListener is an item touch listener, so it reacts to the child ids that
    // GroupCommentAdapter registers on each comment row.
    OnItemChildClickListener commentListener = new OnItemChildClickListener() {
      @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The position is used to index commentBeans; it matches because the nested list shows the
        // first five entries in the same order.
        if (id == R.id.contentText || id == R.id.ivAvatar
            || id == R.id.tvName) {
          //显示评论/回复弹窗
          GroupManage.showCommomGroupDialog(mContext, groupItem,
              commentBeans.get(position),(item) ->{
                //用回调返回的数据刷新该条目
                int currentPosition = -1;
                for (int i = 0; i < mData.size(); i++) {
                  // Matches on reference identity of the bound GroupItem rather than equals, so
                  // the row is found even after the list has changed.
                  if (mData.get(i).mItem == groupItem) {
                    currentPosition = i;
                    break;
                  }
                }
                // The row is looked up again here, since rows may have shifted since binding.
                if (currentPosition >= 0) {
                  // setData swaps in a new model built from the callback's item and refreshes that
                  // single row.
                  setData(currentPosition, new GroupMultiItemModel(item));
                }
              });
        }
      }
    };
    rvComment.addOnItemTouchListener(commentListener);
    // Saved under the rvComment id tag so the next bind of this holder can find and remove it.
    rvComment.setTag(R.id.rvComment, commentListener);
  }

  //设置图片
  private void setImageViews(BaseViewHolder helper, Exts exts) {
    GroupNinePhotoLayout layoutImages = helper.getView(R.id.layoutImages);
    // The grid gets the URL list, and the delegate opens a preview of the same list at the tapped
    // index.
    layoutImages.setData(exts.iocUrl);
    layoutImages.setDelegate(
        (helper1, view1, position, model, models) -> ImageUtil.previewImage(helper1.getContext(),
            exts.iocUrl, position, true));
  }

  //设置点赞icon
  private void setLikeView(BaseViewHolder helper, GroupItem item) {
    // The separator line shows only when the post has comments.
    helper.setVisible(R.id.lineUserLike, item.commentBeans.size() > 0);
    // The like button's selected state follows isLike, which lets its drawable show liked or not
    // liked.
    helper.getView(R.id.tvMenuLike).setSelected(item.isLike());
  }

  //点赞用户
  private void setLikeUser(BaseViewHolder helper, List<GroupItem.PraisePersionsEntity> likeUsers) {
    LinearLayout layoutLikeUsers = helper.getView(R.id.layoutLikeUsers);
    // With no likes the strip is hidden, and avatars from an earlier bind stay in the layout, only
    // hidden.
    if (likeUsers.size() == 0) {
      helper.setVisible(R.id.layoutLike, false);
    } else {
      helper.setVisible(R.id.layoutLike, true);
      // Clears avatars left from the previous item bound to this recycled holder.
      layoutLikeUsers.removeAllViews();
      //头像大小
      int imageSize = SizeUtils.dp2px(30f);
      // Avatars that fit beside a 160dp reserve. At density 3 on a 1080px screen: (1080 − 480) /
      // (90 + 12) = 5 by integer division.
      int maxUser = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160f)) / (imageSize + SizeUtils.dp2px(4f));
      // At most maxUser avatars are added.
      for (int i = 0; i < maxUser && i < likeUsers.size(); i++) {
        GroupItem.PraisePersionsEntity likeUser = likeUsers.get(i);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(imageSize, imageSize);
        params.setMargins(0, 0, SizeUtils.dp2px(4f), 0);
        FrescoUtil.setImageSmall(simpleDraweeView, likeUser.headImage);
        layoutLikeUsers.addView(simpleDraweeView, params);
        GenericDraweeHierarchyBuilder builder =
            new GenericDraweeHierarchyBuilder(mContext.getResources());
        RoundingParams roundingParams = RoundingParams.asCircle();
        builder.setRoundingParams(roundingParams);
        // Each avatar gets a new hierarchy with circular rounding.
        simpleDraweeView.setHierarchy(builder.build());
      }
    }
  }
}
