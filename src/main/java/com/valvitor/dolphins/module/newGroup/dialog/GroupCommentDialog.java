/*
 * Bottom-anchored comment box for a post. show(post, comment) stores the target, builds the
 * request body and sets the hint. Submitting posts the text, then reloads the post, so the
 * listener receives the GroupItem as the server now returns it. A null comment gives a general
 * prompt; a non-null one gives a reply prompt naming that comment's author. Views are bound in
 * onCreate, which runs on the first show(), so they are unusable before that.
 */
package com.valvitor.dolphins.module.newGroup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.manage.GroupManage;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.util.ToastUtil;

public class GroupCommentDialog extends QMUIDialog {

    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    private Context mContext;
    private CommentGroupBody mCommentGroupBody;
    private GroupItem.CommentBeansEntity mComment;
    private GroupItem mData;

    public GroupCommentDialog(@NonNull Context context) {
        super(context, R.style.ShareDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(mContext, R.layout.dialog_group_comment, null);
        ButterKnife.bind(this, inflate);
        // Content is sized to the full screen width; setLayout then makes the window itself
        // MATCH_PARENT and bottom-gravity so the box spans the screen at its foot.
        setContentView(inflate, new WindowManager.LayoutParams(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT));
        initView();
        setLayout();
    }

    private void initView() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows the current length out of 140, e.g. typing "hello" shows 5/140.
                mTvCount.setText(String.format("%d/140", s.length()));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Waiting for the show callback means the field is already in a visible window when the
        // soft keyboard is requested.
        setOnShowListener(dialog -> showKeyBoard());
    }

    private void setLayout() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        android.view.WindowManager manager = win.getWindowManager();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // The body is built only by show(post, comment); after a plain show() it stays null and a
        // tap does nothing.
        if (mCommentGroupBody == null) {
            return;
        }
        mCommentGroupBody.content = mEtContent.getText().toString();
        APIManager.startRequest(GroupManage.getCommentGroupObservable(mCommentGroupBody).flatMap(result -> {
            // A reply that arrives but reports failure becomes an exception, so the detail reload
            // is skipped and onError toasts the server message.
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            }
            // After a successful post, the detail is fetched again with the stored post id and
            // member id; this reloaded post is what the listener receives.
            return GroupManage.getGroupDetail(mData.postId, mData.memberId);
        }), new BaseRequestListener<GroupItem>() {
            @Override
            public void onSuccess(GroupItem result) {
                super.onSuccess(result);
                // The dialog dismisses only on success, before the listener runs; on error it
                // stays open with the typed text.
                GroupCommentDialog.this.dismiss();
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.submit(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.error(e.getMessage());
            }
        });

    }

    private OnSubmitListener mOnSubmitListener;

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    /**
     * Stores the post and comment, then shows the dialog; setHideText has to come after show()
     * because the first show() runs onCreate, which binds mEtContent.
     */
    public void show( GroupItem mData, GroupItem.CommentBeansEntity comment) {
        this.mData = mData;
        mComment = comment;
        show();
        setHideText(mData, comment);
    }

    private void showKeyBoard() {
        if (mEtContent != null) {
            KeyboardUtils.showSoftInput(mEtContent);
        }
    }

    private void setHideText(GroupItem data, GroupItem.CommentBeansEntity comment) {
        // The body is rebuilt on every show, so a reused dialog targets the latest post and
        // comment.
        mCommentGroupBody = new CommentGroupBody(data,comment);
        if (comment == null) {
            mEtContent.setHint("发表一下你的感想吧");
        } else {
            // e.g. a comment whose nickName is Ann gives the hint "回复 Ann:", meaning "Reply Ann:".
            mEtContent.setHint(String.format("回复 %s:", comment.nickName));
        }
    }

    public interface OnSubmitListener {
        void submit(GroupItem newGroup);
    }
}
