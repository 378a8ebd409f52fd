/*
 * 视频播放 (post and tips rows and details, material rows): the GSYVideoPlayer stand-in's player,
 * set up by VideoUtils with GSYVideoOptionBuilder, or by setData for a material-library row.
 * setData shows the entry's first picture as the cover (black when it has none), plays its
 * mediaUrl on a tap, and tags the player with the material list's tag ("RecyclerView2List");
 * when it starts, it takes its row's adapter position as the play position, so the list can
 * release it once that row scrolls away.
 */
package com.valvitor.dolphins.module.newGroup.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.dolphins.module.diary.adapter.CommunityAdapter;
import com.valvitor.dolphins.module.diary.model.MaterialVideoModule;
import com.valvitor.dolphins.shared.util.FrescoUtil;

import java.util.List;

public class VideoView extends StandardGSYVideoPlayer {

    /**
     * Set by setData: the play position is then taken from the enclosing list when playing starts.
     */
    private boolean mPositionFromList;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A list or detail player has no title bar and no fullscreen.
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);
        getFullscreenButton().setVisibility(GONE);
    }

    public void setData(MaterialVideoModule model) {
        SimpleDraweeView cover = new SimpleDraweeView(getContext());
        cover.setHierarchy(FrescoUtil.getGenericDraweeHierarchy(getContext()));
        List<String> images = model.getImages();
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            FrescoUtil.setImage(cover, images.get(0));
        }
        setThumbImageView(cover);
        setThumbPlay(true);
        setPlayTag(CommunityAdapter.TAG);
        setPlayPosition(-1);
        setUp(model.getMediaUrl());
        mPositionFromList = true;
    }

    @Override
    public void startPlayLogic() {
        if (mPositionFromList) {
            setPlayPosition(findListPosition());
        }
        super.startPlayLogic();
    }

    /**
     * The adapter position of the row holding this player, or -1 outside a list.
     */
    private int findListPosition() {
        View child = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                return ((RecyclerView) parent).getChildAdapterPosition(child);
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return -1;
    }
}
