/*
 * Bottom-anchored, full-width dialog for posting a comment on a note or a reply to another
 * comment. show(data, byComment) records the target, shows the dialog, then builds the
 * CommentDiaryBody and sets the input hint; showing also opens the soft keyboard. On submit, the
 * typed text goes into that body and is posted through addNoteComment. Success dismisses the
 * dialog and hands the created comment to OnSubmitListener, while an error dismisses it and toasts
 * the message.
 */
package com.valvitor.dolphins.module.diary.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.diary.api.IDiaryService;
import com.valvitor.dolphins.module.diary.model.DiaryComment;
import com.valvitor.dolphins.module.diary.model.DiaryDetailModel;
import com.valvitor.dolphins.module.diary.model.body.CommentDiaryBody;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class DiaryCommentDialog extends QMUIDialog {
    @BindView(R.id.tvSubmit)
    ImageView mTvSubmit;
    /**
     * Each dialog instance creates its own service proxy when it is constructed.
     */
    IDiaryService mService = ServiceManager.getInstance().createService(IDiaryService.class);
    @BindView(R.id.etContent)
    EditText mEtContent;
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;
    private DiaryDetailModel mData;
    private DiaryComment mByComment;
    private CommentDiaryBody mCommentDiaryBody;


    public DiaryCommentDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated and bound by ButterKnife here, so mEtContent and mTvSubmit stay
        // null until onCreate has run.
        View view = View.inflate(mContext, R.layout.dialog_diary_comment, null);
        ButterKnife.bind(this, view);

        // Content width is the screen width in pixels, and its height wraps the input row.
        setContentView(view, new WindowManager.LayoutParams(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT));
        initView();
        setLayout();
    }

    private void initView() {
        // The keyboard is requested only once the window is shown. showKeyBoard does nothing while
        // mEtContent is still unbound.
        setOnShowListener(dialog -> showKeyBoard());
    }

    private void setLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度填满全屏
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度自适应内容
        getWindow().setAttributes(p);     //设置生效
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // Returns without sending when UiUtils.checkUserLogin reports false.
        if (!UiUtils.checkUserLogin(mContext)) {
            return;
        }
        // mCommentDiaryBody is set only in setHideText, so a dialog opened with the plain show()
        // cannot submit anything.
        if (mCommentDiaryBody == null) {
            return;
        }
        ToastUtil.showLoading(mContext);
        // The text is read at submit time, so an empty field is sent as an empty string.
        mCommentDiaryBody.content = mEtContent.getText().toString();
        APIManager.startRequest(mService.addNoteComment(mCommentDiaryBody), new BaseRequestListener<DiaryComment>() {
            @Override
            public void onSuccess(DiaryComment result) {
                super.onSuccess(result);
                ToastUtil.hideLoading();
                // The dialog closes before the listener is called, so the listener runs with it
                // already dismissed.
                dismiss();
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.submit(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
                dismiss();
                ToastUtil.error(e.getMessage());
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }

    /**
     * Order matters: the first show() triggers onCreate, which binds mEtContent, and only then can
     * setHideText set its hint. Reversing the two calls would touch an unbound field.
     */
    public void show(DiaryDetailModel data, DiaryComment byComment) {
        this.mData = data;
        this.mByComment = byComment;
        show();
        setHideText(data,byComment);
    }

    private void showKeyBoard() {
        if (mEtContent != null) {
            KeyboardUtils.showSoftInput(mEtContent);
        }
    }

    public interface OnSubmitListener {
        void submit(DiaryComment data);
    }

    private void setHideText(DiaryDetailModel data, DiaryComment byComment) {
        // Built from the note and the stored mByComment, which was just set to the same byComment
        // passed in.
        mCommentDiaryBody = new CommentDiaryBody(data,  mByComment);
        String hintText;
        // A null byComment gives the top-level comment hint. Otherwise the hint addresses the
        // comment's author, so a nickName of "abc" yields "回复 abc:".
        if (byComment == null) {
            hintText = "发表评论...";
        } else {
            hintText = String.format("回复 %s:", byComment.nickName);
        }
        mEtContent.setHint(hintText);
    }
}
