package com.valvitor.dolphins.module.newGroup.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.util.FrescoUtil;

/**
 * 视频帖: sets a post's video (exts.iocUrl[0], with exts.videoImage as its cover) on a player,
 * in a detail screen or in a list row, and releases a list's video once its row scrolls away.
 */
public class VideoUtils {
    private static final String LIST_TAG = "VideoUtils";

    /**
     * A tap on the cover plays the post's video.
     */
    public static void setDetailData(Activity activity, VideoView videoView, GroupItem item) {
        new GSYVideoOptionBuilder()
                .setUrl(getVideoUrl(item))
                .setThumbImageView(newCover(activity, item))
                .setThumbPlay(true)
                .build(videoView);
    }

    /**
     * As setDetailData, for the row of the item at position (its index in the adapter's data)
     * in recyclerView; the player is tagged with that list and row for setListAutoRelease.
     */
    public static void setListVideoData(Context context, RecyclerView recyclerView, VideoView videoView, GroupItem item, int position) {
        new GSYVideoOptionBuilder()
                .setUrl(getVideoUrl(item))
                .setThumbImageView(newCover(context, item))
                .setThumbPlay(true)
                .setPlayTag(getListTag(recyclerView))
                .setPlayPosition(position)
                .build(videoView);
    }

    /**
     * Releases the video playing in this list when its row has scrolled out of sight.
     */
    public static void setListAutoRelease(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                GSYVideoManager manager = GSYVideoManager.instance();
                int playPosition = manager.getPlayPosition();
                if (playPosition < 0 || !getListTag(rv).equals(manager.getPlayTag())
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                // Rows are counted from the adapter's data, after its header views.
                int headerCount = rv.getAdapter() instanceof BaseQuickAdapter
                        ? ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount() : 0;
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition() - headerCount;
                int last = layoutManager.findLastVisibleItemPosition() - headerCount;
                if (playPosition < first || playPosition > last) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }

    private static String getListTag(RecyclerView recyclerView) {
        return recyclerView == null ? LIST_TAG : LIST_TAG + System.identityHashCode(recyclerView);
    }

    private static String getVideoUrl(GroupItem item) {
        if (item.exts == null || item.exts.iocUrl == null || item.exts.iocUrl.isEmpty()) {
            return null;
        }
        return item.exts.iocUrl.get(0);
    }

    private static SimpleDraweeView newCover(Context context, GroupItem item) {
        SimpleDraweeView cover = new SimpleDraweeView(context);
        cover.setHierarchy(FrescoUtil.getGenericDraweeHierarchy(context));
        if (item.exts != null && item.exts.videoImage != null) {
            FrescoUtil.setImage(cover, item.exts.videoImage);
        }
        return cover;
    }
}
