/*
 * Runs the product search screen, which has a keyword panel (hot keywords and per-user history)
 * and a result grid paged by PageManager. onCreate binds the views and starts the hot keyword
 * request. It then builds the adapter and PageManager, and initLayout picks which panel shows.
 * History is read from SPUtils, keyed by user id. Every search path (editor action, tag click,
 * search button) goes through search, which records history, stores mKeyword and refreshes the
 * pager. nextPage fetches results for mKeyword.
 */
package com.valvitor.dolphins.module.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.category.adapter.ProductListAdapter;
import com.valvitor.dolphins.module.transfer.StepSecondActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Keyword;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.component.dialog.HomeMenuDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.PageManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements PageManager.RequestListener {

    /**
     * Cap on stored history tags; addHistoryTag persists at most this many.
     */
    private static final int MAX_TAG_SIZE = 10;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    /**
     * 商品列表
     */
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;

    private IProductService mProductService;
    private ProductListAdapter mAdapter;
    /**
     * Keyword that the hot keyword response flags as default. cancelSearch uses it when the box is
     * empty, then clears it so it applies only once.
     */
    private String defaKey;
    /**
     * Kept non-null, because getParam turns a missing extra into "" and initLayout calls isEmpty
     * on it.
     */
    private String mKeyword = "";
    private PageManager mPageManager;
    /**
     * Shared by every tag view that createTagView builds: wrap-content wide, 30dp high, with a 5dp
     * margin on each side.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;
    /**
     * Preferences file named after StepSecondActivity's class name; each entry maps a user id to a
     * serialized tag list.
     */
    private SPUtils mSpUtils;
    /**
     * Key for history entries; all logged-out users share one fixed key.
     */
    private String mUserId;
    /**
     * In-memory history with the newest first; it is package-visible so HistoryKeywordListener can
     * read and append to it.
     */
    List<String> mHistoryTagList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Reads the keyword extra before initLayout uses it; it touches no views, so it can run
        // before ButterKnife.bind.
        getParam();
        ButterKnife.bind(this);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        // Empties the layout before loadHotKeywords appends the response's tags to it.
        mHotKeywordsLayout.removeAllViews();
        mLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int margin = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(margin, margin, margin, margin);
        loadHotKeywords();
        mAdapter = new ProductListAdapter(this);
        mAdapter.setColumns(2);
        mRecyclerView.setAdapter(mAdapter);
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 4);
        // initLayout and search both call mPageManager, so this build must succeed before they
        // run.
        try {
            mPageManager = PageManager.getInstance().setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setLayoutManager(new GridLayoutManager(this, 2))
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        // Runs after PageManager is built, because a keyword passed in the intent triggers an
        // immediate refresh.
        initLayout();
        mSpUtils = new SPUtils(StepSecondActivity.class.getName());
        // mSpUtils and mUserId must both be set before initHistoryLayout reads the stored tags.
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }

        initHistoryLayout();
    }

    private void initHistoryLayout() {
        // Replaces the in-memory list with the stored list for the current user key.
        List<String> localTags = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(localTags);
        if (localTags.size() < MAX_TAG_SIZE) {
            SessionUtil.getInstance().isLogin();
        }
        initHistoryTag();
        LogUtils.e("不用网络请求，直接拿本地 tag  " + mHistoryTagList.size());
    }

    /**
     * Returns an empty list when the user key has no stored entry; otherwise returns the list
     * parsed by StringUtil.StringToList.
     */
    private List<String> getLocalTags() {
        ArrayList<String> tags = new ArrayList<>();
        String tagsString = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(tagsString)) {
            tags.addAll(StringUtil.StringToList(tagsString));
        }
        return tags;
    }

    final void initHistoryTag() {
        // Rebuilds all tag views from the list; with no history the whole history header is
        // hidden.
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String tag : mHistoryTagList) {
                mLayoutHistoryTags.addView(createTagView(new Keyword(tag)));
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /**
     * Exact duplicates are ignored, so repeating a search neither moves it to the front nor
     * rewrites storage. The tag views are not rebuilt here; a new tag appears only after
     * initHistoryTag runs again.
     */
    private void addHistoryTag(String keyword) {
        for (String tag : mHistoryTagList) {
            if (tag.equals(keyword)) {
                return;
            }
        }
        mHistoryTagList.add(0, keyword);

        int historyListSize = mHistoryTagList.size();
        // With 10 tags already stored, an 11th makes the list 11 long in memory, but only the
        // newest 10 are serialized.
        List<String> tags = mHistoryTagList.subList(0, historyListSize > MAX_TAG_SIZE ? MAX_TAG_SIZE : historyListSize);
        //添加本地列表   最多存十个
        String tagsString = StringUtil.ListToString(tags);
        mSpUtils.putString(mUserId, tagsString);
    }

    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        SessionUtil.getInstance().isLogin();
        removeLocalTag();
    }

    /**
     * Blanks the stored entry, empties mHistoryTagList and hides the history views.
     */
    final void removeLocalTag() {
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    void initLayout() {
        // With an incoming keyword, the result panel opens and a refresh loads results straight
        // away. Otherwise the keyword panel shows and the input takes focus.
        if (!mKeyword.isEmpty()) {
            //显示内容
            mKeywordsLayout.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            // 有关键词，直接进入搜索页面
            mPageManager.onRefresh();
        } else {
            mKeywordsLayout.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            mKeywordEt.requestFocus();
        }
        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows whether the box currently holds text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key; event is null for
                // IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard opens while the box has focus and closes when search clears
                    // that focus.
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadHotKeywords() {
        APIManager.startRequest(this.mProductService.getHotKeywords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> result) {
                // The keyword with defaultStatus 1 becomes the input hint and defaKey instead of a
                // tag; every other keyword becomes a hot tag.
                for (Keyword data : result) {
                    if (data.defaultStatus == 1) {
                        mKeywordEt.setHint(data.keyWord);
                        defaKey = data.keyWord;
                        continue;
                    }
                    TextView tag = createTagView(data);
                    mHotKeywordsLayout.addView(tag);
                }
            }
        });
    }


    /**
     * Builds a clickable tag whose click runs search with the tag's text. A highlight of 1 marks
     * the tag selected and red; any other value leaves it black.
     */
    private TextView createTagView(final Keyword data) {
        int pdLR = ConvertUtil.dip2px(12);
        TextView tag = new TextView(this);
        tag.setLayoutParams(this.mLayoutParams);
        tag.setTextSize(12);
        tag.setBackgroundResource(R.drawable.bg_keyword);
        tag.setText(data.keyWord);
        tag.setPadding(pdLR, 0, pdLR, 0);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(data.keyWord);
            }
        });
        boolean seleted = data.highlight == 1;
        tag.setSelected(seleted);
        tag.setTextColor(getResources().getColor(seleted ? R.color.red
                : R.color.text_black));
        return tag;
    }


    /**
     * Leaves mKeyword at "" when there is no intent or it has no extras.
     */
    void getParam() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        mKeyword = getIntent().getExtras().getString("keyword");
        mKeyword = mKeyword == null ? "" : mKeyword;
    }

    /**
     * With an empty box and a default keyword available, searches the default once and clears it;
     * otherwise searches the box text, even when it is empty.
     */
    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Focus is requested before clearing so the keyboard stays up for the next entry.
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // Saves whether the scroll-to-top button was showing so dismissing the menu restores it
        // exactly; the menu button always comes back visible.
        int visibility = mIvFabTop.getVisibility();
        mIvFabTop.setVisibility(View.GONE);
        mIvFabMenu.setVisibility(View.GONE);
        HomeMenuDialog mDialog = new HomeMenuDialog(this);
        mDialog.setOnDismissListener(dialog -> {
            mIvFabMenu.setVisibility(View.VISIBLE);
            mIvFabTop.setVisibility(visibility);
        });
        mDialog.show();
    }

    protected void search(String keyword) {
        if (keyword == null)
            ToastUtil.error("请输入关键词");
        addHistoryTag(keyword);
        // nextPage builds its request from mKeyword, so mKeyword is set before the refresh.
        // Clearing focus afterwards hides the keyboard through the focus listener.
        mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        mPageManager.onRefresh();
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(
                this.mProductService.search(mKeyword, page),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                    @Override
                    public void onSuccess(final PaginationEntity<SkuInfo, Object> data) {
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mAdapter.getItems().clear();
                        }
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(data.totalPage);
                        mAdapter.addItems(data.list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

}
