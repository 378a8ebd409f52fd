/*
 * Runs a group-wide search screen with a keyword panel (server hot keywords plus per-user search
 * history) and a results list of categories. initView reads an optional "keyword" extra, builds
 * the shared tag layout params, wires the input box and loads history from SharedPreferences under
 * the user's key. initData then fetches hot keywords. Tag taps, the keyboard search action and the
 * search button all go through search(), which records history, sets mKeyword, swaps the keyword
 * panel for the results panel and calls getData. getData requests results for mKeyword and
 * replaces the adapter contents.
 */
package com.valvitor.dolphins.module.newGroup.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.valvitor.dolphins.module.newGroup.adapter.GroupSearchaAllAdapter;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.SearchCategory;
import com.valvitor.dolphins.shared.basic.BaseListActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Keyword;
import com.valvitor.dolphins.shared.component.dialog.HomeMenuDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.StringUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAllActivity extends BaseListActivity {
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;

    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Shared by every tag view from createTagView: wrap width, 30dp high and 5dp margin on each
     * side. It is built in initView before any tag can be created.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;
    /**
     * Current query. getParam turns a missing or null extra into "", and an empty value means the
     * keyword panel is shown instead of results.
     */
    private String mKeyword = "";
    private SPUtils mSpUtils;
    private String mUserId;
    private List<String> mHistoryTagList = new ArrayList<>();
    /**
     * Keyword the server marks as default. It becomes the input hint and is searched by the search
     * button when the box is empty.
     */
    private String defaKey;
    /**
     * Starts with no data; results arrive through setNewData in getData.
     */
    private GroupSearchaAllAdapter mAdapter = new GroupSearchaAllAdapter(null, this);


    @Override
    public void initView() {
        super.initView();
        getHeaderLayout().setVisibility(View.GONE);
        // Must run before initLayout, which decides from mKeyword whether to load results at once.
        getParam();
        mHotKeywordsLayout.removeAllViews();
        mLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtil.dip2px(30));
        int margin = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(margin, margin, margin, margin);

        initLayout();
        // The preferences file is named after this class, so every user shares one file and
        // entries are told apart by the mUserId key.
        mSpUtils = new SPUtils(GroupSearchAllActivity.class.getName());
        // Search history is stored per user; guests share one key
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        // Needs mSpUtils and mUserId, so it comes after both are set.
        initHistoryLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // An item with defaultStatus 1 becomes the hint and defaKey; if several have it, the last
        // one wins. Every other item becomes a tappable tag in mHotKeywordsLayout, which initView
        // emptied.
        APIManager.startRequest(GroupManage.getHotKeyWords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> group) {
                for (Keyword k : group) {
                    if (k.defaultStatus == 1) {
                        mKeywordEt.setHint(k.keyWord);
                        defaKey = k.keyWord;
                    } else {
                        mHotKeywordsLayout.addView(createTagView(k));
                    }
                }
            }
        });
    }

    private void initHistoryLayout() {
        List<String> list = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(list);
        initHistoryTag();
    }

    /**
     * History is stored as one string and converted by StringUtil into a list; a missing or empty
     * value gives an empty list.
     */
    private List<String> getLocalTags() {
        List<String> historyTag = new ArrayList<>();
        String tag = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(tag)) {
            historyTag.addAll(StringUtil.StringToList(tag));
        }
        return historyTag;
    }

    /**
     * An empty history hides the whole history section. Otherwise the tags are rebuilt from
     * scratch in list order, which is newest first because addHistoryTag inserts at index 0.
     */
    private void initHistoryTag() {
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String item : mHistoryTagList) {
                mLayoutHistoryTags.addView(createTagView(new Keyword(item)));
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a label whose tap runs search with its keyword. A highlight of 1 selects it and
     * colours it red; any other value leaves it unselected and black.
     */
    private TextView createTagView(final Keyword keyword) {
        final int hr = ConvertUtil.dip2px(12);

        TextView labelTV = new TextView(this);
        labelTV.setLayoutParams(mLayoutParams);
        labelTV.setTextSize(12f);
        labelTV.setBackgroundResource(R.drawable.bg_keyword);

        labelTV.setText(keyword.keyWord);
        labelTV.setPadding(hr, 0, hr, 0);

        labelTV.setGravity(Gravity.CENTER_VERTICAL);
        labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(keyword.keyWord);
            }
        });
        boolean isHighlight = keyword.highlight == 1;
        labelTV.setSelected(isHighlight);
        labelTV.setTextColor(getResources().getColor(isHighlight ? R.color.red : R.color.text_black));
        return labelTV;
    }

    /**
     * With a keyword from the intent, this shows the results panel and loads at once; otherwise it
     * shows the keyword panel and focuses the input. Listeners are wired either way.
     */
    void initLayout() {
        if (!mKeyword.isEmpty()) {
            mKeywordsLayout.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            getData(true);
        } else {
            mKeywordsLayout.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            mKeywordEt.requestFocus();
        }

        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box has text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search action or a hardware Enter key, where event may be null.
                // Returning true consumes the action.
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
                // The soft keyboard follows focus, so the clearFocus call in search() also hides
                // it.
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Order matters: mKeyword must be set before getData, which reads it for the request.
     */
    protected void search(String keyword) {
        if (keyword == null) {
            ToastUtil.error("请输入关键词");
        }
        addHistoryTag(keyword);
        mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        getData(true);
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * A keyword already in the list is ignored and not moved to the front. A new keyword goes to
     * the head and at most the first ten entries are saved. For example, with ten entries plus a
     * new one, the new one and the first nine are saved, so the oldest is dropped.
     */
    private void addHistoryTag(String str) {
        boolean isExist = false;
        for (String tag : mHistoryTagList) {
            if (tag.equals(str)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        mHistoryTagList.add(0, str);
        // Only the 10 most recent tags are persisted
        List<String> strings = mHistoryTagList.subList(0, mHistoryTagList.size() > 10 ?
                10 : mHistoryTagList.size());
        String tags = StringUtil.ListToString(strings);
        mSpUtils.putString(mUserId, tags);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchCategory mItem = mAdapter.getItem(position);
        // Only the moreBtn child acts. It opens the per-category list, passing the type, the
        // categoryId, the category name under "isReferrer" and the current keyword.
        if (view.getId() == R.id.moreBtn) {
            Intent intent = new Intent(this, GroupSearchAllMoreActivity.class);
            intent.putExtra("type", mItem.category.type);
            intent.putExtra("categoryId", mItem.category.categoryId);
            intent.putExtra("isReferrer", mItem.category.name);
            intent.putExtra("keyWord", mKeyword);
            startActivity(intent);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isLoadMore() {
        // false: one request returns all categories at once.
        return false;
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // The whole result list replaces the adapter contents rather than being appended.
        APIManager.startRequest(mService.getGroupAllSearch(mKeyword), new BaseRequestListener<List<SearchCategory>>(mRefreshLayout) {
            @Override
            public void onSuccess(List<SearchCategory> group) {
                super.onSuccess(group);
                mAdapter.setNewData(group);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    void getParam() {
        Intent intent = getIntent();
        // With no extras, mKeyword keeps its initial "".
        if (null != intent && null != intent.getExtras()) {
            mKeyword = getIntent().getExtras().getString("keyword");
            mKeyword = (mKeyword == null) ? "" : mKeyword;
        }
    }

    /**
     * Clears and refocuses the box. The results panel stays visible until the next search.
     */
    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    /**
     * With an empty box and a default keyword, this searches the default once and clears defaKey,
     * so later taps on an empty box search the empty text. Otherwise it searches the box text.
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

    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // Both FABs are hidden while the menu dialog is open. On dismiss the menu button returns
        // and the top button gets back the visibility it had before.
        final int fabTopVisibility = mIvFabTop.getVisibility();
        mIvFabTop.setVisibility(View.GONE);
        mIvFabMenu.setVisibility(View.GONE);
        HomeMenuDialog homeMenuDialog = new HomeMenuDialog(this);
        homeMenuDialog.setOnDismissListener(dialogInterface -> {
            mIvFabMenu.setVisibility(View.VISIBLE);
            mIvFabTop.setVisibility(fabTopVisibility);
        });
        homeMenuDialog.show();
    }

    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        removeLocalTag();
    }

    /**
     * Stores an empty string, which getLocalTags reads as no history, then clears the in-memory
     * list and the views.
     */
    private void removeLocalTag() {
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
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
}
