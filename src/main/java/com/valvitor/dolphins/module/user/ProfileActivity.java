/*
 * Lets the logged-in user change their avatar, nickname and password, bind a phone and log out.
 * onResume reloads mUser from SessionUtil each time the screen comes back. The avatar and nickname
 * flows change mUser only after the server accepts the change, then pass it to saveUser, which
 * writes it back to the session. The password flow only calls the server and leaves the session
 * untouched. Logout clears the token and user and closes the screen.
 */
package com.valvitor.dolphins.module.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.auth.event.MsgStatus;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.UploadManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料: avatar (picked, uploaded, user/changeHead), nickname (user/edit), phone
 * (BindPhoneActivity), login password (user/chagesUserPassowrd) and logout, which clears the
 * session and goes back to the home tab. Each change is stored and posts MsgStatus 16.
 */
public class ProfileActivity extends BaseActivity {
    /**
     * Request code given to the image picker; onActivityResult ignores results that come back
     * under any other code or without RESULT_OK.
     */
    private static final int REQUEST_AVATAR = 1;

    private SimpleDraweeView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvPhone;
    private IUserService mUserService;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("个人资料");
        setLeftBlack();
        mIvAvatar = findViewById(R.id.ivAvatar);
        mTvNickname = findViewById(R.id.tvNickname);
        mTvPhone = findViewById(R.id.tvPhone);
        findViewById(R.id.layoutAvatar).setOnClickListener(v -> UploadManager.selectImage(this, REQUEST_AVATAR, 1, MimeType.ofImage()));
        findViewById(R.id.layoutNickname).setOnClickListener(v -> showNicknameDialog());
        findViewById(R.id.layoutPhone).setOnClickListener(v -> startActivity(new Intent(this, BindPhoneActivity.class)));
        findViewById(R.id.layoutPassword).setOnClickListener(v -> showPasswordDialog());
        findViewById(R.id.tvLogout).setOnClickListener(v -> showLogoutDialog());
        // Created after the click listeners are attached, which works because no listener uses
        // mUserService before onCreate returns.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume rather than once in onCreate, so a phone bound in
        // BindPhoneActivity shows as soon as the user returns here.
        mUser = SessionUtil.getInstance().getLoginUser();
        // Without a session user the screen closes. The dialogs below read and change mUser, so
        // they depend on this check having passed.
        if (mUser == null) {
            finish();
            return;
        }
        FrescoUtil.setImage(mIvAvatar, mUser.avatar);
        mTvNickname.setText(mUser.nickname);
        // TextUtils.isEmpty covers both null and "", so either one shows the 未绑定 placeholder
        // instead of a blank row.
        mTvPhone.setText(TextUtils.isEmpty(mUser.phone) ? "未绑定" : mUser.phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        // Only the first picked URI is used; an empty or null result returns without sending any
        // request.
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // Two chained requests: the image is uploaded first, and the URL from the UploadResponse
        // is then sent to updateAvatar. If either step fails, mUser and the avatar view keep their
        // old values.
        UploadManager.uploadImage(this, uris.get(0), new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse response) {
                APIManager.startRequest(mUserService.updateAvatar(response.url), new BaseRequestListener<Object>(ProfileActivity.this) {
                    @Override
                    public void onSuccess(Object result) {
                        // mUser is changed before saveUser so that the copy stored in the session
                        // already carries the new avatar URL.
                        mUser.avatar = response.url;
                        saveUser("头像已更新");
                        FrescoUtil.setImage(mIvAvatar, mUser.avatar);
                    }
                });
            }
        });
    }

    private void showNicknameDialog() {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setText(mUser.nickname);
        new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Trimmed, so input made only of spaces counts as empty and is rejected before
                    // any request.
                    final String nickname = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.error("请输入昵称");
                        return;
                    }
                    // Inside this lambda, this is the activity, so the listener gets the activity
                    // as its context and not the dialog.
                    APIManager.startRequest(mUserService.editNickname(nickname), new BaseRequestListener<Object>(this) {
                        @Override
                        public void onSuccess(Object result) {
                            // Set from the local trimmed value once the server accepts it; the
                            // response body is not read.
                            mUser.nickname = nickname;
                            saveUser("修改成功");
                            mTvNickname.setText(nickname);
                        }
                    });
                }).show();
    }

    private void showPasswordDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each call appends its field to layout, so the fields stack in call order: old, new,
        // confirm.
        final EditText oldEt = newPasswordEt(layout, "请输入原密码");
        final EditText newEt = newPasswordEt(layout, "请输入新密码");
        final EditText confirmEt = newPasswordEt(layout, "请再次输入新密码");
        new AlertDialog.Builder(this).setTitle("修改登录密码").setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Passwords are not trimmed, so spaces count. For example, a new password
                    // "abc" with the confirmation "abc " fails the equality check below.
                    String password = oldEt.getText().toString();
                    String newPass = newEt.getText().toString();
                    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(newPass)) {
                        ToastUtil.error("请输入密码");
                        return;
                    }
                    // Only the old and new fields are tested for emptiness. An empty confirmation
                    // is still caught here whenever the new password is not empty.
                    if (!newPass.equals(confirmEt.getText().toString())) {
                        ToastUtil.error("两次输入的密码不一致");
                        return;
                    }
                    APIManager.startRequest(mUserService.editPassword(password, newPass), new BaseRequestListener<Object>(this) {
                        @Override
                        public void onSuccess(Object result) {
                            // Success only shows a toast; unlike the nickname and avatar flows,
                            // nothing in the session changes.
                            ToastUtil.success("修改成功");
                        }
                    });
                }).show();
    }

    private EditText newPasswordEt(LinearLayout layout, String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        // Combining the text class with the password variation masks the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(editText);
        return editText;
    }

    private void showLogoutDialog() {
        WJDialog dialog = new WJDialog(this);
        dialog.show();
        dialog.setContentText("确定退出登录？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("退出");
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            APIManager.startRequest(mUserService.logout(), new BaseRequestListener<Object>(this) {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // The session ends here even when the server call failed.
                    SessionUtil.getInstance().setToken(null);
                    SessionUtil.getInstance().setLoginUser(null);
                    EventBus.getDefault().post(new EventMessage(Event.viewHome));
                    finish();
                }
            });
        });
    }

    /**
     * Callers must change mUser before calling this. The whole object, not just the changed field,
     * replaces the session login user, and the event then goes out on the default EventBus.
     */
    private void saveUser(String message) {
        SessionUtil.getInstance().setLoginUser(mUser);
        EventBus.getDefault().post(new MsgStatus(16));
        ToastUtil.success(message);
    }
}
