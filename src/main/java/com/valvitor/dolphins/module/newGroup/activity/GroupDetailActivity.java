/*
 * Shows one group post in detail: a header with the author, text, images or video, like and
 * comment counts and liker avatars, above a paged list of comments. The post is fetched once by
 * the intent's postId and memberId and drawn by setHeadData, which stores it in mData for the like
 * and comment handlers. Comments are fetched 20 at a time. Page 1 replaces the list, and later
 * pages are appended when the scroll view asks for more. After the comment dialog reports an item,
 * an EventBus message with action 1 is posted and received here to redraw the header, then
 * comments reload from page 1.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.adapter.GroupCommentAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.config.GroupConstant;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.msg.MsgGroup;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.newGroup.utils.VideoUtils;
import com.valvitor.dolphins.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.dolphins.module.newGroup.view.VideoView;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailActivity extends BaseListActivity {
    private GroupCommentAdapter mAdapter = new GroupCommentAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Last comment page requested, counting from 1; getData moves it before each request, and
     * onError moves it back when a load-more fails.
     */
    private int mCurrentPage;
    /**
     * Post last drawn by setHeadData; it stays null until the detail request succeeds, and the
     * like and comment handlers read it from here.
     */
    private GroupItem mData;
    private String mMemberId;
    private String mPostId;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.layoutImages)
    GroupNinePhotoLayout mLayoutImages;
    @BindView(R.id.tvMenuSave)
    TextView mTvMenuSave;
    @BindView(R.id.tvMenuShare)
    TextView mTvMenuShare;
    @BindView(R.id.tvMenuComment)
    TextView mTvMenuComment;
    @BindView(R.id.tvMenuLike)
    TextView mTvMenuLike;
    @BindView(R.id.layoutMenus)
    LinearLayout mLayoutMenus;
    @BindView(R.id.ivLikeTag)
    ImageView mIvLikeTag;
    @BindView(R.id.layoutLikeUsers)
    LinearLayout mLayoutLikeUsers;
    @BindView(R.id.lineUserLike)
    View mLineUserLike;
    @BindView(R.id.layoutLike)
    RelativeLayout mLayoutLike;
    @BindView(R.id.layoutBottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.videoView)
    VideoView mVideoView;
    /**
     * Read from the intent, defaulting to 0, and only passed through to the comment list request.
     */
    private int mType;


    /**
     * The list's own load-more is off because paging is driven by the scroll view's load-more
     * listener set in initView.
     */
    @Override
    public boolean isLoadMore() {
        return false;
    }

    /**
     * Taps on a comment's avatar, name or text open the comment dialog for that comment; other
     * child ids fall through and do nothing.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.contentText:
                commentClick(mAdapter.getData().get(position));
                break;
        }

    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_group_detail;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    /**
     * Example: a refresh requests page 1, then two load-mores request pages 2 and 3; the page size
     * is fixed at 20.
     */
    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh)
            mCurrentPage = 1;
        else mCurrentPage++;

        APIManager.startRequest(
                mService.commentList(mPostId, 20, mCurrentPage, mType),
                new BaseRequestListener<PaginationEntity<GroupItem.CommentBeansEntity, Object>>(mRefreshLayout) {

                    @Override
                    public void onSuccess(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
                        super.onSuccess(result);
                        dealResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undo the increment so the next load-more asks for the same page again; a
                        // refresh stays on page 1.
                        if (!isRefresh) mCurrentPage--;
                        // Passes true, the value dealResult uses while pages remain, so a failed
                        // page does not end loading.
                        mScrollView.setIsLoadMoreSucceed(true);
                    }
                });

    }

    @Override
    public String getTitleStr() {
        return "详情";
    }

    /**
     * postId keys both the detail and comment requests; memberId is sent only with the detail
     * request.
     */
    @Override
    public void getIntentData() {
        mMemberId = getIntent().getStringExtra("memberId");
        mPostId = getIntent().getStringExtra("postId");
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so getMessage receives MsgGroup events; onDestroy unregisters to balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback is paused and resumed along with the activity, and released for good in
        // onDestroy.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(20)));
        // Nested scrolling is off so the comments scroll with the outer scroll view, whose
        // load-more callback below fetches the next page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mScrollView.setLoadMoreListener(() -> getData(false));
    }

    @Override
    public void initData() {
        super.initData();
        // The detail request shares mRefreshLayout with the comment requests, and its only success
        // step is drawing the header.
        APIManager.startRequest(
                mService.getGroupDetail(mPostId, mMemberId),
                new BaseRequestListener<GroupItem>(mRefreshLayout) {

                    @Override
                    public void onSuccess(GroupItem o) {
                        super.onSuccess(o);
                        setHeadData(o);
                    }
                });

    }

    /**
     * Example: with totalPage 3, pages 1 and 2 leave load-more on and page 3 turns it off; a
     * totalPage of 0 turns it off right after page 1.
     */
    private void dealResult(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }

        if (mCurrentPage >= result.totalPage) {
            mScrollView.setIsLoadMoreSucceed(false);
        } else {
            mScrollView.setIsLoadMoreSucceed(true);
        }
    }

    /**
     * Can run again for the same activity from getMessage, so every listener is set anew and
     * visibility is set explicitly in both the video and image branches.
     */
    private void setHeadData(GroupItem data) {
        mData = data;
        FrescoUtil.setImageSmall(mIvAvatar, data.headImage);
        // Type 1 shows the nickname unchanged; any other type passes it through
        // TextViewUtil.getNickNameStart.
        mTvName.setText(data.type == 1 ? data.nickName : TextViewUtil.getNickNameStart(data.nickName));
        mTvTime.setText(DateUtils.simplifyTime(TimeUtils.string2Date(data.createDate)));
        mTvContent.setText(data.content);
        // A long press copies the whole post text to the clipboard and consumes the event.
        mTvContent.setOnLongClickListener(v -> {
            StringUtil.clipData(GroupDetailActivity.this, data.content);
            return true;
        });
        mTvMenuComment.setText("" + data.commentNum);
        // Passing null opens the dialog for the post itself rather than for a particular comment.
        mTvMenuComment.setOnClickListener(v -> commentClick(null));
        mTvMenuLike.setText(data.praiseNum + "");
        mTvMenuSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManage.saveGroupFile(GroupDetailActivity.this, data);
            }
        });
        mTvMenuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManage.shareGroup(GroupDetailActivity.this, data);
            }
        });

        // A video post hides the image grid and the share action, and sets mTvView to INVISIBLE so
        // it still takes up space.
        if (data.exts.type == GroupConstant.EXT_TYPE.TYPE_VIDEO){
            mVideoView.setVisibility(View.VISIBLE);
            mLayoutImages.setVisibility(View.GONE);
            mTvMenuShare.setVisibility(View.GONE);
            mTvView.setVisibility(View.INVISIBLE);
            VideoUtils.setDetailData(this, mVideoView, data);
        } else {
            mLayoutImages.setData(data.exts.iocUrl);
            mLayoutImages.setDelegate((layout, view, position, model, models) -> {
                ImageUtil.previewImage(layout.getContext(), data.exts.iocUrl, position, true);
            });
            mVideoView.setVisibility(View.GONE);
            mLayoutImages.setVisibility(View.VISIBLE);
            // Share is shown only when there is exactly one image; mTvView is then GONE, otherwise
            // INVISIBLE.
            mTvMenuShare.setVisibility(data.exts.iocUrl.size() == 1 ? View.VISIBLE : View.GONE);
            mTvView.setVisibility(data.exts.iocUrl.size() == 1 ? View.GONE : View.INVISIBLE);
        }

        setLikeView();
        // The bottom area is hidden only when there are no likers and no comments at the same
        // time.
        mLayoutBottom.setVisibility(data.praisePersions.size() <= 0 && data.commentBeans.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    private void commentClick(GroupItem.CommentBeansEntity commentBeansEntity) {
        // When the dialog reports an item, it is broadcast with action 1, which getMessage in this
        // activity handles by redrawing the header; the comments then reload from page 1.
        GroupManage.showCommomGroupDialog(this, mData, commentBeansEntity, item -> {
            EventBus.getDefault().post(new MsgGroup(1, item));
            getData(true);
        });
    }

    @BindView(R.id.ivGroupLike)
    ImageView ivGroupLike;
    @BindView(R.id.tvView)
    TextView mTvView;

    /**
     * Reads mData, so it runs only after setHeadData has stored the post; the like count already
     * set there is written again here.
     */
    private void setLikeView() {
        mTvMenuLike.setText("" + mData.praiseNum);
        mTvMenuLike.setOnClickListener(v -> likeClick());
        mTvMenuLike.setSelected(mData.isLike());
        // The divider between likers and comments is shown only when the post has comments.
        mLineUserLike.setVisibility(mData.commentBeans.size() > 0 ? View.VISIBLE : View.GONE);
        ivGroupLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like icon opens the liker view for this post by postId, separate from the
                // like toggle on mTvMenuLike.
                GroupManage.goLike(GroupDetailActivity.this, mPostId);
            }
        });
        setLikeUser();
    }

    private void likeClick() {
        GroupManage.like(this, mData, mRefreshLayout);
    }

    private void setLikeUser() {
        List<GroupItem.PraisePersionsEntity> list = mData.praisePersions;
        // With no likers the whole like row is hidden, and no avatars are built.
        if (list.size() == 0) {
            mLayoutLike.setVisibility(View.GONE);
        } else {
            mLayoutLike.setVisibility(View.VISIBLE);
            // Old avatars are removed first so redrawing the header does not stack a second set.
            mLayoutLikeUsers.removeAllViews();
            int size = SizeUtils.dp2px(30);
            // Number of avatar slots: screen width minus 160dp, divided by one avatar plus its 4dp
            // right margin. With a 360dp-wide screen that is 200/34 = 5 (integer division), so up
            // to 5 avatars.
            int p = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160)) / (size + SizeUtils.dp2px(4));
            // The loop runs p times but stops early once the like list runs out, so a short list
            // never indexes past its end.
            for (int i = 0; i < p; i++) {
                if (i < list.size()) {
                    GroupItem.PraisePersionsEntity entity = list.get(i);
                    SimpleDraweeView netImageView = new SimpleDraweeView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.setMargins(0, 0, SizeUtils.dp2px(4), 0);
                    mLayoutLikeUsers.addView(netImageView, layoutParams);
                    //圆形
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());
                    // Each avatar gets its own hierarchy with circular rounding before its image
                    // is loaded.
                    RoundingParams roundingParams = RoundingParams.asCircle();
                    builder.setRoundingParams(roundingParams);
                    netImageView.setHierarchy(builder.build());
                    FrescoUtil.setImageSmall(netImageView, entity.headImage);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it touches views; only action 1 is handled, and any
     * other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup message) {
        if (message.getAction() == 1) {
            setHeadData(message.mGroupItem);
        }
    }

}
