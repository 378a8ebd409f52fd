/*
 * Lists direct members a page at a time, with a keyword search box and a member-level filter above
 * the list. getData requests one page using the current keyword and mMemberType, then hands the
 * result to dealResult from BaseListTActivity. Search, the level popup and a successful level
 * change each call getData with refresh set to true. initData loads the level choices into
 * vipTypeInfoList, led by a local entry with a null type, and fetches mMemberList for the change
 * dialog. Tapping a row's level label opens that dialog; tapping elsewhere in the row opens the
 * member's detail screen.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.user.adapter.DirectMemberTypeAdapter;
import com.valvitor.dolphins.module.user.adapter.SaleAmountAdapter;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.ChannelInfo;
import com.valvitor.dolphins.shared.bean.Member;
import com.valvitor.dolphins.shared.bean.VipTypeInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.dialog.ChangeMemberTypeDialog;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PopupWindowManage;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直推会员
 */

public class DirectMemberActiivty extends BaseListTActivity<ChannelInfo> {

    /**
     * Created once per activity and shared by every request this screen makes.
     */
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.tvFilterType)
    TextView mTvFilterType;
    @BindView(R.id.tvFilterTotalCount)
    TextView mTvFilterTotalCount;
    @BindView(R.id.viewYinying)
    View mViewYinying;

    /**
     * mMemberTypeDialog, mWindowManage and mTypeRecyclerView are each built on first use and then
     * reused.
     */
    private ChangeMemberTypeDialog mMemberTypeDialog;
    private List<VipTypeInfo> vipTypeInfoList = new ArrayList<>();
    private RecyclerView mTypeRecyclerView;
    /**
     * Null means no level filter. It is set from the chosen VipTypeInfo in the level popup.
     */
    private Integer mMemberType = null;
    private PopupWindowManage mWindowManage;
    /**
     * Replaced by getChangeMemberTypePower; until that request succeeds, the dialog receives this
     * empty list.
     */
    private List<Member> mMemberList = new ArrayList<>();

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_direct_menber;
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the base header; this screen's own back button calls onBack instead.
        getHeaderLayout().setVisibility(View.GONE);
        initLayout();
    }

    @Override
    public void initData() {
        super.initData();
        getChangeMemberTypePower();

        // Choosing the "all levels" option maps to this local entry with a null vipType. The
        // server's levels are appended after it when the request succeeds.
        vipTypeInfoList.add(new VipTypeInfo(null, "全部等级"));
        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);
                DirectMemberActiivty.this.vipTypeInfoList.addAll(result);
            }
        });

    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelInfo channelInfo = (ChannelInfo) adapter.getItem(position);
        // A null item is ignored, so no dialog or screen opens.
        if (channelInfo == null) {
            return;
        }
        // Only the level label in a row opens the change dialog. Any other clickable part opens
        // the detail screen with the member id, and with the nickname as the title.
        if (view.getId() == R.id.tvLevel) {
            showChangeMemberType(channelInfo);
        } else {
            Intent intent = new Intent(this, DirectMemberDetailActivity.class);
            intent.putExtra("memberId", channelInfo.memberId);
            intent.putExtra("title", channelInfo.nickName);
            startActivity(intent);
        }
    }

    private void showChangeMemberType(ChannelInfo channelInfo) {
        if (mMemberTypeDialog == null) {
            mMemberTypeDialog = new ChangeMemberTypeDialog(this);
            mMemberTypeDialog.setChangeMemberTypeListener(changeMemberTypeListener);
        }
        // The dialog is shown before setData fills it. The current mMemberList is passed on every
        // call, so the reused dialog gets the latest list.
        mMemberTypeDialog.show();
        mMemberTypeDialog.setData(channelInfo, mMemberList);
    }

    private ChangeMemberTypeDialog.ChangeMemberTypeListener changeMemberTypeListener = new ChangeMemberTypeDialog.ChangeMemberTypeListener() {
        @Override
        public void changeMemberType(String memberId, int memberType) {
            // On success the list reloads from page 1 and the allowed-level list is fetched again.
            // mRefreshLayout is handed to the listener.
            APIManager.startRequest(mService.changeMemberType(memberId, memberType), new BaseRequestListener<Object>(mRefreshLayout) {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    ToastUtil.success("修改成功");
                    getData(true);
                    getChangeMemberTypePower();
                }
            });
        }
    };

    @Override
    public BaseQuickAdapter newAdapter() {
        return new SaleAmountAdapter(false);
    }

    @Override
    public void getData(boolean isRefresh) {
        // Page size is 10. The keyword is sent as typed, including an empty string, and
        // mMemberType may be null for all levels. A refresh starts again from the first page.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        APIManager.startRequest(mService.getNextMemberList(mCurrentPage, 10, mKeywordEt.getText().toString(), mMemberType), new BaseRequestListener<PaginationEntity<ChannelInfo, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<ChannelInfo, Object> result) {
                super.onSuccess(result);
                DirectMemberActiivty.this.dealResult(result);
                // Shows the server's total for the whole filtered result, not only the loaded
                // page.
                mTvFilterTotalCount.setText(String.format("合计%s个", result.total));
            }
        });
    }

    private void initLayout() {
        mKeywordEt.requestFocus();
        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the text: it is visible while there is any text and
                // hidden once the text is empty.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard search action and a hardware Enter key trigger search;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Focus drives the soft keyboard, so the clearFocus call in search also hides it.
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, 1);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });

    }


    protected void search() {
        getData(true);
        // The clear button is shown after every search, even when the keyword is empty.
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Clearing the text does not reload the list; the empty keyword is only sent by the next
        // search or filter choice.
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_top_header_back)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.cancelSearch)
    protected void cancelSearch() {
        // Reruns the search with whatever keyword is currently in the box.
        search();
    }


    /**
     * 选择会员等级
     */
    @OnClick(R.id.tvFilterType)
    protected void selectType() {
        // The popup manager is set up once, with the dim view and the full screen width.
        if (mWindowManage == null) {
            mWindowManage = PopupWindowManage.getInstance(this);
            mWindowManage.setYinYing(mViewYinying);
            mWindowManage.setWidth(ScreenUtils.getScreenWidth());
        }
        // Tapping the filter label while the popup is showing only closes it.
        if (mWindowManage.isShowing()) {
            mWindowManage.dismiss();
            return;
        }
        // The level list view is built once; later openings reuse it along with its last
        // selection.
        if (mTypeRecyclerView == null) {
            final DirectMemberTypeAdapter directMemberTypeAdapter = new DirectMemberTypeAdapter();
            directMemberTypeAdapter.setNewData(vipTypeInfoList);

            mTypeRecyclerView = new RecyclerView(this);
            mTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            mTypeRecyclerView.setAdapter(directMemberTypeAdapter);
            mTypeRecyclerView.addItemDecoration(new ListDividerDecoration(this));
            mTypeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Example: picking the first entry sets mMemberType to null, shows "全部等级" on
                    // the label, and reloads page 1 with no level filter.
                    mWindowManage.dismiss();
                    VipTypeInfo bean = directMemberTypeAdapter.getItem(position);
                    mMemberType = bean.vipType;
                    directMemberTypeAdapter.setSelectPosition(position);
                    mTvFilterType.setText(bean.vipTypeStr);
                    getData(true);
                }
            });
        }
        mWindowManage.setSelectView(mTvFilterType);
        mWindowManage.showWindow(mTvFilterType, mTypeRecyclerView);
    }

    /**
     * 获取可修改的会员类型，修改会员类型成功后会重新获取
     */
    private void getChangeMemberTypePower() {
        APIManager.startRequest(mService.getChangeMemberTypePower(), new BaseRequestListener<List<Member>>() {
            @Override
            public void onSuccess(List<Member> result) {
                super.onSuccess(result);
                // The field is replaced, not merged. showChangeMemberType reads it each time the
                // dialog opens.
                mMemberList = result;
            }
        });
    }
}
