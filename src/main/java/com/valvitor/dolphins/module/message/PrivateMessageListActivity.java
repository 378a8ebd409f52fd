/*
 * Lists the user's private-message conversations, with a name search and a header that can show
 * one separately fetched conversation. getData loads a page of conversations. When no search term
 * is set it also requests that header conversation, which setNormalHeaderData renders; with a
 * search term it shows the search header and cancel button instead. Tapping a row or the header
 * conversation opens PrivateMessageDetailActivity, and the MsgStatus 16384 event that screen posts
 * on close reloads page one. The EventBus registration made in onCreate is released in onDestroy.
 */
package com.valvitor.dolphins.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.module.message.adapter.PrivateMessageAdapter;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.PrivateMessageItemModel;
import com.valvitor.dolphins.shared.bean.PrivateMessageUserModel;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IMessageService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateMessageListActivity extends BaseListActivity {
    private PrivateMessageAdapter mAdapter = new PrivateMessageAdapter(null);
    private IMessageService mMessageService = ServiceManager.getInstance().createService(IMessageService.class);

    /**
     * Two header views that are swapped in as the adapter header depending on whether a search is
     * active.
     */
    private View mHeaderNormalView;
    private View mHeaderSearchView;

    private SimpleDraweeView mIvHeaderAvatar;
    private TextView mTvHeaderTag;
    private TextView mTvHeaderMsgCount;
    private TextView mTvHeaderName;
    private TextView mTvHeaderContent;
    private TextView mTvHeaderTime;
    private LinearLayout mLayoutSuperior;

    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;

    /**
     * Current search term; null or empty means the normal listing without a search.
     */
    private String mSearchName;
    /**
     * Page counter, reset to 1 on a full load and advanced on every other load.
     */
    private int mCurrentPage = 1;

    /**
     * Last header conversation returned by getSuperiorMessages; stays null until that request
     * succeeds.
     */
    private PrivateMessageItemModel mSuperiorMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        PrivateMessageItemModel model = mAdapter.getData().get(position);
        // Opens the chat with the conversation's fromMember.
        goPmDetail(model.fromMember);
    }

    @Override
    public BaseQuickAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void initView()
    {
        super.initView();
        // The header views must be inflated before setNormalHeaderData installs the normal header;
        // at this point mSuperiorMessage is still null, so this call only sets the header and
        // hides the cancel button.
        initHeaderNormalView();
        initHeaderSearchView();
        initSearchView();

        setNormalHeaderData();
    }

    @Override
    public boolean isLoadMore()
    {
        return false;
    }

    @Override
    public void getData(boolean showLoading)
    {
        // When showLoading is true the load restarts at page 1 and replaces the list; when false
        // it moves to the next page and appends, so from page 2 a call with false requests page 3.
        if (showLoading) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }
        // The search term is sent unchanged, including null when no search is active.
        APIManager.startRequest(mMessageService.getChatMsgList(mSearchName, mCurrentPage), new BaseRequestListener<PaginationEntity<PrivateMessageItemModel, Object>>() {
            @Override
            public void onSuccess(PaginationEntity<PrivateMessageItemModel, Object> result)
            {
                super.onSuccess(result);
                mRefreshLayout.setRefreshing(false);
                // Uses the showLoading value captured when the request started.
                if (showLoading) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
            }
        });

        // The header request is made only for the normal listing; an empty term and a null term
        // both count as no search.
        if (StringUtils.isEmpty(mSearchName)) {
            APIManager.startRequest(mMessageService.getSuperiorMessages(), new BaseRequestListener<PrivateMessageItemModel>() {
                @Override
                public void onSuccess(PrivateMessageItemModel result)
                {
                    // Stores the result and redraws the header from it.
                    mSuperiorMessage = result;
                    setNormalHeaderData();
                }

                @Override
                public void onError(Throwable e)
                {
                    // An error whose message contains "顶点" hides the superior block. Other errors
                    // leave the header unchanged, as does an error without a message.
                    if (e.getMessage() != null && e.getMessage().contains("顶点")) {
                        setNoSuperiorHeader();
                    }
                }
            });
        } else {
            // During a search, the cancel button is shown and the search header replaces the
            // normal header.
            mTvCancel.setVisibility(View.VISIBLE);
            mAdapter.setHeaderView(mHeaderSearchView);
        }

    }

    @Override
    public int getContentLayoutRes()
    {
        return R.layout.activity_private_message_list;
    }

    @Override
    public String getTitleStr()
    {
        return "私信";
    }

    private void goPmDetail(PrivateMessageUserModel messageUser)
    {
        Intent intent = new Intent(this, PrivateMessageDetailActivity.class);
        intent.putExtra("data", messageUser);
        startActivity(intent);
    }

    private void searchData(String content)
    {
        mSearchName = content;
        getData(true);
    }

    private void initSearchView()
    {
        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Accepts the keyboard's search action or an Enter key event; keyEvent may be null,
            // hence the check before reading its key code.
            if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchData(mEtSearch.getText().toString());
                // Returning true consumes the action.
                return true;
            }
            return false;
        });

        // Cancel hides the keyboard and the cancel button, clears the term, and reloads page one;
        // if that load's header request succeeds, the normal header comes back.
        mTvCancel.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(PrivateMessageListActivity.this);
            mTvCancel.setVisibility(View.GONE);
            mEtSearch.setText("");
            mSearchName = null;
            getData(true);
        });
    }

    private void initHeaderSearchView()
    {
        mHeaderSearchView = View.inflate(this, R.layout.view_rm_header_search, null);
    }


    private void initHeaderNormalView()
    {
        mHeaderNormalView = View.inflate(this, R.layout.view_rm_header_normal, null);
        mIvHeaderAvatar = mHeaderNormalView.findViewById(R.id.ivAvatar);
        mTvHeaderTag = mHeaderNormalView.findViewById(R.id.tvTag);
        mTvHeaderName = mHeaderNormalView.findViewById(R.id.tvName);
        mTvHeaderTime = mHeaderNormalView.findViewById(R.id.tvTime);

        mTvHeaderMsgCount = mHeaderNormalView.findViewById(R.id.tvMsgCount);
        mTvHeaderContent = mHeaderNormalView.findViewById(R.id.tvContent);

        mLayoutSuperior = mHeaderNormalView.findViewById(R.id.layoutSuperior);
    }

    private void setNormalHeaderData()
    {
        // Reinstalls the normal header, replacing the search header if one is set, and hides
        // cancel.
        mAdapter.setHeaderView(mHeaderNormalView);
        mTvCancel.setVisibility(View.GONE);
        // The header block is filled only when a header conversation has been loaded; otherwise
        // the block keeps its current visibility.
        if (mSuperiorMessage != null) {
            mLayoutSuperior.setVisibility(View.VISIBLE);
            mTvHeaderName.setText(mSuperiorMessage.fromMember.nickName);
            mTvHeaderTag.setText(mSuperiorMessage.fromMember.memberTypeStr);
            mTvHeaderTime.setText(DateUtils.getPmTimeSpanByNow2(mSuperiorMessage.createDate));
            mTvHeaderContent.setText(mSuperiorMessage.content);
            TextViewUtil.setMsgCount(mTvHeaderMsgCount, mSuperiorMessage.newMessages);
            // The lambda reads mSuperiorMessage when tapped, so it opens the conversation that was
            // loaded most recently.
            mHeaderNormalView.findViewById(R.id.layoutItemPm).setOnClickListener(view -> {
                goPmDetail(mSuperiorMessage.fromMember);
            });

            FrescoUtil.setImageSmall(mIvHeaderAvatar, mSuperiorMessage.fromMember.headImage);
        }
    }

    private void setNoSuperiorHeader()
    {
        // Keeps the normal header but hides its header conversation block.
        mAdapter.setHeaderView(mHeaderNormalView);
        mLayoutSuperior.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgStatus event)
    {
        // Only action 16384, which the chat screen posts when it closes, triggers a reload; other
        // actions are ignored.
        if (event.getAction() == 16384) {
            getData(true);
        }
    }
}
