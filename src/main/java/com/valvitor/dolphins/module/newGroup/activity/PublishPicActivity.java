/*
 * Builds a post from the typed text and either picked pictures or one video with an optional
 * cover, then sends it for review. onCreate reads the extras and then either fetches the old post
 * with loadOldData or goes straight to initAdapter. In the edit case the grid adapter is created
 * only after the old entries and mMediaUrl are in place. Pickers report back through
 * onActivityResult, which edits mData, mMediaUrl or mCoverUri and refreshes the grid. publish
 * turns the entries into urls with upload, packs them into an Exts, and only then calls
 * publishInfo, closing the screen on success.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.adapter.ImageGvAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.module.newGroup.model.body.Exts;
import com.valvitor.dolphins.module.newGroup.model.body.PublishInfoBody;
import com.valvitor.dolphins.module.newGroup.view.MyGrildView;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 发布图文 / 发布视频: text plus up to 9 pictures, or one video with its cover. Extras: "type" (the
 * post type, GroupConstant.POST_TYPE), "categoryId", "key_video"; "isEdit" with "key_library" (the
 * post id) reloads a post that failed review to resubmit it. Local files are uploaded (pictures
 * compressed by Luban) before the post is sent.
 */
public class PublishPicActivity extends BaseActivity {
    /**
     * Request codes tell apart the four kinds of result that come back to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1001;
    private static final int REQUEST_VIDEO = 1002;
    private static final int REQUEST_COVER = 1003;
    private static final int REQUEST_VIDEO_PREVIEW = 1004;
    /**
     * Only shown as the bound in the counter text, for example "12/500"; the shown code doesn't
     * cut the input to this length.
     */
    private static final int MAX_LENGTH = 500;

    EditText mInputCodeEt;
    MyGrildView mGvPicOrVideo;
    LinearLayout videoLl;
    RelativeLayout videoCoverRl;
    SimpleDraweeView ivCoverPreview;
    ImageView ivCoverDelete;
    TextView mLength;
    TextView mTvVideoTitle;

