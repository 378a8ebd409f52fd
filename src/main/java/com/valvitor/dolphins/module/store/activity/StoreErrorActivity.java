/*
 * Shows why the user's store is unavailable, based on an int status from the launching intent. It
 * also shows the up member's avatar, name, type tag and phone, fetched through IUserService.
 * onCreate binds views, reads the status, then initData picks a title. Statuses 2 and 3 also fetch
 * the store's review result, and every status starts the up member request.
 */
package com.valvitor.dolphins.module.store.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.module.user.model.UpMemberModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.TextViewUtil;

/**
 * 门店认证失败页
 * 0 待审核
 * 1 审核通过
 * 2 审核未通过
 * 3 门店已关闭
 * 4 未发起
 */


public class StoreErrorActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvUpMemberName)
    TextView mTvUpMemberName;
    @BindView(R.id.tvUpMemberNameTag)
    TextView mTvUpMemberNameTag;
    @BindView(R.id.tvUpMemberPhone)
    TextView mTvUpMemberPhone;
    @BindView(R.id.ivUpMemberAvatar)
    SimpleDraweeView mIvUpMemberAvatar;

    /**
     * Holds the review status read from the intent. initData maps it to a title following the
     * table in the class comment.
     */
    private int mType;
    private String mTitle;
    private String mContent;
    /**
     * Created when the activity is constructed, and shared by both requests.
     */
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_error);
        ButterKnife.bind(this);
        // mType must be set before initData switches on it.
        getIntentData();
        initData();
        setTitle("我的门店");
        setLeftBlack();
    }

    private void initData() {
        mTvContent.setVisibility(View.GONE);
        // Values outside 0 to 4 leave mTitle null, so the title shows empty.
        switch (mType) {
            case 0:
                mTitle = "您已提交经营资料，请耐心等待平台工作人员审核如有疑问，请咨询您的上级代理";
                break;
            case 1:
                // finish only schedules closing, so the code after the switch still runs. The
                // title is set to null and the up member request still starts.
                finish();
                break;
            case 2:
                mTitle = "您提交的经营资料审核不通过";
                // Statuses 2 and 3 call setContentData, which may reveal the content view that was
                // hidden above.
                setContentData();
                break;
            case 3:
                mTitle = "您的门店已被关闭";
                setContentData();
                break;
            case 4:
                mTitle = "需提交经营资料并审核通过后才能成功开店，详情请咨询您的上级代理";
                break;
        }
        mTvTitle.setText(mTitle);
        setUpMemberData();
    }

    private void setContentData() {
        // This listener gets no activity, unlike the up member one. The content view stays hidden
        // unless the returned checkResult is non-empty.
        APIManager.startRequest(mService.getMemberStore(), new BaseRequestListener<StoreItemModel>() {
            @Override
            public void onSuccess(StoreItemModel model) {
                if (!StringUtils.isEmpty(model.checkResult)) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(model.checkResult);
                }
            }
        });
    }

    private void setUpMemberData() {
        // The tag view shows memberTypeStr as a stroked tag placed after a single-space title.
        APIManager.startRequest(mService.getUpMember(), new BaseRequestListener<UpMemberModel>(this) {
            @Override
            public void onSuccess(UpMemberModel model) {
                super.onSuccess(model);
                FrescoUtil.setImageSmall(mIvUpMemberAvatar, model.headImage);
                mTvUpMemberName.setText(model.nickName);
                TextViewUtil.setSingleTagRightTitle(mTvUpMemberNameTag, " ", model.memberTypeStr,
                        Paint.Style.STROKE);
                mTvUpMemberPhone.setText(model.phone);
                mTvUpMemberPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            }
        });
    }

    private void getIntentData() {
        // With no "type" extra the status defaults to 4, which shows the not-yet-submitted
        // message.
        mType = getIntent().getIntExtra("type", 4);
    }
}
