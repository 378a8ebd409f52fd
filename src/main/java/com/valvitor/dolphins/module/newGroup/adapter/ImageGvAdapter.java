/*
 * Grid adapter for choosing media for a post. In image mode it shows up to nine chosen images plus
 * a trailing add tile; in video mode it shows one tile, either the add-video icon or the chosen
 * video's cover. Each delete icon removes its entry and notifies the CallBack. Tapping a tile
 * previews the image, previews the video, or asks the CallBack to add media, depending on mode and
 * delete-icon visibility.
 */
package com.valvitor.dolphins.module.newGroup.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.activity.VideoPreViewActivity;
import com.valvitor.dolphins.module.newGroup.utils.FileUtils;
import com.valvitor.dolphins.module.newGroup.utils.StringUtils;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

import java.util.ArrayList;

public class ImageGvAdapter extends BasicAdapter<String> {

    /**
     * Fixed at construction; it selects the rules used in getCount, binding and click handling.
     */
    private final boolean isVideo;
    /**
     * Cover URL sent to the video preview only when the video is not a content URI.
     */
    private final String mediaUrl;
    private CallBack callBack;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ImageGvAdapter(Context mContext, ArrayList<String> dataList, boolean isVideo, String dMediaUrl, boolean isUrl) {
        super(mContext, dataList);
        this.isVideo = isVideo;
        this.mediaUrl = dMediaUrl;
    }

    @Override
    protected void onBindView(LazyHolder holder, final String mData, final int position) {
        final SimpleDraweeView ivPreview = holder.get(R.id.item_iv_preview);
        final ImageView ivDelete = holder.get(R.id.item_delete_iv);

        final LinearLayout layoutVideoCover = holder.get(R.id.video_cover_ll);
        if (isVideo) {
            doDealVideo(mData, position, ivPreview, ivDelete, layoutVideoCover);
        } else {
            doDealNotVideo(mData, position, ivPreview, ivDelete);
        }

        // Removes by the position captured at bind time, then rebinds every tile so the add tile
        // and count follow the shorter list. removeData is called in image mode as well as video
        // mode.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData().remove(position);
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.removeData();//通知隐藏掉视频
                }
            }
        });
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon's visibility separates a real image from the add tile, because
                // doDealNotVideo hides it only on the add tile or when the list is empty.
                if (ivDelete.getVisibility() == View.VISIBLE && !isVideo) {
                    //如果删除图标是显示的才执行预览，否则执行添加
                    toImagePreView(position, getData());
                } else {
                    // With no CallBack set, tapping the add tile or a video does nothing.
                    if (callBack != null) {
                        if (isVideo && !TextUtils.isEmpty(mData)) {//有视频了就预览视频
                            toVideoPreView(mData);
                        } else {
                            callBack.onAddNewCallBack(isVideo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Results return to the hosting Activity with request code 1004; context must be an Activity
     * or the cast throws ClassCastException.
     */
    private void toVideoPreView(String fileUrl) {
        Intent intent = new Intent(context, VideoPreViewActivity.class);
        if (!fileUrl.startsWith("content")) {//不是相册视频，传视频封面数据
            intent.putExtra("key_mdiaurl", mediaUrl);
        }
        intent.putExtra("key", fileUrl);
        ((Activity) context).startActivityForResult(intent,1004);
    }

    private void doDealVideo(String mData, int position, SimpleDraweeView ivPreview, ImageView ivDelete, LinearLayout layoutVideoCover) {
        // A non-empty list means a video is chosen. Gallery content: URIs get a first-frame bitmap
        // from FileUtils, and other strings load as an image URI. An empty list shows the
        // add-video icon with the delete icon and cover bar hidden.
        if (!StringUtils.isNullOrEmpty(getData())) {
            layoutVideoCover.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            if (mData.startsWith("content:")) {
                ivPreview.setImageBitmap(FileUtils.getVideoFirst(context, Uri.parse(mData)));
            } else {
                ivPreview.setImageURI(mData);
            }
        } else {
            ivDelete.setVisibility(View.GONE);
            layoutVideoCover.setVisibility(View.GONE);
            ivPreview.setImageResource(R.drawable.icon_add_video);
        }

    }

    private void doDealNotVideo(String mData, int position, SimpleDraweeView ivPreview, ImageView ivDelete) {
        if (StringUtils.isNullOrEmpty(getData())) {
            ivPreview.setImageResource(R.drawable.icon_add_small);
            ivDelete.setVisibility(View.GONE);
        } else {
            // Below nine images, the last position is the extra add tile from getCount; for
            // example, 3 images give 4 tiles and position 3 is the add tile. At exactly nine there
            // is no add tile and every tile shows an image.
            if (getData().size() < 9) {
                if (position == getCount() - 1) {
                    ivPreview.setImageResource(R.drawable.icon_add_small);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    loadImageUrlOrUri(mData, ivPreview);
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
            if (getData().size() == 9) {
                loadImageUrlOrUri(mData, ivPreview);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toImagePreView(int currentItem, ArrayList<String> data) {
        ArrayList<String> mUriList = new ArrayList<>();//需要转File
        for (String mUri : data) {
            // Each entry is parsed as a Uri and resolved to a file through activity, so
            // setActivity must be called before any image preview is tapped.
            mUriList.add(UploadManager.uri2File(Uri.parse(mUri), activity).getPath());
        }
        ImageUtil.previewImage(context, mUriList, currentItem, false);
    }

    @Override
    public int getCount() {
        // Video mode always has exactly one tile, whether or not a video is chosen.
        if (isVideo) {//只取第一位
            return 1;
        }
        if (StringUtils.isNullOrEmpty(getData())) {
            return 1;
        }
        // While under nine, one add tile is appended: 5 images give 6 tiles, and 9 give 9.
        if (getData().size() < 9) {//<9张图片
            return getData().size() + 1;
        } else {//==9张图片
            return 9;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void loadImageUrlOrUri(String mData, SimpleDraweeView ivPreview) {
        if (mData.startsWith("content")) {//如果是相册数据显示URI
            ivPreview.setImageURI(mData);
        } else {
            FrescoUtil.setImage(ivPreview, mData);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_img_gv;
    }

    /**
     * Implemented by the hosting screen. onAddNewCallBack is asked for media of the given kind,
     * and removeData is called after each delete.
     */
    public interface CallBack {

        void onAddNewCallBack(boolean isVideo);

        void removeData();
    }
}