    /**
     * One service serves three calls: the old-post request, the file uploads and the final
     * publishInfo.
     */
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private ImageGvAdapter mAdapter;
    /**
     * Picked pictures or the video: content:// or file:// uris, or the urls of a reloaded post
     * (for a reloaded video, its cover url, with the video's own url in mMediaUrl).
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Server url of a video that is already uploaded, from a reloaded post. While it is set,
     * publish sends it as it is instead of uploading mData.get(0). Picking, resetting or removing
     * the video clears it.
     */
    private String mMediaUrl;
    /**
     * Null or empty means no cover; publish then sends videoImage as null.
     */
    private String mCoverUri;
    private boolean isVideo;
    /**
     * mType and mCategoryId start from the extras and are replaced by the reloaded post's own
     * values.
     */
    private int mType;
    private String mCategoryId;
    /**
     * Null for a new post; it is set only on the edit path and goes into the body as postId.
     */
    private String mPostId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pic);
        ButterKnife.bind(this);
        isVideo = getIntent().getBooleanExtra("key_video", false);
        mType = getIntent().getIntExtra("type", 0);
        mCategoryId = getIntent().getStringExtra("categoryId");
        setTitle(isVideo ? "发布视频" : "发布图文");
        setLeftBlack();
        getHeaderLayout().setRightText("发布");
        // The header's "发布" text is the only place that starts publish.
        getHeaderLayout().setOnRightClickListener(v -> publish());

        mTvVideoTitle.setText(isVideo ? "添加视频" : "添加图片（最多9张）");
        videoLl.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mInputCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, including spaces that publish trims later: "ab " shows
                // "3/500".
                mLength.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivCoverDelete.setOnClickListener(v -> setCover(null));
        // Starts the cover area empty, with the add icon shown and the delete button hidden.
        setCover(null);

        if (getIntent().getBooleanExtra("isEdit", false)) {
            mPostId = getIntent().getStringExtra("key_library");
            loadOldData();
        } else {
            initAdapter();
        }
    }

    private void initAdapter() {
        // mMediaUrl is passed as it is at this moment, so the edit path calls this only after
        // loadOldData has filled it.
        mAdapter = new ImageGvAdapter(this, mData, isVideo, mMediaUrl, false);
        mAdapter.setActivity(this);
        mAdapter.setCallBack(new ImageGvAdapter.CallBack() {
            @Override
            public void onAddNewCallBack(boolean video) {
                if (video) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    startActivityForResult(Intent.createChooser(intent, "选择视频"), REQUEST_VIDEO);
                } else {
                    // Asks only for the free slots: with 4 pictures in the grid, at most 5 more
                    // can be picked.
                    ImageUtil.choicePhoto(PublishPicActivity.this, 9 - mData.size(), REQUEST_IMAGE);
                }
            }

            @Override
            public void removeData() {
                if (isVideo) {
                    // Once the old video is gone, publish must upload whatever mData holds instead
                    // of resending the old url.
                    mMediaUrl = null;
                }
            }
        });
        mGvPicOrVideo.setAdapter(mAdapter);
    }

    private void loadOldData() {
        APIManager.startRequest(mService.getOldPublishData(mPostId), new BaseRequestListener<SearchCategoryDetails>(this) {
            @Override
            public void onSuccess(SearchCategoryDetails result) {
                super.onSuccess(result);
                if (result != null) {
                    mType = result.type;
                    mCategoryId = result.categoryId;
                    mInputCodeEt.setText(result.content);
                    // isVideo comes from the intent, not from the post, so the old post is read as
                    // a video only when key_video was passed.
                    if (result.exts != null && isVideo) {
                        if (result.exts.iocUrl != null && !result.exts.iocUrl.isEmpty()) {
                            mMediaUrl = result.exts.iocUrl.get(0);
                            // The grid shows the cover if there is one, else the video url.
                            // mMediaUrl keeps the real video url, so the grid entry is never
                            // uploaded.
                            mData.add(result.exts.videoImage != null ? result.exts.videoImage : mMediaUrl);
                        }
                        setCover(result.exts.videoImage);
                    } else if (result.exts != null && result.exts.iocUrl != null) {
                        // Old picture urls are kept as they are; upload passes "http" entries
                        // through unchanged.
                        mData.addAll(result.exts.iocUrl);
                    }
                }
                // This runs even when result is null, which gives an empty grid.
                initAdapter();
            }
        });
    }

    public void addCoverClick(View view) {
        // A single picture is picked for the cover; it comes back as REQUEST_COVER.
        ImageUtil.choicePhoto(this, 1, REQUEST_COVER);
    }

    private void setCover(String uri) {
        mCoverUri = uri;
        // An empty string counts as no cover, the same as null.
        ivCoverDelete.setVisibility(TextUtils.isEmpty(uri) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(uri)) {
            ivCoverPreview.setImageResource(R.drawable.icon_add_small);
        } else {
            ivCoverPreview.setImageURI(uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, and the grid is not refreshed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE: {
                ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedImages(data);
                if (paths != null) {
                    for (String path : paths) {
                        // The grid holds at most 9 entries: with 7 entries and 4 picked, only the
                        // first 2 are added.
                        if (mData.size() < 9) {
                            mData.add(toUri(path));
                        }
                    }
                }
                break;
            }
            case REQUEST_VIDEO:
                if (data != null && data.getData() != null) {
                    // A new video replaces any old one. Clearing mMediaUrl makes publish upload
                    // the new local uri.
                    mData.clear();
                    mData.add(data.getData().toString());
                    mMediaUrl = null;
                }
                break;
            case REQUEST_COVER: {
                ArrayList<String> paths = BGAPhotoPickerActivity.getSelectedImages(data);
                if (paths != null && !paths.isEmpty()) {
                    setCover(toUri(paths.get(0)));
                }
                break;
            }
            case REQUEST_VIDEO_PREVIEW:
                // "重置" on the preview: the video is dropped.
                mData.clear();
                mMediaUrl = null;
                break;
        }
        // mAdapter is still null while an edit's old post is loading.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A picked file as the media store's content:// uri when it has one (the grid shows those),
     * else as a file:// uri.
     */
    private String toUri(String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0)).toString();
            }
        } catch (RuntimeException e) {
            // no media store entry: a file uri below
        }
        return Uri.fromFile(new File(path)).toString();
    }

    private void publish() {
        // Trimmed, so text made only of spaces is refused.
        String content = mInputCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.error("请输入内容");
            return;
        }
        // Only video posts need media; a picture post with no pictures sends an empty iocUrl list.
        if (isVideo && mData.isEmpty()) {
            ToastUtil.error("请添加视频");
            return;
        }
        Observable<Exts> extsObservable;
        if (isVideo) {
            // The video file is uploaded without compression.
            Observable<String> video = mMediaUrl != null ? Observable.just(mMediaUrl) : upload(mData.get(0), false);
            // The cover is compressed like a picture; "" marks no cover and becomes null below.
            Observable<String> cover = TextUtils.isEmpty(mCoverUri) ? Observable.just("") : upload(mCoverUri, true);
            // zip waits for both urls; a failed upload ends the chain before publishInfo, so no
            // post is sent.
            extsObservable = Observable.zip(video, cover, (videoUrl, coverUrl) -> {
                Exts exts = new Exts();
                exts.type = GroupConstant.EXT_TYPE.TYPE_VIDEO;
                exts.iocUrl = new ArrayList<>();
                exts.iocUrl.add(videoUrl);
                exts.videoImage = TextUtils.isEmpty(coverUrl) ? null : coverUrl;
                return exts;
            });
        } else {
            // Works on a copy of mData so later grid changes don't touch the upload. concatMap
            // uploads one file at a time, keeping iocUrl in grid order.
            extsObservable = Observable.fromIterable(new ArrayList<>(mData))
                    .concatMap(entry -> upload(entry, true))
                    .toList()
                    .map(urls -> {
                        Exts exts = new Exts();
                        exts.type = GroupConstant.EXT_TYPE.TYPE_IMAGE;
                        exts.iocUrl = new ArrayList<>(urls);
                        return exts;
                    })
                    .toObservable();
        }
        // type: 1 pictures, 0 video (as a post's textTpe); postType: the post type.
        APIManager.startRequest(extsObservable.flatMap(exts -> {
                    PublishInfoBody body = new PublishInfoBody(mCategoryId, isVideo ? 0 : 1, content, exts, mType);
                    // Null for a new post; the reloaded post's id for a resubmission.
                    body.postId = mPostId;
                    return mService.publishInfo("posts/publishInfo", body);
                }),
                new BaseRequestListener<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);
                        ToastUtil.success("发布成功，请等待审核");
                        // The screen closes only after the server accepts the post.
                        finish();
                    }
                });
    }

    /**
     * The url of an entry: a url as it is, a local file uploaded (uploadImageNew, with the app's
     * version; pictures compressed first).
     */
    private Observable<String> upload(String entry, boolean compress) {
        // Also matches "https", so any server url is kept without uploading.
        if (entry.startsWith("http")) {
            return Observable.just(entry);
        }
        // fromCallable delays the file conversion and compression until subscription, and any
        // exception it throws becomes an error of the stream.
        return Observable.fromCallable(() -> {
            File file = UploadManager.uri2File(Uri.parse(entry), this);
            // Pictures go through Luban first; a video file is sent unchanged.
            return compress ? Luban.with(this).load(file).get() : file;
        })
                .flatMap(file -> mService.uploadImageNew(RequestBody.create(MediaType.parse("text/plain"), getVersionName()),
                        MultipartBody.Part.createFormData("file", file.getName(),
                                RequestBody.create(MediaType.parse(compress ? "image/jpeg" : "application/octet-stream"), file))))
                .map(result -> {
                    // A failed upload becomes an error, which stops the whole publish chain.
                    if (result.isFail()) {
                        throw new RuntimeException(result.message);
                    }
                    return result.data.url;
                });
    }

    private String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Falls back to "" when versionName is null or the package can't be found.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
