/*
 * Shows the logged-in member's profile header and what the next member tier requires. onCreate
 * binds the views, then initView reads the session user once, fills the header through
 * setBaseUserView and calls one tier method picked by memberType. Each tier method shows or hides
 * layout sections and sets texts. The methods for types 1 to 3 also call getUpProgress, which asks
 * the user service for progress and fills the two ring views when the response arrives. Until then
 * those views keep whatever the layout or the tier method gave them.
 */
package com.valvitor.dolphins.module.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.MemberUpProgress;
import com.valvitor.dolphins.shared.bean.User;
import com.valvitor.dolphins.shared.component.RinglikeProgressView;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.SessionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberDetailActivity extends AppCompatActivity {
    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.layoutCurrent)
    RelativeLayout mLayoutCurrent;
    @BindView(R.id.layoutUpdate)
    LinearLayout mLayoutUpdate;
    @BindView(R.id.layoutPartner)
    LinearLayout mLayoutPartner;
    @BindView(R.id.layoutCompany)
    LinearLayout mLayoutCompany;
    @BindView(R.id.tvUpdateTitle)
    TextView mTvUpdateTitle;
    @BindView(R.id.tvUpdateTitle1)
    TextView mTvUpdateTitle1;
    @BindView(R.id.pvUpdate1)
    RinglikeProgressView mPvUpdate1;
    @BindView(R.id.tvUpdate1)
    TextView mTvUpdate1;
    @BindView(R.id.tvUpdateTitle2)
    TextView mTvUpdateTitle2;
    @BindView(R.id.pvUpdate2)
    RinglikeProgressView mPvUpdate2;
    @BindView(R.id.tvUpdate2)
    TextView mTvUpdate2;
    @BindView(R.id.tvUpdateShare)
    TextView mTvUpdateShare;
    @BindView(R.id.tvUpdateMonth)
    TextView mTvUpdateMonth;
    @BindView(R.id.tvUpdateQuarter)
    TextView mTvUpdateQuarter;
    @BindView(R.id.tvUpdatePartner)
    TextView mTvUpdatePartner;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvMemberBonusShare)
    TextView mTvMemberBonusShare;
    @BindView(R.id.tvMemberBonusMonth)
    TextView mTvMemberBonusMonth;
    @BindView(R.id.tvMemberBonusQuarter)
    TextView mTvMemberBonusQuarter;
    @BindView(R.id.tvMemberBonusPartner)
    TextView mTvMemberBonusPartner;
    @BindView(R.id.layoutUserInfo)
    RelativeLayout mLayoutUserInfo;
    @BindView(R.id.layoutUpdate2)
    LinearLayout mLayoutUpdate2;
    @BindView(R.id.layoutUpdate1)
    LinearLayout mLayoutUpdate1;

    /**
     * Assigned by getUpProgress each time it runs, just before the request starts; nothing else in
     * the class reads it.
     */
    private IUserService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        // Binding must come after setContentView and before initView, because every bound field is
        // null until here and initView writes to them at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The status bar is made translucent, so the user info header is padded down by the bar's
        // height to keep it from drawing under the bar.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        mLayoutUserInfo.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        User user = SessionUtil.getInstance().getLoginUser();
        setBaseUserView(user);

        // Types 0 to 5 each select one layout; any other value leaves the sections as the layout
        // file defines them, with only the header filled.
        switch (user.memberType) {
            case 0:
                setVip0View();
                break;
            case 1:
                setVip1View();
                break;
            case 2:
                setVip2View();
                break;
            case 3:
                setVip3View();
                break;
            case 4:
                setPartnerView();
                break;
            case 5:
                setCompanyView();
                break;
        }
    }

    private void setBaseUserView(User user) {
        FrescoUtil.setImageSmall(mIvAvatar, user.avatar);
        mTvName.setText(user.nickname);
        mTvPhone.setText(user.phone);
        mTvLevel.setText(user.memberTypeStr);

        // createDate is parsed with the library's default time pattern, then re-rendered with a
        // year-month-day pattern in the device's default locale.
        long millis = TimeUtils.string2Millis(user.createDate);
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        mTvDate.setText("注册日期： " + format.format(date));
    }

    /**
     * Type 5: only the company section stays visible; the current, upgrade and partner sections
     * are all hidden.
     */
    private void setCompanyView() {
        mLayoutCurrent.setVisibility(View.GONE);
        mLayoutUpdate.setVisibility(View.GONE);
        mLayoutPartner.setVisibility(View.GONE);

        mLayoutCompany.setVisibility(View.VISIBLE);
    }

    /**
     * Type 4: the current and partner sections are shown, while upgrade and company are hidden.
     */
    private void setPartnerView() {
        mLayoutCurrent.setVisibility(View.VISIBLE);
        mLayoutUpdate.setVisibility(View.GONE);
        mLayoutCompany.setVisibility(View.GONE);

        mLayoutPartner.setVisibility(View.VISIBLE);
    }

    /**
     * Type 3 has one criterion, so null is passed as the first format; getUpProgress then hides
     * criterion one and fills only the %d pattern with baseNum.
     */
    private void setVip3View() {
        mTvMemberBonusQuarter.setVisibility(View.GONE);
        mTvMemberBonusPartner.setVisibility(View.GONE);

        mTvUpdateTitle.setText("成为合伙人");

        mTvUpdateTitle2.setText("达成标准");
        getUpProgress(null, "%d个直属钻石店主");

        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);
    }

    /**
     * Type 2 also has one criterion, and shows the quarter row in addition to the share and month
     * rows.
     */
    private void setVip2View() {
        mTvMemberBonusQuarter.setVisibility(View.GONE);
        mTvMemberBonusPartner.setVisibility(View.GONE);

        mTvUpdateTitle.setText("成为钻石店主");

        mTvUpdateTitle2.setText("达成标准");
        getUpProgress(null, "团队满%d个店主");

        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);
        mTvUpdateQuarter.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 has two criteria: the first pattern takes a yuan string through %s, the second a
     * count through %d.
     */
    private void setVip1View() {
        mTvMemberBonusMonth.setVisibility(View.GONE);
        mTvMemberBonusQuarter.setVisibility(View.GONE);
        mTvMemberBonusPartner.setVisibility(View.GONE);

        mTvUpdateTitle.setText("成为铂金店主");

        mTvUpdateTitle1.setText("达成标准一");
        mTvUpdateTitle2.setText("达成标准二");
        getUpProgress("自己+直属下级累计总消费额达到%s元", "直属店主达到%d个");

        mTvUpdateShare.setVisibility(View.VISIBLE);
        mTvUpdateMonth.setVisibility(View.VISIBLE);
    }

    /**
     * formatVpdate1 may be null or empty to drop the first criterion, and formatVpdate2 needs
     * exactly one %d for baseNum. The views are changed only in onSuccess, after the request
     * returns.
     */
    private void getUpProgress(final String formatVpdate1, final String formatVpdate2) {
        mService = ServiceManager.getInstance().createService(IUserService.class);

        APIManager.startRequest(mService.getUpMemberProgress(), new BaseRequestListener<MemberUpProgress>() {

            @Override
            public void onSuccess(MemberUpProgress result) {
                super.onSuccess(result);
                if (StringUtils.isEmpty(formatVpdate1)) {
                    mTvUpdateTitle1.setVisibility(View.GONE);
                    mLayoutUpdate1.setVisibility(View.GONE);
                } else {
                    // The 1f factor forces float division: totalSumMoney 5000 with baseMoney 20000
                    // gives 0.25, where int division would give 0.
                    mPvUpdate1.setProgress(result.totalSumMoney * 1f / result.baseMoney);
                    // The centre label uses integer division by 100, dropping the remainder, so
                    // 12345 shows as 123.
                    mPvUpdate1.setProgressTitle(result.totalSumMoney / 100 + "");
                    // baseMoney goes through MoneyUtil to become the %s text of the first format.
                    mTvUpdate1.setText(String.format(formatVpdate1, MoneyUtil.centToYuanStrNoZero(result.baseMoney)));
                }
                // Same float ratio for the count criterion: 3 of 10 gives 0.3. baseNum then fills
                // the %d in the second format.
                mPvUpdate2.setProgress(result.lowerUpNum * 1f / result.baseNum);
                mPvUpdate2.setProgressTitle(result.lowerUpNum + "");
                mTvUpdate2.setText(String.format(formatVpdate2, result.baseNum));
            }
        });
    }

    /**
     * Type 0 needs no server data: criterion one is fixed at zero progress with fixed texts, and
     * criterion two is hidden.
     */
    private void setVip0View() {
        mLayoutCurrent.setVisibility(View.GONE);

        mTvUpdateTitle.setText("成为店主");

        mTvUpdateTitle1.setText("达成标准");
        mPvUpdate1.setProgressTitle("未达成");
        mPvUpdate1.setProgress(0);
        mTvUpdate1.setText("购买指定店主套餐");

        mTvUpdateTitle2.setVisibility(View.GONE);
        mLayoutUpdate2.setVisibility(View.GONE);

        mTvUpdateShare.setVisibility(View.VISIBLE);
    }


    /**
     * Bound to the back icon; finish closes this screen and returns to the previous one.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

}
