/*
 * Shows one comment with its replies, and lets the user reply to that comment or delete a reply.
 * Intent extras supply the comment, its group item, the comment and post ids, and a starting reply
 * count. getData asks IGroupService for a page of replies. dealResult then either replaces the
 * list and fills the header from the page's ex entry, or appends to it. A successful reply reloads
 * the list and a successful deletion trims it; both post Event.changeComment on EventBus for other
 * subscribers. Most methods are BaseListActivity hooks.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.adapter.ReplyCommentAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage.GroupListener;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage.deleteCommentListener;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.GroupItem.CommentBeansEntity;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.ListeningScrollView;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ReplyCommentActivity extends BaseListActivity {
  @BindView(R.id.scrollView)
  ListeningScrollView mScrollView;
  @BindView(R.id.ivAvatar)
  SimpleDraweeView mIvAvatar;
  @BindView(R.id.tvName)
  TextView mTvName;
  @BindView(R.id.tvComment)
  TextView mTvComment;
  @BindView(R.id.tvTime)
  TextView mTvTime;
  @BindView(R.id.tvCommentTitle)
  TextView mTvCommentTitle;
  @BindView(R.id.etContent)
  EditText mEtContent;
  @BindView(R.id.tvSubmit)
  TextView mTvSubmit;
  /**
   * Starts with null data and is filled by dealResult; deleteComment reads rows back from it by
   * position.
   */
  private ReplyCommentAdapter mAdapter = new ReplyCommentAdapter(null);
  private CommentBeansEntity mComment;
  private GroupItem mGroupItem;
  /**
   * Only seeds the title until the first page arrives; dealResult then replaces the title using
   * the server's total.
   */
  private int mCommentNum;
  @BindView(R.id.tvCount)
  TextView mTvCount;
  private String mCommentId;
  private String mPostId;
  private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void getIntentData() {
    super.getIntentData();
    mComment = (CommentBeansEntity) getIntent().getSerializableExtra("comment");
    mGroupItem = (GroupItem) getIntent().getSerializableExtra("group");
    // Defaults to 0 when the caller passes no count, so the initial title starts with 0.
    mCommentNum = getIntent().getIntExtra("commentNum", 0);
    mCommentId = getIntent().getStringExtra("commentId");
    mPostId = getIntent().getStringExtra("postId");
  }

  @Override
  public String getTitleStr() {
    return mCommentNum + "条回复";
  }

  @Override
  public boolean isLoadMore() {
    return false;
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, final int position) {
    // Only the delete icon inside a row triggers an action; taps elsewhere in the row do nothing
    // here.
    if (view.getId() == R.id.ivDelete) {
      deleteComment(position);
    }
  }

  private void deleteComment(final int position) {
    // The row is read before the request, so the id sent is the tapped item's; on success that
    // same position is removed from the adapter.
    CommentBeansEntity commentBeansEntity = (CommentBeansEntity) mAdapter.getData().get(position);
    // Uses the post id from the group extra, not mPostId, so the group extra must be present for
    // deletion.
    GroupManage.deleteComment(this, mGroupItem.postId, commentBeansEntity.commentId, new deleteCommentListener() {
      @Override
      public void onSucceed() {
        mAdapter.remove(position);
        EventBus.getDefault().post(new EventMessage(Event.changeComment));
      }

      @Override
      public void onError(String message) {
        ToastUtil.error(message);
      }
    });
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean isRefresh) {
    // Refresh resets to page 1; otherwise the next page is requested, 20 replies at a time. For
    // example, three non-refresh calls after a refresh request pages 2, 3 and 4.
    if (isRefresh) {
      mCurrentPage = 1;
    } else {
      mCurrentPage++;
    }
    APIManager.startRequest(mService.getCommentReplyList(mPostId, mCommentId, 20, mCurrentPage), new BaseRequestListener<PaginationEntity<CommentBeansEntity, CommentBeansEntity>>(mRefreshLayout) {
      @Override
      public void onSuccess(PaginationEntity<CommentBeansEntity, CommentBeansEntity> result) {
        super.onSuccess(result);
        dealResult(result);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // After an error the scroll view is left in the same load-more state that dealResult sets
        // when pages remain.
        mScrollView.setIsLoadMoreSucceed(true);
      }
    });
  }

  private void dealResult(PaginationEntity<CommentBeansEntity, CommentBeansEntity> result) {
    // Page 1 replaces the list. It is the only page that refreshes the header comment and the
    // title, using result.ex and result.total.
    if (mCurrentPage == 1) {
      mAdapter.setNewData(result.list);
      setHeardCommentData(result.ex, result.total);
      setTitle(result.total + "条回复");
    } else {
      mAdapter.addData(result.list);
    }
    // Reaching the last page switches load-more off. With totalPage 3, pages 1 and 2 leave it on
    // and page 3 turns it off; a result with totalPage 0 turns it off on page 1.
    if (mCurrentPage >= result.totalPage) {
      mScrollView.setIsLoadMoreSucceed(false);
    } else {
      mScrollView.setIsLoadMoreSucceed(true);
    }
  }

  private void setHeardCommentData(CommentBeansEntity ex, int total) {
    FrescoUtil.setImageSmall(mIvAvatar, ex.headImage);
    mTvName.setText(ex.nickName);
    mTvComment.setText(ex.content);
    // createDate is parsed to a Date and then shortened by DateUtils.simplifyTime for display.
    mTvTime.setText(DateUtils.simplifyTime(TimeUtils.string2Date(ex.createDate)));
    // The section heading depends on whether any replies exist: a total of 0 picks the first
    // label, and any other total picks the second.
    mTvCommentTitle.setText(total == 0 ? "抢先评论" : "最新评论");
  }

  @Override
  public View getEmptyView() {
    TextView textView = new TextView(this);
    textView.setText("暂无评论");
    textView.setTextColor(getResources().getColor(R.color.text_gray));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    // A fixed height of 244dp, converted to pixels for the current screen, gives the empty message
    // a block of that size.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(244));
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  @OnClick(R.id.tvSubmit)
  public void onViewClicked() {
    // Sends the typed text as a reply to mComment within mGroupItem. On success it clears the
    // input, hides the keyboard, reloads from page 1 and posts changeComment; on failure it only
    // shows the message.
    GroupManage.commomGroup(this, mGroupItem, mComment, mEtContent.getText().toString(), new GroupListener<GroupItem>() {
      @Override
      public void onSucceed(GroupItem result) {
        mEtContent.setText("");
        KeyboardUtils.hideSoftInput(ReplyCommentActivity.this);
        getData(true);
        EventBus.getDefault().post(new EventMessage(Event.changeComment));
      }

      @Override
      public void onError(String msg) {
        ToastUtil.error(msg);
      }
    });
  }

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_reply_comment;
  }
}
