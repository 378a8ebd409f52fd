/*
 * Runs a keyword search over groups, showing hot and history keyword tags until a search is made,
 * and then a paged result list. initView reads the keyword from the Intent, builds shared tag
 * layout params, restores the per-user history tags and picks which panel to show; initData
 * fetches hot keywords and adds them as tags. Typing then pressing search, tapping a tag, or
 * tapping the search button all go through search(), which records the history tag, stores the
 * keyword in mKeyword and calls getData(true). getData and dealResult share mCurrentPage with the
 * base list's load-more flow, and the type extra from the Intent decides which service query runs.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.valvitor.dolphins.shared.bean.Keyword;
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

/**
 * Search screen built on BaseListActivity; the base supplies the recycler, refresh layout and
 * mCurrentPage, and this class supplies the adapter, the requests and the empty view.
 */
public class GroupSearchActivity extends BaseListActivity {

    /**
     * Service proxy used by getData for both search queries.
     */
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Current search term; empty means no search has run yet, and initLayout uses that to choose
     * the keyword panel over the result list.
     */
    private String mKeyword = "";

    /**
     * Keyword marked as default by the hot-keyword response; it is shown as the input hint and
     * searched when the search button is tapped with an empty input.
     */
    private String defaKey;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra yields 0, which getData treats as the group search; any other value
        // selects the post search.
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * Boxed, so getData's comparison type == 0 unboxes it; it must be set before the first getData
     * call.
     */
    private Integer type;

    @Override
    public void initView() {
        super.initView();
        getHeaderLayout().setVisibility(View.GONE);
        mAdapter.setShowLoaction(true);
        // Must run before initLayout, which reads mKeyword to decide whether to search at once.
        this.getParam();
        this.mHotKeywordsLayout.removeAllViews();
        // One LayoutParams object, wrap-content width (-2) by 30dp height with 5dp margins on
        // every side. Every tag view that createTagView builds shares it, so it must exist before
        // the history tags below and the hot keywords from initData are created.
        this.mLayoutParams = new FlexboxLayout.LayoutParams(-2, ConvertUtil.dip2px(30));
        int padding = ConvertUtil.dip2px(5);
        this.mLayoutParams.setMargins(padding, padding, padding, padding);
        this.initLayout();

        // History is stored in a preferences file named after GroupSearchAllActivity, with one
        // entry per user id.
        mSpUtils = new SPUtils(GroupSearchAllActivity.class.getName());
        // Logged-out users share one fixed key, so their history is kept together rather than per
        // account.
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }

