/*
 * Shows an order confirmation screen for one SKU at one store, then submits a service order for
 * it. onCreate binds the views and reads the SKU, the store and the amount from the launching
 * intent. It then fills the product and store sections at once; the htb section fills later, when
 * the balance request returns. That callback decides whether the htb switch can be used, and it
 * keeps the switch state, the tips line and the payable-price line in step. Submitting sends the
 * switch's selected state with the order, closes this screen and opens the payment result screen
 * with the returned order code.
 */
package com.valvitor.dolphins.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.OrderResponse;
import com.valvitor.dolphins.shared.bean.ProfitData;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.body.AddServiceOrderBody;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IBalanceService;
import com.valvitor.dolphins.shared.service.contract.IOrderService;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.ToastUtil;

public class PlaceAnServiceOrderActivity extends BaseActivity {

    @BindView(R.id.ivProduct)
    SimpleDraweeView mIvProduct;
    @BindView(R.id.tvProductName)
    TextView mTvProductName;
    @BindView(R.id.tvProductPrice)
    TextView mTvProductPrice;
    @BindView(R.id.ivStoreAvatar)
    SimpleDraweeView mIvStoreAvatar;
    @BindView(R.id.tvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.tvStoreService)
    TextView mTvStoreService;
    @BindView(R.id.tvProductInfo)
    TextView mTvProductInfo;
    @BindView(R.id.tvStoreLocation)
    TextView mTvStoreLocation;
    @BindView(R.id.tvHaveHtb)
    TextView mTvHaveHtb;
    @BindView(R.id.ivSwitch)
    ImageView mIvSwitch;
    @BindView(R.id.tvUseHtbTips)
    TextView mTvUseHtbTips;
    @BindView(R.id.tvOrderPrice)
    TextView mTvOrderPrice;

