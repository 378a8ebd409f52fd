/*
 * Shows a one-to-one chat with the member passed in the "data" extra and lets the user send
 * messages to that member. History arrives in batches from getChatMesageList keyed by mIncId. Each
 * batch is reversed, interleaved with date-only entries where DateUtils.isShowMsgTime asks for
 * one, and prepended to the adapter, while sent messages are appended at the end. mIncId is the
 * shared cursor: getData reads it, and addData and onSend write it. Closing the screen posts
 * MsgStatus 16384, which PrivateMessageListActivity answers by reloading its conversation list.
 */
package com.valvitor.dolphins.module.message;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.message.adapter.PrivateMessageDetailAdapter;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.PrivateMessageDetailItemModel;
import com.valvitor.dolphins.shared.bean.PrivateMessageDetailMultiItemModel;
import com.valvitor.dolphins.shared.bean.PrivateMessageUserModel;
import com.valvitor.dolphins.shared.bean.Tag;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.decoration.SpacesItemDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IMessageService;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivateMessageDetailActivity extends BaseListActivity {
    /**
     * Holds the chat rows in display order from top to bottom; history is inserted at index 0 and
     * sent messages at the end.
     */
    PrivateMessageDetailAdapter mAdapter = new PrivateMessageDetailAdapter(null);

    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSend)
    TextView mTvSend;

    private IMessageService mMessageService = ServiceManager.getInstance().createService(IMessageService.class);
    /**
     * Cursor sent with each history request; null on the first load, then set to the incId of the
     * last element of the most recent non-empty batch.
     */
    private String mIncId = null;

    /**
     * Read in getIntentData, before initView and getData dereference it for the title and for
     * every request.
     */
    private PrivateMessageUserModel mMember;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The conversation list subscribes to action 16384 and refetches its first page when it
        // receives this.
        EventBus.getDefault().post(new MsgStatus(16384));
    }

    @Override
    public BaseQuickAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void getIntentData()
    {
        super.getIntentData();
        mMember = (PrivateMessageUserModel) getIntent().getSerializableExtra("data");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position)
    {

    }

    @Override
    public void getData(boolean isRefresh)
    {
        // A one-element array so the anonymous listener can update the previous row's date; it is
        // new on every call, so separator decisions never look at rows from earlier batches.
        final String[] lastMsgTime = {null};
        // With the cursor at "1" no request is made; only the refresh spinner is stopped.
        if ("1".equals(mIncId)) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        APIManager.startRequest(mMessageService.getChatMesageList(mMember.memberId, mIncId), new BaseRequestListener<PaginationEntity<PrivateMessageDetailItemModel, Object>>() {
            @Override
            public void onSuccess(PaginationEntity<PrivateMessageDetailItemModel, Object> result)
            {
                super.onSuccess(result);
                mRefreshLayout.setRefreshing(false);
                addData(result.list);
            }

            private void addData(ArrayList<PrivateMessageDetailItemModel> list)
            {
                // An empty batch leaves the cursor and the list unchanged, so the next pull sends
                // the same cursor again.
                if (0 == list.size()) {
                    return;
                }

                if (1 == list.size() && list.get(0).incId.equals(mIncId)) { //会话列表只有一条聊天记录且一样直接return
                    return;
                }

                ArrayList<PrivateMessageDetailMultiItemModel> temp = new ArrayList<>();
                // Walks the batch from its last element to its first, which reverses it before
                // insertion; for example, a batch [A, B, C] becomes rows C, B, A.
                for (int i = list.size() - 1; i >= 0; i--) {
                    PrivateMessageDetailItemModel itemModel = list.get(i);

                    // The first element visited, which is the batch's last, becomes the next
                    // cursor.
                    if (i == list.size() - 1) {
                        mIncId = itemModel.incId;
                    }

                    // Compares each message with the one placed just above it in this batch; for
                    // the first message visited the previous date is null.
                    if (DateUtils.isShowMsgTime(lastMsgTime[0], itemModel.createDate)) {
                        temp.add(new PrivateMessageDetailMultiItemModel(3, itemModel.createDate));
                    }

                    temp.add(new PrivateMessageDetailMultiItemModel(mMember.memberId, itemModel));
                    lastMsgTime[0] = itemModel.createDate;
                }

                // Prepending keeps the rows already shown below the new batch.
                mAdapter.addData(0, temp);

                if (mAdapter.getData().size() == temp.size()) { //第一次进入聊天室到底部
                    mRecyclerView.smoothScrollToPosition(temp.size() - 1);
                } else {
                    // On later loads the view is nudged 35dp upward rather than jumping to the
                    // inserted rows.
                    mRecyclerView.smoothScrollBy(0, SizeUtils.dp2px(-35));
                }
            }
        });
    }

    @Override
    public boolean isLoadMore()
    {
        // No load-more footer; earlier history is fetched through the pull-to-refresh that calls
        // getData.
        return false;
    }

    @Override
    public void initView()
    {
        super.initView();
        mRecyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10), true));

        TextView tvName = getHeaderLayout().getHeaderTitleTv();
        Tag titleTag = new Tag();
        titleTag.name = mMember.memberTypeStr;
        // The title shows the member's nickname followed by a single tag holding memberTypeStr.
        TextViewUtil.setTagTitle(tvName, mMember.nickName, Arrays.asList(titleTag));

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The send button turns red whenever there is any text and gray when the field is
                // empty again, including after onSend clears it.
                if (charSequence.length() > 0) {
                    mTvSend.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTvSend.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });
        // Runs on every layout pass. The soft keyboard counts as open when the strip hidden below
        // the visible frame is more than a third of the root height; for example, a 1920px root
        // with a visible bottom of 1000px gives 920 > 640.
        mEtContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            boolean isKeyboardShowing = heightDifference > screenHeight / 3;

            // Keeps the newest row in view when the keyboard opens; skipped for an empty list,
            // where size - 1 would be -1.
            if (isKeyboardShowing && (mAdapter.getData().size() != 0)) {
                mRecyclerView.smoothScrollToPosition(mAdapter.getData().size() - 1);
            }
        });
    }

    @Override
    public int getContentLayoutRes()
    {
        return R.layout.activity_private_message_detail;
    }

    @Override
    public String getTitleStr()
    {
        return "";
    }


    @OnClick(R.id.tvSend)
    public void onSend()
    {
        String content = mEtContent.getText().toString();
        // Empty text sends nothing and makes no request.
        if (StringUtils.isEmpty(content)) {
            return;
        }

        APIManager.startRequest(mMessageService.sendChatMsg(mMember.memberId, content), new BaseRequestListener<PrivateMessageDetailItemModel>() {
            @Override
            public void onSuccess(PrivateMessageDetailItemModel result)
            {
                super.onSuccess(result);
                List<PrivateMessageDetailMultiItemModel> list = mAdapter.getData();
                // The new message gets a date entry only when isShowMsgTime judges its createDate
                // far enough from the last row's mTime.
                if (list.size() > 0) {
                    boolean isShowTime = DateUtils.isShowMsgTime(list.get(list.size() - 1).mTime, result.createDate);
                    if (isShowTime) {
                        mAdapter.addData(new PrivateMessageDetailMultiItemModel(3, result.createDate));
                    }
                } else {
                    // In an empty chat, the sent message's incId becomes the cursor for later
                    // history requests.
                    mIncId = result.incId;
                }

                mAdapter.addData(new PrivateMessageDetailMultiItemModel(mMember.memberId, result));
                // Jumps without animation so the sent message is visible at once; the field is
                // cleared only after the request succeeds, so text from a failed send stays in the
                // field.
                mRecyclerView.scrollToPosition(mAdapter.getData().size() - 1);
                mEtContent.setText("");
            }
        });

    }
}
