/*
 * Shows one diary book: a header with the owner's profile, creation date, diary count and preview
 * images, then a paged list of its diaries in a chosen time order. The launch extras set the mode.
 * mNotOneself picks the "open" endpoints, hides the edit and write controls, shows the product bar
 * at the top and is passed to the adapter. A refresh loads both the book and the diary page, while
 * later pages load only diaries. Event bus messages about edits reload the screen, and a
 * successful diary add closes it.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.adapter.DiaryAdapter;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.model.DiaryModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.module.product.ServiceProductDetailActivity;
import com.valvitor.dolphins.shared.basic.BaseListTActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiaryBookDetailActivity extends BaseListTActivity<DiaryModel> {

    @BindView(R.id.ivSkuThumb)
    SimpleDraweeView mIvSkuThumb;
    /**
     * Read from the "bookId" extra and sent with every book request and list request.
     */
    private String mBookId;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvSkuName)
    TextView mTvSkuName;

    @BindView(R.id.tvMoney)
    TextView mTvMoney;

    @BindView(R.id.layoutTopSku)
    RelativeLayout mLayoutTopSku;

    @BindView(R.id.tvWrite)
    TextView mTvWrite;
    private View mRlUser;
    private SimpleDraweeView mIvAvater;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvData;
    private TextView mTvDiaryNum;
    private TextView mTvEdit;
    /**
     * mBook and mDiaryBookModel both take the same book on every header refresh. mBook goes to the
     * edit router. mDiaryBookModel guards the write and product actions, which show an error or do
     * nothing until the first book response arrives.
     */
    private DiaryBookModel mBook;
    private IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    private TextView mTvSort;
    /**
     * mOrderBy is the value sent to the server and isDesc is the flag the sort button flips. The
     * sort listener changes both together, so they always agree.
     */
    private String mOrderBy = "desc";//排序：asc:正序,desc:倒序
    private boolean isDesc = true;
    private String mMemberId;
    /**
     * True when viewing another member's book. It picks the open URLs and hides the owner-only
     * controls.
     */
    private boolean mNotOneself;
    private LinearLayout mLayoutImage;
    private DiaryBookModel mDiaryBookModel;
    /**
     * From the "index" extra. When true, a tap on the owner row does not open the member note
     * index.
     */
    private boolean mIndex;

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Every listed id opens the tapped diary. Taps on any other child id match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.recyclerView://防止点到子ITEM无效
            case R.id.tvLike://防止点到子ITEM无效
            case R.id.tvReadNum:
            case R.id.tvDiaryStatusStr:
            case R.id.tvDiaryConent:
            case R.id.tvCommentContent:
            case R.id.tvData:
            case R.id.tvServerDate:
            case R.id.tvDiaryIndex:
                gotoDetail(i);
                break;
        }
    }

    private void gotoDetail(int i) {
        DiaryModel item = (DiaryModel) mAdapter.getItem(i);
        Intent intent = new Intent(this, DiaryDetailActivity.class);
        // noteMemberId is the author taken from the item, and memberId is the one this screen was
        // opened with. notOneself is passed on unchanged.
        intent.putExtra("noteId", item.noteId);
        intent.putExtra("noteMemberId", item.memberId);
        intent.putExtra("memberId", mMemberId);
        intent.putExtra("notOneself", mNotOneself);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter newAdapter() {
        // The adapter is created with no data, so its items come only from getData results.
        DiaryAdapter diaryAdapter = new DiaryAdapter(null);
        return diaryAdapter;
    }

    @Override
    public String getTitleStr() {
        return "日记本详情";
    }

    @Override
    public void getData(boolean isRefresh) {
        // Only a refresh reloads the book header. Requests for later pages skip it.
        if (isRefresh) {
            // The open endpoint serves another member's book and the plain one serves the viewer's
            // own.
            String url = mNotOneself ? "memberNote/open/getNoteBook" : "memberNote/getNoteBook";
            APIManager.startRequest(mService.getNoteBook(url, mBookId, mMemberId),
                    new BaseRequestListener<DiaryBookModel>(mRefreshLayout) {
                        @Override
                        public void onSuccess(DiaryBookModel result) {
                            super.onSuccess(result);
                            mBook = result;
                            mDiaryBookModel = result;
                            setHeaderData(result);
                        }
                    });
        }
        // The diary list request runs on every call, asking for ten items at mCurrentPage ordered
        // by mOrderBy. Both the book listener and the list listener receive mRefreshLayout.
        String url = mNotOneself ? "memberNote/open/getNoteList" : "memberNote/getNoteList";
        APIManager.startRequest(
                mService.getNoteList(url, 10, mCurrentPage, mBookId, mOrderBy, mMemberId),
                new BaseRequestListener<PaginationEntity<DiaryModel, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<DiaryModel, Object> result) {
                        super.onSuccess(result);
                        dealResult(result);
                    }
                });
    }

    @Override
    public void initHeaderViews(List<View> headerViews) {
        super.initHeaderViews(headerViews);
        // The header is inflated here and its views are kept in plain fields through findViewById.
        // setHeaderData later fills them from each book response.
        View view = View.inflate(this, R.layout.view_diary_book_detail_header, null);
        mIvAvater = view.findViewById(R.id.ivAvatar);
        mTvName = view.findViewById(R.id.tvName);
        mTvLevel = view.findViewById(R.id.tvLevel);
        mTvData = view.findViewById(R.id.tvDate);
        mTvDiaryNum = view.findViewById(R.id.tvDiaryNum);
        mTvEdit = view.findViewById(R.id.tvEdit);
        mLayoutImage = view.findViewById(R.id.layoutImage);
        mTvSort = view.findViewById(R.id.tvSort);
        mTvEdit.setVisibility(mNotOneself ? View.GONE : View.VISIBLE);
        mRlUser = view.findViewById(R.id.rlUser);
        mTvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: starting at desc, one tap sets isDesc to false, sends "asc" and shows
                // the ascending label. getData(true) then reloads the header and the list in the
                // new order.
                isDesc = !isDesc;
                mOrderBy = isDesc ? "desc" : "asc";
                mTvSort.setText(isDesc ? "时间倒序" : "时间正序");
                mCurrentPage = 1;
                getData(true);
            }
        });
        // mBook is read when the click happens, so the router gets the book from the latest
        // refresh.
        mTvEdit.setOnClickListener(
                l -> DiaryRouterManager.editDiaryBook(DiaryBookDetailActivity.this, mBook));
        headerViews.add(view);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing string extra gives null and a missing flag gives false. Without "notOneself"
        // the screen acts as the owner's view.
        mBookId = getIntent().getStringExtra("bookId");
        mMemberId = getIntent().getStringExtra("memberId");
        mNotOneself = getIntent().getBooleanExtra("notOneself", false);
        mIndex = getIntent().getBooleanExtra("index", false);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundResource(R.color.bg_gray);
        mTvEdit.setVisibility(mNotOneself ? View.GONE : View.VISIBLE);
        mTvWrite.setVisibility(mNotOneself ? View.GONE : View.VISIBLE);
        // The product bar at the top is shown only for another member's book. The adapter gets the
        // same flag.
        mLayoutTopSku.setVisibility(mNotOneself ? View.VISIBLE : View.GONE);
        ((DiaryAdapter) mAdapter).setNotOneself(mNotOneself);
    }

    private void setHeaderData(DiaryBookModel diaryBookModel) {
        // Runs on every refresh, so the title, profile and preview row always show the latest book
        // response.
        setTitle(diaryBookModel.nickname + "的美丽日记");
        FrescoUtil.setImage(mIvAvater, diaryBookModel.avatar);
        mTvLevel.setBackground(
                UiUtils.getMemberBackgroud(diaryBookModel.memberType, DiaryBookDetailActivity.this));
        mTvLevel.setText(diaryBookModel.memberTypeStr);
        mTvName.setText(diaryBookModel.nickname);
        mTvData.setText(String.format("%s创建", DateUtils.getYearMonthDay(diaryBookModel.createDate)));
        mTvDiaryNum
                .setText(String.format("共%d篇日记", diaryBookModel.noteQuantity));

        // Without this, each refresh would add another full set of preview images after the old
        // ones.
        mLayoutImage.removeAllViews();//先移除已有的图片控件，之后再添加
        // padding is two 6dp gaps between three images, and horizontalPadding is 15dp on each
        // side. Example: if dip2px(6) is 18 and dip2px(15) is 45 on a 1080px-wide display, width =
        // (1080 - (90 + 36)) / 3 = 318px.
        int padding = ConvertUtil.dip2px(6) * 2;
        int horizontalPadding = ConvertUtil.dip2px(15) * 2;

        int imageWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        final int width =
                (imageWidth - (horizontalPadding + padding)) / 3;//计算1/3 宽度

        // Each preview image becomes a square of that width. Every image but the last gets the 6dp
        // right margin, which matches the gaps counted in padding.
        for (int i = 0; i < diaryBookModel.preImages.size(); i++) {//每张预览图加入线性布局
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, width);
            if (i != diaryBookModel.preImages.size() - 1) {
                params.rightMargin = ConvertUtil.dip2px(6);
            }
            simpleDraweeView.setLayoutParams(params);
            FrescoUtil.setImage(simpleDraweeView, diaryBookModel.preImages.get(i));
            // The loop index is copied to a final local so that each listener opens the preview at
            // its own image.
            final int position = i;
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDiaryBookImgPre(diaryBookModel.preImages, position);
                }
            });
            mLayoutImage.addView(simpleDraweeView);
        }
        // The product bar is filled even when it is hidden.
        FrescoUtil.setImage(mIvSkuThumb, diaryBookModel.thumbUrl);
        mTvTitle.setText(diaryBookModel.skuTitle);
        mTvSkuName.setText(diaryBookModel.storeName);
        mTvMoney.setText(MoneyUtil.centToYuan¥StrNoZero(diaryBookModel.price));
        mRlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner row opens that member's note index unless this screen was opened with
                // the "index" flag.
                if (!mIndex) {
                    DiaryManage.toMemberNoteIndex(DiaryBookDetailActivity.this, diaryBookModel.memberId);
                }
            }
        });
    }

    private void setDiaryBookImgPre(ArrayList<String> urlList, int pos) {
        // Opens the preview over the whole list of book images, starting at the tapped position.
        ImageUtil.previewImage(DiaryBookDetailActivity.this, urlList, pos, true);
    }

    @OnClick(R.id.tvWrite)
    public void toWriteDiary() {
        // Writing needs the book to be loaded first. Before that, only an error toast is shown.
        if (mDiaryBookModel == null) {
            ToastUtil.error("获取数据失败");
            return;
        }
        DiaryRouterManager.addDiary(this, mDiaryBookModel);
    }

    @OnClick(R.id.layoutTopSku)
    public void gotoProduct() {
        // Does nothing before the book has loaded. After that it opens the product page using the
        // book's skuId and storeId.
        if (mDiaryBookModel != null) {
            Intent intent = new Intent(this, ServiceProductDetailActivity.class);
            intent.putExtra("skuId", mDiaryBookModel.skuId);
            intent.putExtra("storeId", mDiaryBookModel.storeId);
            startActivity(intent);
        }
    }

    /**
     * A successful diary add closes this screen. The two edit events below instead reload the
     * header and the list through getData(true).
     */
    @Subscriber(tag = "add_diary_succeed", mode = ThreadMode.MAIN)
    private void getMsg(DiaryEvent event) {//添加日记成功
        finish();
    }

    @Subscriber(tag = "edit_book_succeed", mode = ThreadMode.MAIN)
    private void getMsg2(DiaryEvent event) {
        mCurrentPage = 1;
        getData(true);
    }

    @Subscriber(tag = "edit_diary_succeed", mode = ThreadMode.MAIN)
    private void getMsg3(DiaryEvent event) {//编辑成功
        mCurrentPage = 1;
        getData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views of the activity layout that carry @BindView and @OnClick, which initView
        // and setHeaderData then use.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_diary_book_detail;
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so this screen takes part in the event bus that the @Subscriber handlers
        // above depend on.
        return true;
    }
}
