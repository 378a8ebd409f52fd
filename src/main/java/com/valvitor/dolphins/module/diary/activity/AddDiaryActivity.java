/*
 * Lets the user write a new diary entry in a diary book, or edit an existing one, from a date, a
 * text note and up to nine photos. onCreate reads the intent extras, wires the views, then fills
 * them: edit mode is chosen when a "diary" extra is present, otherwise the "diaryBook" extra
 * supplies the book. The publish button checks the input and hands it to DiaryManage, but does not
 * close the screen. The activity closes only when an EventBus message with a matching tag arrives,
 * which is why it registers in onCreate and unregisters in onDestroy.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.manage.DiaryManage;
import com.valvitor.dolphins.module.diary.manage.DiaryRouterManager;
import com.valvitor.dolphins.module.diary.model.DiaryBookModel;
import com.valvitor.dolphins.module.diary.model.DiaryModel;
import com.valvitor.dolphins.module.diary.msg.DiaryEvent;
import com.valvitor.dolphins.module.newGroup.utils.DateUtils;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.util.ImageUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 添加日记
 */
public class AddDiaryActivity extends BaseActivity {

    /**
     * Day the entry is written for; starts as the current time and is replaced by the diary's
     * selectTime in edit mode or by a date picked in the dialog.
     */
    private Date mSelectDate;
    private DiaryBookModel mDiaryBook;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Non-null only in edit mode; this null check decides between editing and adding in initData
     * and save.
     */
    private DiaryModel mDiary;

