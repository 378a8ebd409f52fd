/*
 * Binds MaterialVideoModule items into one row layout that shows either a nine-photo grid or a
 * video player, above author details. convert fills the author header, registers the save and
 * forward buttons as child clicks, and then toggles the grid and the player by getType.
 */
package com.valvitor.dolphins.module.diary.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.model.MaterialVideoModule;
import com.valvitor.dolphins.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;

public class CommunityAdapter extends BaseQuickAdapter<MaterialVideoModule,BaseViewHolder> {
    public static final String TAG = "RecyclerView2List";

    public CommunityAdapter() {
        super(R.layout.item_type_video_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialVideoModule index) {
        setInfoData(helper,index);
        helper.addOnClickListener(R.id.save_tv).addOnClickListener(R.id.forward_tv);
        // The player is visible only for type 2, and the grid only for type 1 with at least one
        // image. Any type other than 1 still goes through setVideoItemData, even when the player
        // is hidden.
        helper.setVisible(R.id.video_item_player,index.getType() == 2);
        // getImages() must not be null for type 1 items, because size() is called on it. For other
        // types, && short-circuits and the images are never read.
        helper.setVisible(R.id.layoutImages,index.getType() == 1 && index.getImages().size() > 0);
        if(index.getType() == 1){
            setImageViews(helper,index);
        }else{
            setVideoItemData(index,helper);
        }
    }

    private void setVideoItemData(final MaterialVideoModule indexTypeModel, BaseViewHolder helper){
        VideoView videoPlayer = helper.getView(R.id.video_item_player);
        videoPlayer.setData(indexTypeModel);
    }

    private void setImageViews(BaseViewHolder holder, MaterialVideoModule model) {
        GroupNinePhotoLayout view = holder.getView(R.id.layoutImages);
        // Three columns. Tapping a photo previews the whole image list, starting at the tapped
        // position.
        view.setNumColumns(3);
        view.setData(model.getImages());
        // The lambda captures the model bound here, so the preview shows the images of the item
        // bound at that time.
        view.setDelegate((layout, view1, position, model1, models) ->
                ImageUtil.previewImage(layout.getContext(), model.getImages(),
                        position, true));
    }

    private void setInfoData(BaseViewHolder helper,MaterialVideoModule data){
        // A null name is shown as empty text.
        helper.setText(R.id.user_name_tv, data.getAuthorName() == null ? "" : data.getAuthorName());
        helper.setText(R.id.send_data_tv,data.showTime);
        // A null content becomes an empty string. Only an empty string hides the text
        // view.
        String content = data.getContent() == null ? "" : data.getContent();
        helper.setVisible(R.id.user_send_content_tv,!TextUtils.isEmpty(content));
        helper.setText(R.id.user_send_content_tv,content);

        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.user_pic_iv),data.getAuthorHeadImage());
    }
}