        // Needs mSpUtils and mUserId set above, because it reads the stored tags through them.
        initHistoryLayout();
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
    }


    @Override
    public void initData() {
        super.initData();
        // The request completes later; tags are appended to mHotKeywordsLayout when results
        // arrive, after initView cleared it.
        APIManager.startRequest(GroupManage.getHotKeyWords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> result) {
                for (Keyword kw : result) {
                    // A keyword with defaultStatus 1 is not shown as a tag; it becomes the hint
                    // and defaKey instead, and if several are marked the last one wins.
                    if (kw.defaultStatus == 1) {
                        mKeywordEt.setHint(kw.keyWord);
                        defaKey = kw.keyWord;
                    } else {
                        mHotKeywordsLayout.addView(createTagView(kw));
                    }

                }
            }
        });
    }

    /* =========================================================================
	 * 历史搜索标签
	 * =========================================================================*/

    private SPUtils mSpUtils;
    private String mUserId;
    /**
     * In-memory history, newest first; addHistoryTag inserts at index 0 and persists only the
     * first ten entries, while this list keeps every tag added during the session.
     */
    private List<String> mHistoryTagList = new ArrayList<>();
    // 历史搜索标记
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;


    /**
     * 初始化 历史搜索的布局
     */
    private void initHistoryLayout() {
        // Clearing and then refilling keeps the same list instance that addHistoryTag updates.
        List<String> tagList = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(tagList);

        initHistoryTag();
    }

    /**
     * 获取本地的标签信息
     */
    private List<String> getLocalTags() {
        List<String> stringList = new ArrayList<>();
        // Stored as one string per user key and turned back into a list with
        // StringUtil.StringToList; a missing or empty value, which is also what removeLocalTag
        // writes, yields an empty list.
        String histroyTag = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(histroyTag)) {
            stringList.addAll(StringUtil.StringToList(histroyTag));
        }
        return stringList;
    }

    /**
     * 初始化 历史标签
     */
    private void initHistoryTag() {
        // With no history the whole header row is hidden instead of showing an empty tag area.
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String tag : mHistoryTagList) {
                // History tags are wrapped in Keyword objects so they reuse createTagView and its
                // click-to-search behaviour.
                mLayoutHistoryTags.addView(createTagView(new Keyword(tag)));
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /* =========================================================================
	 * 热门标签
	 * =========================================================================*/

    // 热搜关键字栏目
    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;


    /**
     * 创建标签TextView
     */
    private TextView createTagView(Keyword keyword) {
        int paddingDP = ConvertUtil.dip2px(12);
        TextView view = new TextView(this);
        // Every tag shares the same LayoutParams instance from initView, so all tags get the same
        // size and margins.
        view.setLayoutParams(this.mLayoutParams);
        view.setTextSize(12.0F);
        view.setBackgroundResource(R.drawable.bg_keyword);
        view.setText(keyword.keyWord);
        view.setPadding(paddingDP, 0, paddingDP, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 标签点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping any tag, hot or history, runs a full search with that tag's text, which
                // also records it in history.
                GroupSearchActivity.this.search(keyword.keyWord);
            }
        });
        // highlight 1 marks a tag as selected with red text; any other value gives normal black
        // text.
        boolean isHightline = keyword.highlight == 1;
        view.setSelected(isHightline);
        view.setTextColor(this.getResources().getColor(isHightline ? R.color.red : R.color.text_black));
        return view;
    }

    /* =========================================================================
	 * 搜索行为
	 * =========================================================================*/
    /**
     * 关键字区域
     */
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;

    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;

    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;

    /**
     * 初始化页面Layout
     */
    void initLayout() {
        // 存在 mKeyword值，搜搜结果显示出来
        if (!this.mKeyword.isEmpty()) {
            this.mKeywordsLayout.setVisibility(View.GONE);
            this.mLayoutContent.setVisibility(View.VISIBLE);
            // A keyword passed in the Intent skips the keyword panel and loads the first page
            // straight away.
            this.getData(true);
        }
        // 不存在 mKeyword值，显示关键字区域
        else {
            this.mKeywordsLayout.setVisibility(View.VISIBLE);
            this.mLayoutContent.setVisibility(View.GONE);
            this.mKeywordEt.requestFocus();
        }
        // 输入框事件处理
        this.mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the input length: shown for any text, hidden when the
                // input is empty.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 输入框回车事件处理
        this.mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key; event can be
                // null for IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        this.mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard follows focus: shown when the input gains focus and hidden when it
                // loses it, which is how clearFocus in search closes it.
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    protected void search(String word) {
        if (word == null) {
            ToastUtil.error("请输入关键词");
        }
        // History is recorded before the query, so a search that returns nothing still appears in
        // history; repeating an existing tag does not move it.
        addHistoryTag(word);

        this.mKeyword = word;
        // Writing the word into the input also covers tag and default-key searches, where the
        // input did not hold it yet.
        this.mKeywordEt.setText(this.mKeyword);
        this.getData(true);
        this.mCleanBtn.setVisibility(View.VISIBLE);
        // Clearing focus hides the keyboard through the focus listener.
        this.mKeywordEt.clearFocus();
        this.mKeywordsLayout.setVisibility(View.GONE);
        this.mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * 添加搜索历史关键词标签
     */
    private void addHistoryTag(String word) {

        // 如果标签存在则不再添加
        for (String tag : mHistoryTagList) {
            // Exact, case-sensitive match; on a duplicate nothing is stored, so the tag keeps its
            // old position.
            if (tag.equals(word)) {
                return;
            }
        }
        mHistoryTagList.add(0, word);
        // 只保存10条最新数据
        int saveStringSize = mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10;
        // Example: with ten stored tags, a new search makes eleven, saveStringSize is 10, and the
        // saved string holds the new word plus the nine newest older ones. subList is a view of
        // mHistoryTagList and is used only to build the string.
        List<String> tempList = mHistoryTagList.subList(0, saveStringSize);
        String saveString = StringUtil.ListToString(tempList);
        mSpUtils.putString(mUserId, saveString);
    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which dealResult fills.
        SearchCategoryDetails item = mAdapter.getItem(position);
        GroupManage.goDetail(this, item);

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    private GroupSearchDetailsAdapter mAdapter = new GroupSearchDetailsAdapter(null);

    @Override
    public void getData(boolean isRefresh) {
        if(isRefresh){
            // A refresh restarts at page 1, and dealResult then replaces the items instead of
            // appending them.
            mCurrentPage = 1;
        }else{
            mCurrentPage ++;
        }
        // type 0 runs the group search and passes the type along; every other type runs the post
        // search over the fixed types string "1,2". Both request 20 items per page.
        if (type == 0) {
            APIManager.startRequest(mService.getGroupSearch(mKeyword,type,
                    mCurrentPage, 20), new BaseRequestListener<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>(mRefreshLayout) {
                @Override
                public void onSuccess(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
                    super.onSuccess(result);
                    dealResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed load-more rolls the page back so the next load-more asks for the
                    // same page. Example: page 3 fails, mCurrentPage returns to 2, and the next
                    // scroll asks for 3 again. A failed refresh leaves the page at 1.
                    if (!isRefresh) {
                        mCurrentPage--;
                        mAdapter.loadMoreFail();
                    }
                }
            });
        } else {
            APIManager.startRequest(mService.getSearchPostByTypes(mKeyword, "1,2",
                    mCurrentPage, 20), new BaseRequestListener<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>(mRefreshLayout) {
                @Override
                public void onSuccess(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
                    super.onSuccess(result);
                    dealResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        mCurrentPage--;
                        mAdapter.loadMoreFail();
                    }
                }
            });
        }
    }

    private void dealResult(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
        // Page 1 replaces the list and reads typeStr from result.ex; later pages only append.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
            mAdapter.setTypeStr(result.ex.typeStr);
        } else {
            mAdapter.addData(result.list);
        }
        // Example: with totalPage 3, loading page 3 ends load-more; a totalPage of 0 also ends it
        // on page 1.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /* =========================================================================
	 * 辅助函数，初始化工具
	 * =========================================================================*/
    private FlexboxLayout.LayoutParams mLayoutParams;

    /**
     * 从 Intent 读取搜索关键字
     */
    void getParam() {
        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            this.mKeyword = this.getIntent().getExtras().getString("keyword");
            // A missing keyword extra becomes "", which keeps mKeyword non-null for initLayout's
            // isEmpty check.
            this.mKeyword = this.mKeyword == null ? "" : this.mKeyword;
        }
    }


    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Focus comes first so the keyboard opens, then the text is cleared and the button hidden.
        this.mKeywordEt.requestFocus();
        this.mKeywordEt.setText("");
        this.mCleanBtn.setVisibility(View.GONE);
    }

    @BindView(R.id.backBtn)
    ImageView mBackBtn;

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @BindView(R.id.tvSearch)
    TextView mTvSearch;

    @OnClick(R.id.tvSearch)
    protected void cancelSearch(){
        // An empty input with a default keyword searches the default once and then clears defaKey;
        // search has already written that keyword into the input, so later taps search the input
        // text.
        if(!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())){
            search(defaKey);
            defaKey = null;
        }else{
            search(mKeywordEt.getText().toString());
        }
    }

    @Override
    public View getEmptyView() {
        return View.inflate(this, R.layout.cmp_no_search_data, null);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_group_all_search;
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }

    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // The top button's visibility is saved so it comes back as it was when the dialog closes,
        // while the menu button is always shown again.
        final int visibility = mIvFabTop.getVisibility();
        mIvFabTop.setVisibility(View.GONE);
        mIvFabMenu.setVisibility(View.GONE);
        HomeMenuDialog dialog = new HomeMenuDialog(this);
        dialog.setOnDismissListener(dialogInterface -> {
            mIvFabMenu.setVisibility(View.VISIBLE);
            mIvFabTop.setVisibility(visibility);
        });
        dialog.show();
    }
    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        removeLocalTag();
    }
    /**
     * 删除本地标签
     */
    private void removeLocalTag() {
        // An empty string makes getLocalTags return no tags on the next load.
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }
}