    /**
     * The "store" and "sku" extras fill these before any view is populated. setStoreView and
     * setProductView dereference both, so the caller must supply them.
     */
    private StoreItemModel mStoreItemModel;
    private SkuInfo mSkuInfo;
    private int mAmount;
    /**
     * The service proxies are created when the field is initialized, so they exist before onCreate
     * starts any request.
     */
    private IBalanceService mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
    private IOrderService mOrderService = ServiceManager.getInstance().createService(IOrderService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_an_order);
        // Binding must come before initView, because every set*View method writes to the bound
        // fields.
        ButterKnife.bind(this);
        // The intent is read before initView because the views are filled from mSkuInfo and
        // mStoreItemModel.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        mSkuInfo = (SkuInfo) getIntent().getSerializableExtra("sku");
        mStoreItemModel = (StoreItemModel) getIntent().getSerializableExtra("store");
        // When the caller passes no "amount" extra, the order falls back to a quantity of 1.
        mAmount = getIntent().getIntExtra("amount",1);
    }

    private void initView() {
        setTitle("确认订单");
        setLeftBlack();
        setProductView();
        setStoreView();
        // This runs last and asynchronously. Until the balance request succeeds, the switch has no
        // listener and this code has not set tvOrderPrice.
        setHtbView();
    }

    private void setHtbView() {
        APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>() {
            @Override
            public void onSuccess(ProfitData result) {
                super.onSuccess(result);
                // The balance must be at least the SKU's htbRatePrice. An exactly equal
                // balance is enough to cover the deduction.
                if (result.htbAvailable >= mSkuInfo.htbRatePrice) {
                    // The listener is attached only when the balance covers the deduction.
                    // Otherwise the switch stays unselected with no listener, so submit sends
                    // false for it.
                    mIvSwitch.setOnClickListener(v -> {
                        // Each click flips the selection first and then redraws the tips, the
                        // price line and the balance line for the new state.
                        mIvSwitch.setSelected(!mIvSwitch.isSelected());
                        if (mIvSwitch.isSelected()) {
                            mTvUseHtbTips.setVisibility(View.VISIBLE);
                            mTvUseHtbTips.setText(Html.fromHtml(String.format("已使用%s个海屯币，抵扣<font color=\"#F08300\">%s</font>元", MoneyUtil.centToYuanStrNoZero(mSkuInfo.htbRatePrice), MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.htbRatePrice))));
                            // With the switch on, the price line shows the htbRatePrice reduction
                            // and the remaining amount to pay.
                            setUseHtbText();
                            mTvHaveHtb.setText(String.format("拥有%s个海屯币", MoneyUtil.centToYuanStrNoZero(result.htbAvailable)));
                        } else {
                            mTvUseHtbTips.setVisibility(View.GONE);
                            setNotHtbText();
                            mTvHaveHtb.setText(Html.fromHtml(String.format("拥有%s个海屯币,可抵扣<font color=\"#F08300\">%s</font>元", MoneyUtil.centToYuanStrNoZero(result.htbAvailable), MoneyUtil.centToYuanStrNoZero(mSkuInfo.htbRatePrice))));
                        }
                    });
                    // An ImageView starts unselected, so this first simulated click flips it to
                    // selected and shows the reduced price by default.
                    mIvSwitch.performClick();
                } else {
                    // Shows the shortfall, which is htbRatePrice minus htbAvailable. For example,
                    // a rate of 1000 cents and a balance of 300 pass 700 to the formatter.
                    mTvHaveHtb.setText(Html.fromHtml(String.format("拥有%s个海屯币,还差<font color=\"#F08300\">%s</font>个才能抵扣", MoneyUtil.centToYuanStrNoZero(result.htbAvailable), MoneyUtil.centToYuanStrNoZero(mSkuInfo.htbRatePrice - result.htbAvailable))));
                    mTvUseHtbTips.setVisibility(View.GONE);
                    setNotHtbText();
                }
            }

            // Shows the full retailPrice as the amount due. The red span starts at index 4, the
            // length of the four-character prefix before the formatted price, and runs to the end
            // of the string.
            private void setNotHtbText() {
                String str = String.format("到店仅付%s", MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new TextAppearanceSpan(PlaceAnServiceOrderActivity.this, R.style.tv14Red), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvOrderPrice.setText(spannableString);
            }

            // Splits the price into the htbRatePrice reduction and the remainder: retailPrice 5000
            // and htbRatePrice 1000 cents give 1000 reduced and 4000 to pay. The first red span
            // covers the reduction after the three-character prefix. The second covers the
            // trailing amount, measured back from the end of the string.
            private void setUseHtbText() {
                String haveHtbStr = MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.htbRatePrice);
                String notHtbStr = MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice - mSkuInfo.htbRatePrice);
                String str = String.format("已减免%s，到店仅付%s", haveHtbStr, notHtbStr);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new TextAppearanceSpan(PlaceAnServiceOrderActivity.this, R.style.tv14Red), 3, haveHtbStr.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(PlaceAnServiceOrderActivity.this, R.style.tv14Red), str.length() - notHtbStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvOrderPrice.setText(spannableString);
            }
        });
    }

    private void setStoreView() {
        // The avatar is requested at 40dp square, converted to pixels for this device.
        FrescoUtil.setImage(mIvStoreAvatar, mStoreItemModel.thumbUrl, SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        mTvStoreName.setText(mStoreItemModel.storeName);
        mTvStoreLocation.setText("地址：" + mStoreItemModel.getAddress());
        mTvStoreService.setText(Html.fromHtml(mStoreItemModel.getScoreHtmlStr()));
    }

    private void setProductView() {
        // The product thumbnail is requested at 70dp square.
        FrescoUtil.setImage(mIvProduct,mSkuInfo.thumb,SizeUtils.dp2px(70), SizeUtils.dp2px(70));
        mTvProductName.setText(mSkuInfo.getSkuTitle());
        mTvProductPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
        mTvProductInfo.setText(mSkuInfo.properties);
    }


    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // The htb flag is the switch's current selected state. It is false when the balance was
        // too low, when the request has not yet returned, or when the user switched htb off.
        AddServiceOrderBody body = new AddServiceOrderBody(mSkuInfo,mStoreItemModel.storeId,mAmount,mIvSwitch.isSelected());
        APIManager.startRequest(mOrderService.addServerOrder(body), new BaseRequestListener<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse result) {
                super.onSuccess(result);
                ToastUtil.success("下单成功");
                // Finishing first removes this screen from the back stack, so going back from the
                // result screen does not return to the confirmation.
                finish();
                Intent intent = new Intent(PlaceAnServiceOrderActivity.this,PayOrderResuleActivity.class);
                intent.putExtra("code",result.orderCode);
                startActivity(intent);
            }
        });
    }
}
