/*
 * Builds one pending-group row entirely in code: a round avatar, the leader's name, the number
 * still needed with a countdown, and a join button. setData fills the row and starts the
 * countdown, and the countdown's finish callback hides the row. setProduct and setSkuinfo must
 * also be called before the button does anything. joinGroup returns silently while the group data,
 * the product or the SKU is missing, or while the login check fails.
 */
package com.valvitor.dolphins.module.groupBuy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.module.product.BaseProductDetailActivity;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.component.CountDown;
import com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

/**
 * 待成团的一行 (group-buy product page): the leader's avatar and name, "还差N人拼成" with the time
 * left, and "去参团", which opens the SKU selector in join mode (8) for this group. The row hides
 * itself when the time runs out.
 */
public class JoinGroupView extends LinearLayout {
    private SimpleDraweeView mIvAvatar;
    private TextView mTvName;
    private TextView mTvLack;
    private CountDown mCountDown;
    /**
     * Set by setData and read by joinGroup for the group code; it stays null until the first
     * setData.
     */
    private Product.GroupExtEntity.ActivityInfoListEntity mData;
    /**
     * The product and SKU are stored only for the selector dialog; the row's own display never
     * reads them.
     */
    private Product mProduct;
    private SkuInfo mSkuInfo;

    public JoinGroupView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(8), SizeUtils.dp2px(15), SizeUtils.dp2px(8));

        mIvAvatar = new SimpleDraweeView(context);
        // RoundingParams.asCircle makes Fresco draw the avatar as a circle inside its 36 dp
        // square.
        mIvAvatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(mIvAvatar, new LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(36)));

        mTvName = newText(context, "#333333", 14);
        mTvName.setSingleLine(true);
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        mTvName.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        // Zero width with weight 1 gives the name only the width left after the info column and
        // button. A long name is then cut with an ellipsis instead of pushing them off the row.
        addView(mTvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(VERTICAL);
        // END gravity lines up the lack text and the countdown line on their right edges.
        infoLayout.setGravity(Gravity.END);
        mTvLack = newText(context, "#333333", 12);
        infoLayout.addView(mTvLack);
        LinearLayout timeLayout = new LinearLayout(context);
        timeLayout.setGravity(Gravity.CENTER_VERTICAL);
        timeLayout.addView(newText(context, "#999999", 12, "剩余 "));
        mCountDown = new CountDown(context);
        mCountDown.setTextColor(Color.parseColor("#999999"), Color.parseColor("#999999"));
        timeLayout.addView(mCountDown);
        infoLayout.addView(timeLayout);
        addView(infoLayout);

        TextView joinBtn = newText(context, "#FFFFFF", 13, "去参团");
        joinBtn.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F23030"));
        background.setCornerRadius(SizeUtils.dp2px(3));
        joinBtn.setBackground(background);
        LayoutParams btnParams = new LayoutParams(SizeUtils.dp2px(70), SizeUtils.dp2px(30));
        btnParams.leftMargin = SizeUtils.dp2px(10);
        addView(joinBtn, btnParams);
        joinBtn.setOnClickListener(v -> joinGroup());
    }

    /**
     * Sets only color and size; the overload below also sets fixed text for the labels and the
     * button.
     */
    private TextView newText(Context context, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private TextView newText(Context context, String color, int sp, String text) {
        TextView textView = newText(context, color, sp);
        textView.setText(text);
        return textView;
    }

    /**
     * data must not be null, since its fields are read without a check.
     */
    public void setData(Product.GroupExtEntity.ActivityInfoListEntity data) {
        mData = data;
        FrescoUtil.setImageSmall(mIvAvatar, data.headImage);
        mTvName.setText(data.nickName);
        mTvLack.setText(String.format("还差%d人拼成", data.lackNum));
        // Milliseconds from now until endDate. An end 30 seconds ahead gives 30000, and an end
        // already passed gives a negative number. An empty endDate gives 0.
        long timeLeft = TextUtils.isEmpty(data.endDate) ? 0 : TimeUtils.string2Millis(data.endDate) - TimeUtils.getNowTimeMills();
        // The finish callback hides the row, so an expired group disappears without the list being
        // reloaded.
        mCountDown.setTimeLeft(timeLeft, () -> setVisibility(GONE));
        // The row is hidden only when an endDate exists and has already passed. With an empty
        // endDate the time left is 0, but the row stays visible.
        setVisibility(!TextUtils.isEmpty(data.endDate) && timeLeft <= 0 ? GONE : VISIBLE);
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setSkuinfo(SkuInfo skuInfo) {
        mSkuInfo = skuInfo;
    }

    private void joinGroup() {
        // The login check comes last, so it runs only when the row has everything the dialog
        // needs.
        if (mData == null || mProduct == null || mSkuInfo == null || !UiUtils.checkUserLogin(getContext())) {
            return;
        }
        // When the host is a BaseProductDetailActivity, it is also passed to the dialog; any other
        // host gets the four-argument constructor.
        SkuSelectorDialog dialog = getContext() instanceof BaseProductDetailActivity
                ? new SkuSelectorDialog(getContext(), mProduct, mSkuInfo, 8, (BaseProductDetailActivity) getContext())
                : new SkuSelectorDialog(getContext(), mProduct, mSkuInfo, 8);
        // The group code is set before show so the selection joins this leader's group rather than
        // starting a new one.
        dialog.setGroupCode(mData.groupCode);
        dialog.show();
    }
}