    @BindView(R.id.tvDay)
    TextView mTvDay;
    @BindView(R.id.tvSelectDate)
    TextView mTvSelectDate;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.layoutAddPhoto)
    BGASortableNinePhotoLayout mLayoutAddPhoto;

    /**
     * Start date that the day count in mTvDay is measured from; it can stay null in edit mode when
     * no "serviceTime" extra was passed.
     */
    private Date mServiceData;
    private String mServiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        // Registered before any save can run, so the success events posted after a save reach this
        // activity.
        EventBus.getDefault().register(this);
        mSelectDate = new Date();

        // getIntentData must run before initData, because initData branches on mDiary and reads
        // mDiaryBook or mServiceTime.
        getIntentData();
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getIntentData() {
        mDiaryBook = (DiaryBookModel) getIntent().getSerializableExtra("diaryBook");
        mDiary = (DiaryModel) getIntent().getSerializableExtra("diary");
        mServiceTime = getIntent().getStringExtra("serviceTime");
    }

    private void initView() {

        setTitle("写日记");
        setLeftBlack();
        getHeaderLayout().setRightText("发布");
        getHeaderLayout().setOnRightClickListener((v) -> save());
        mTvSelectDate.setOnClickListener((v) -> showSelectDateDialog());

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText in initData, so an edited note shows
                // its loaded length at once; for example 12 characters shows "12/500".
                mTvCount.setText(String.format("%d/500", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLayoutAddPhoto.setDelegate(new BGASortableNinePhotoLayout.Delegate() {

            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

                // Asks only for the free slots out of nine; with 4 photos already in the grid the
                // picker allows 5 more.
                ImageUtil.choicePhoto(AddDiaryActivity.this, 9 - mLayoutAddPhoto.getItemCount(), REQUEST_CODE_CHOOSE_PHOTO);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                ImageUtil.previewImage(AddDiaryActivity.this, models, position, false);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mLayoutAddPhoto.removeItem(position);

            }
        });
    }

    private void initData() {
        if (mDiary != null) {
            if (!StringUtils.isEmpty(mServiceTime)) {
                // The extra is parsed only when non-empty, so an absent or blank "serviceTime"
                // leaves mServiceData null and setDateView shows no day count.
                mServiceData = TimeUtils.string2Date(mServiceTime, "yyyy-MM-dd");
            }

            mSelectDate = TimeUtils.string2Date(mDiary.selectTime, "yyyy-MM-dd");
            setDateView();
            mEtContent.setText(mDiary.note);
            mLayoutAddPhoto.setData(mDiary.images);

        } else {
            // In new mode the start date comes from the book's serverTime, so a "diaryBook" extra
            // is required here.
            mServiceData = TimeUtils.string2Date(mDiaryBook.serverTime, "yyyy-MM-dd");
            setDateView();
        }
    }

    private void save() {

        // Checks run in this order, and the first failure shows its toast and stops the save:
        // photos, then date, then non-empty text.
        if (mLayoutAddPhoto.getData().size() == 0) {
            ToastUtil.error("请添加照片");
            return;
        }

        if (mSelectDate == null) {
            ToastUtil.error("请选择日期");
            return;
        }

        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.error("请填写日记内容");
            return;
        }

        // Only sends the request; the screen is closed later by getMsg or getMsg2 when the
        // matching event arrives.
        if (mDiary != null) {
            DiaryManage.editDiary(AddDiaryActivity.this, mDiary.noteId, mSelectDate, content, mLayoutAddPhoto.getData());
        } else {
            DiaryManage.addDiary(AddDiaryActivity.this, mDiaryBook.bookId, mSelectDate, content, mLayoutAddPhoto.getData());
        }

    }

    /**
     * mServiceData is only applied when present. If it is null (edit mode without a
     * "serviceTime" extra), the range starts on 2018-01-01, as DiaryManage's own default does.
     */
    private void showSelectDateDialog() {
        Calendar serviceCalendar = Calendar.getInstance();
        if (mServiceData != null) {
            serviceCalendar.setTime(mServiceData);
        } else {
            serviceCalendar.set(2018, 0, 1);
        }
        // Without a current selection the dialog opens on today.
        Calendar selectCalendar = Calendar.getInstance();
        if (mSelectDate != null) {
            selectCalendar.setTime(mSelectDate);
        }

        // The picked date replaces mSelectDate and the date text and day count are redrawn
        // straight away.
        DiaryManage.showSelectTimeDialog(this, "选择服务时间", serviceCalendar, selectCalendar, (date, v) -> {
            mSelectDate = date;
            setDateView();
        });
    }

    private void setDateView() {

        mTvSelectDate.setText(TimeUtils.date2String(mSelectDate, "yyyy-MM-dd"));
        // Without a service date there is no day count to show.
        if (mServiceData == null) {
            mTvDay.setText("");
            return;
        }

        // The shown day is the span from DateUtils.getDaySpan plus one, so a span of 0 (same day
        // as the start date) reads as day 1 and a span of 4 reads as day 5.
        long daySpan = DateUtils.getDaySpan(mServiceData, new Date(mSelectDate.getTime()));
        mTvDay.setText(Html.fromHtml(String.format(Locale.CHINA, "治疗后第 <font color='#F08300'> %d </font>天", daySpan + 1)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so the grid is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    ArrayList<String> imgPaths = BGAPhotoPickerActivity.getSelectedImages(data);
                    // New paths are appended to the photos already in the grid, not put in their
                    // place.
                    mLayoutAddPhoto.addMoreData(imgPaths);
                    break;
            }
        }

    }

    /**
     * Called on the main thread only for events posted with this tag; it closes the screen, opens
     * the book's detail page through mDiaryBook's bookId and memberId, and shows a success toast.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "add_diary_succeed")
    private void getMsg(DiaryEvent event) {
        AddDiaryActivity.this.finish();
        DiaryRouterManager.bookDetail(this, mDiaryBook.bookId, mDiaryBook.memberId, false);
        ToastUtil.success("发布成功");
    }

    /**
     * Edit success only closes the screen after the toast; no detail page is opened.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "edit_diary_succeed")
    private void getMsg2(DiaryEvent event) {
        ToastUtil.success("编辑成功");
        AddDiaryActivity.this.finish();
    }


}
