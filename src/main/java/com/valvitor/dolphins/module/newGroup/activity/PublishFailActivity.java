/*
 * Shows why a published post failed review and lets the user resubmit it. onCreate binds the
 * views, reads postId and textTpe from the intent, and then initData fetches the post and fills in
 * the images, dates, reason and content. getIntentData must run before initData, because the
 * request uses postId. resubmit opens PublishPicActivity in edit mode for the same post and closes
 * this screen.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.module.newGroup.view.BlockView;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;

import java.util.ArrayList;

public class PublishFailActivity extends BaseActivity {

    @BindView(R.id.item_image_gv)
    BlockView mImageGv;
    @BindView(R.id.item_content_iv)
    TextView mContentIv;
    @BindView(R.id.item_hour_num_tv)
    TextView mHourNumTv;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.tvAuditDate)
    TextView mTvAuditDate;

    private String postId;
    /**
     * Post type from the intent: 1 means an image post, and resubmit treats any other value as
     * video.
     */
    private int textTpe;
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_fail);
        ButterKnife.bind(this);
        showHeader();
        setLeftBlack();
        setTitle("审核失败原因");
        getIntentData();
        initData();
    }

    private void initData() {
        APIManager.startRequest(mService.getOldPublishData(postId), new BaseRequestListener<SearchCategoryDetails>() {
            @Override
            public void onSuccess(SearchCategoryDetails result) {
                super.onSuccess(result);
                ArrayList<String> strings = new ArrayList<>();
                // Image posts show the update date with the image count and at most the first four
                // images. With imageTotal 7, four thumbnails appear while the text reads 共7张.
                if (result.textTpe == 1) {
                    mHourNumTv.setText(result.updateDate + "    共" + result.imageTotal + "张");
                    if (result.imageTotal > 4) {
                        strings.addAll(result.exts.iocUrl.subList(0, 4));
                    } else {
                        strings.addAll(result.exts.iocUrl);
                    }
                } else {
                    // Other posts show only the date and one cover image from videoImage.
                    mHourNumTv.setText(result.updateDate);
                    strings.add(result.exts.videoImage);
                }
                // BlockView is put in video mode only when textTpe is 0.
                mImageGv.setIsVideo(result.textTpe == 0);
                mImageGv.setImages(strings);
                mTvReason.setText(result.reason);
                mTvAuditDate.setText(result.auditDate);
                mContentIv.setText(result.content);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getIntentData() {
        // The post id travels under "key_library" and goes back under the same key in resubmit.
        postId = getIntent().getStringExtra("key_library");
        textTpe = getIntent().getIntExtra("textTpe", 0);
    }

    @OnClick(R.id.tvResubmit)
    public void resubmit() {
        Intent intent = new Intent(this, PublishPicActivity.class);
        // Both branches set isEdit; only types other than 1 also set key_video.
        if (textTpe == 1) {
            intent.putExtra("isEdit", true);
        } else {
            intent.putExtra("isEdit", true);
            intent.putExtra("key_video", true);
        }
        intent.putExtra("key_library", postId);
        startActivity(intent);
        // Finishing here means backing out of the editor does not return to this failure screen.
        finish();
    }
}
