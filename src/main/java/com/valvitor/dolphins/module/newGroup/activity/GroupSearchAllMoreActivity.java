/*
 * Screen that searches group posts of one type for a keyword and keeps a search history for each
 * user. The keyword comes from the launching intent or from the edit box. search records it,
 * stores it in mKeyword and calls getData, which asks IGroupService.getGroupSearch for pages of 20
 * and passes each page to dealResult. getData and dealResult share mCurrentPage: page 1 replaces
 * the adapter's rows and later pages append to them. History is saved through SPUtils under the
 * user id, which initView sets up before any user-triggered search can write a tag.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.adapter.GroupSearchDetailsAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.SearchCategory;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.dialog.HomeMenuDialog;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAllMoreActivity extends BaseListActivity {
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.total)
    TextView mTotal;
    TextView mTvSearch;
    private String categoryId, isReferrer;
    /**
     * Current search keyword; getData sends it with every request, and getParam and search
     * overwrite it.
     */
    private String mKeyword = "";
    private SPUtils mSpUtils;
    private String mUserId;
    /**
     * In-memory history, newest first; loaded from SPUtils by initHistoryLayout and added to at
     * the front by addHistoryTag.
     */
    private List<String> mHistoryTagList = new ArrayList<>();
    private GroupSearchDetailsAdapter mAdapter = new GroupSearchDetailsAdapter(null);

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Search type from the "type" extra, 0 when absent, passed unchanged to getGroupSearch.
     */
    private Integer type;
    private String defaKey;
    /**
     * Shared layout for history tags: wrap-content width, 30dp high, 5dp margin on every side.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;

    @Override
    public void getIntentData() {
        super.getIntentData();
        type = getIntent().getIntExtra("type", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        isReferrer = getIntent().getStringExtra("isReferrer");
        // Can be null when the extra is absent; getParam, run from initView, reads the same extra
        // again and turns null into an empty string when the intent has extras.
        mKeyword = getIntent().getStringExtra("keyWord");


    }

    @Override
    public void initView() {
        super.initView();
        // The header from BaseListActivity is hidden; the back button and keyword box in this
        // layout take over its role.
        getHeaderLayout().setVisibility(View.GONE);
        mAdapter.setShowLoaction(true);
        // getParam has to run before initLayout, because initLayout calls isEmpty on mKeyword to
        // decide whether to load results immediately.
        getParam();

        mLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int margin = ConvertUtil.dip2px(5);
        //设置tag间距
        mLayoutParams.setMargins(margin, margin, margin, margin);
        initLayout();
        mSpUtils = new SPUtils(GroupSearchAllMoreActivity.class.getName());
        // History is keyed per user: a logged-in user's id is the SPUtils key, and all guests
        // share the one fixed key below.
        if (SessionUtil.getInstance().isLogin()) {//登录了
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        initHistoryLayout();
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_group_search_all_more;
    }

    /**
     * Replaces the in-memory list with the stored one, so tags from earlier visits count in
     * addHistoryTag's duplicate check.
     */
    private void initHistoryLayout() {
        List<String> localTags = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(localTags);
    }

    // 获取缓存的标签
    private List<String> getLocalTags() {
        List<String> list = new ArrayList<>();
        // Each user's history is one stored string that StringUtil converts to a list; a missing
        // or empty value gives an empty list.
        String s = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(s)) {
            list.addAll(StringUtil.StringToList(s));
        }
        return list;
    }


    @Override
    public View getEmptyView() {
        View emptyView = View.inflate(this, R.layout.cmp_no_search_data, null);
        return emptyView;
    }

    void initLayout() {

        // A keyword from the intent loads the first page right away; without one, the box takes
        // focus so the user can type.
        if (mKeyword != null && !mKeyword.isEmpty()) {
            getData(true);
        } else {
            mKeywordEt.requestFocus();
        }
        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clean button is visible only while the box has text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action or an Enter key event starts a search with the
                // box's text. Returning true consumes the event; any other action is left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The soft keyboard follows focus, so clearFocus in search also hides it.
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Runs a search: records the keyword in history, shows it in the box, reloads from page 1 and
     * drops focus. Called from the editor action and from cancelSearch.
     */
    protected void search(String keyWords) {
        if (keyWords == null) {
            ToastUtil.error("请输入关键词");
        }
        addHistoryTag(keyWords);
        mKeyword = keyWords;
        // setText triggers the TextWatcher, and the clean button is then forced visible.
        mKeywordEt.setText(mKeyword);
        getData(true);
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
    }

    /**
     * 添加搜索历史
     */
    private void addHistoryTag(String tag) {
        // A keyword already in history keeps its position and nothing is written. For example,
        // with ["b","a"], searching "a" leaves the order unchanged.
        for (String s : mHistoryTagList) {
            if (s.equals(tag)) {
                return;
            }
        }
        // New tags go to the front, and only the first 10 are saved. With 11 in memory, subList(0,
        // 10) leaves the oldest out of storage, though it stays in mHistoryTagList until the next
        // initHistoryLayout.
        mHistoryTagList.add(0, tag);
        //最多保存10个
        List<String> historyData = mHistoryTagList.subList(0, mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10);
        String str = StringUtil.ListToString(historyData);
        mSpUtils.putString(mUserId, str);
    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen for the tapped result.
        GroupManage.goDetail(this, mAdapter.getItem(position));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * A refresh resets mCurrentPage to 1; otherwise the page is advanced before the request, so a
     * load-more after page 1 asks for page 2. Page size is always 20.
     */
    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        APIManager.startRequest(mService.getGroupSearch(mKeyword, type, mCurrentPage, 20),
                new BaseRequestListener<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
                        super.onSuccess(result);
                        dealResult(result);
                        // The keyboard is hidden only once results have arrived.
                        KeyboardUtils.hideSoftInput(GroupSearchAllMoreActivity.this);//隐藏键盘
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            mCurrentPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }
        );
    }

    /**
     * Reads the mCurrentPage that getData set. The summary reads 共{total}条 followed by typeStr; a
     * total of 35 gives 共35条 plus the type text. Only page 1 passes typeStr to the adapter.
     */
    private void dealResult(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
        mTotal.setText("共" + result.total + "条" + result.ex.typeStr);
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
            mAdapter.setTypeStr(result.ex.typeStr);
        } else {
            mAdapter.addData(result.list);
        }


        // Load-more ends once the current page reaches totalPage. With totalPage 2, page 1 calls
        // loadMoreComplete and page 2 calls loadMoreEnd.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

    }

    void getParam() {
        Intent intent = getIntent();
        if (null != intent) {
            if (null != intent.getExtras()) {
                mKeyword = getIntent().getExtras().getString("keyWord");
                mKeyword = mKeyword == null ? "" : mKeyword;
            }
        }
    }

    @OnClick({R.id.cleanBtn})
    protected void cleanKeyword() {
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.backBtn})
    protected void onBack() {
        finish();
    }

    /**
     * Search button: an empty box falls back to defaKey once and then clears it; otherwise the
     * typed text is searched.
     */
    @OnClick({R.id.tvSearch})
    protected void cancelSearch() {
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // The top button's visibility is saved so the dismiss listener can restore it exactly,
        // while the menu button always comes back visible.
        int visibility = mIvFabTop.getVisibility();
        mIvFabTop.setVisibility(View.GONE);
        mIvFabMenu.setVisibility(View.GONE);
        HomeMenuDialog dialog = new HomeMenuDialog(this);
        dialog.setOnDismissListener(dialog1 -> {
            mIvFabMenu.setVisibility(View.VISIBLE);
            mIvFabTop.setVisibility(visibility);
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BindView fields and OnClick handlers are attached here through
        // GroupSearchAllMoreActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
