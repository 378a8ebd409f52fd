/*
 * Bottom-right menu that opens publishing screens. The video and web entries start
 * PublishPicActivity with the stored type and categoryId plus a key_video flag; the record entry
 * opens PublishHisActivity. setType and setCategoryId must run before a tap, or the extras carry 0
 * and null.
 */
package com.valvitor.dolphins.module.newGroup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.newGroup.activity.PublishHisActivity;
import com.valvitor.dolphins.module.newGroup.activity.PublishPicActivity;
import com.valvitor.dolphins.shared.util.CommonUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

public class GroupMenuDialog extends Dialog {
    public void setType(int type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    private int type;
    private String categoryId;

    public GroupMenuDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_menu);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM | Gravity.RIGHT);
    }

    @OnClick(R.id.tvMenuClose)
    public void onMTvMenuCloseClicked() {
        dismiss();
    }

    @OnClick({R.id.tvMenuVideo, R.id.tvMenuWeb, R.id.tvMenuRecord})
    public void onViewClicked(View view) {
        // A user who is not logged in gets no screen, and the dialog stays open because this
        // return comes before dismiss.
        if (!UiUtils.checkUserLogin(getContext())) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvMenuVideo:
                intent = new Intent(getContext(), PublishPicActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("categoryId", categoryId);
                // The two PublishPicActivity entries differ only in key_video: true here, false
                // for tvMenuWeb.
                intent.putExtra("key_video", true);
                break;
            case R.id.tvMenuWeb:
                intent = new Intent(getContext(), PublishPicActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("key_video", false);
                break;
            case R.id.tvMenuRecord:
                // The history screen gets no type or category extras.
                intent = new Intent(getContext(), PublishHisActivity.class);
                break;
        }
        // intent stays null only if an unlisted id reaches this handler; the dialog still
        // dismisses.
        if (intent != null) {
            getContext().startActivity(intent);
        }
        dismiss();
    }
}
