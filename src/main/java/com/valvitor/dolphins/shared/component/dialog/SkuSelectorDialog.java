/*
 * Bottom-anchored dialog that lets the user pick one value per product property, loads the SKU
 * matching the full choice from the server, and then adds to cart, buys, or runs a mode-specific
 * confirm step. onCreate binds the views, builds one tag row per property, shows the SKU passed in
 * and preselects its values. Each tag tap updates mSelected; once every property has a value, the
 * matching SKU is requested and the result is shown through setSkuInfo. mAction decides which
 * bottom buttons appear and what onConfirm does. The optional setters (group code, usable goko
 * quantity, store info, listener) must be called before the button that reads them is pressed.
 */
package com.valvitor.dolphins.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Joiner;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.order.PlaceAnServiceOrderActivity;
import com.valvitor.dolphins.module.product.BaseProductDetailActivity;
import com.valvitor.dolphins.module.store.model.StoreItemModel;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.Property;
import com.valvitor.dolphins.shared.bean.PropertyValue;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.bean.SkuPvIds;
import com.valvitor.dolphins.shared.component.NumberField;
import com.valvitor.dolphins.shared.decoration.ListDividerDecoration;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.CartManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;
import com.valvitor.dolphins.shared.util.CommonUtil;
import com.valvitor.dolphins.shared.util.FrescoUtil;
import com.valvitor.dolphins.shared.util.MoneyUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SkuSelectorDialog extends Dialog {

  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.selectedTv)
  protected TextView mSelectedTv;
  @BindView(R.id.priceTv)
  protected TextView mPriceTv;
  @BindView(R.id.thumbIv)
  protected SimpleDraweeView mThumbIv;
  @BindView(R.id.stockTv)
  protected TextView mStockTv;
  @BindView(R.id.buyNowBtn)
  protected TextView mBuyNowBtn;
  @BindView(R.id.addToCartBtn)
  protected TextView mAddToCartBtn;
  @BindView(R.id.confirmBtn)
  protected TextView mConfirmBtn;
  @BindView(R.id.numberField)
  protected NumberField mNumberField;
  @BindView(R.id.closeBtn)
  ImageView mCloseBtn;
  @BindView(R.id.layoutBotttom)
  LinearLayout mLayoutBotttom;
  @BindView(R.id.tvBottomGreyText)
  TextView mTvBottomGreyText;

  private IProductService mProductService;
  /**
   * -1 means no mode: the bottom shows add-to-cart and buy-now instead of the single confirm
   * button.
   */
  private int mAction = -1;
  /**
   * Chosen value per property, keyed by the Property objects from product.properties; the choice
   * is complete when its key count equals the number of properties.
   */
  private Map<Property, PropertyValue> mSelected = new HashMap<>();
  /**
   * Quantity read by buy, cart and confirm; setSkuInfo resets it to the SKU's minimum, and the
   * number field updates it afterwards.
   */
  private int mAmount = 1;
  protected Product product;
  private SkuInfo skuInfo;
  private OnSelectListener mSelectListener;
  private String mGroupCode; // 拼团code
  private int mMyGuokoNumber;  //拥有海屯湾数量
  /**
   * Applied by setGouKoNum to the confirm label from index 2 onward.
   */
  TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.miniText);
  /**
   * %d is filled with gokoQuantity * mAmount.
   */
  String useGuoko = "确定（消耗%d海屯湾）";
  /**
   * With the MAX_VALUE default, the shortage check in onConfirm does not block until a caller sets
   * a real limit.
   */
  private int mUsableGokoQuantity = Integer.MAX_VALUE ; //集海屯湾时，最多可用海豚湾
  private int mJoinNumber; // 拼团进行的次数
  private BaseProductDetailActivity mActivity;
  private StoreItemModel mStoreItemModel;

  public void setmMyGuokoNumber(int mMyGuokoNumber) {
    this.mMyGuokoNumber = mMyGuokoNumber;
  }

  /**
   * Every public constructor ends here, so the dialog always uses Theme_Light_Dialog whatever
   * themeResId is passed.
   */
  private SkuSelectorDialog(@NonNull Context context, int themeResId) {
    super(context, R.style.Theme_Light_Dialog);
  }

  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo skuInfo) {
    this(context, 0);
    this.product = product;
    this.skuInfo = skuInfo;
  }

  /**
   * Keeps the detail activity so setBottomViews can use that activity's grey text first.
   */
  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo skuInfo, int action,
                           BaseProductDetailActivity activity) {
    this(context, 0);
    this.product = product;
    this.skuInfo = skuInfo;
    mAction = action;
    this.mActivity = activity;
  }

  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo skuInfo, int action) {

    // mAction is assigned after the chained constructor, which leaves it at -1.
    this(context, product, skuInfo);
    mAction = action;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_product_sku_selector);
    // Binding must come before initViews, which reads the bound views.
    ButterKnife.bind(this);
    CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
    this.setCanceledOnTouchOutside(true);
    initViews();
    // Created after initViews; it is first used only when a tag tap completes a selection, which
    // cannot happen before onCreate returns.
    mProductService = ServiceManager.getInstance().createService(IProductService.class);
    // 设置底部按钮
    if (skuInfo.extType == 5) {
      setGouKoNum();
    }else{
      // Only SKUs with extType 5 get the goko cost label; all others get a plain label.
      mConfirmBtn.setText("确定");
    }
    setBottomViews();
  }

  /**
   * Hides all four bottom views, then shows one group: the activity's grey text first, else this
   * dialog's own grey text, else confirm alone when a mode is set, or add-to-cart plus buy-now
   * when mAction is -1. Any non-empty grey text therefore hides every action button.
   */
  private void setBottomViews(){
    mTvBottomGreyText.setVisibility(View.GONE);
    mConfirmBtn.setVisibility(View.GONE);
    mAddToCartBtn.setVisibility(View.GONE);
    mBuyNowBtn.setVisibility(View.GONE);
    // 设置底部按钮
    if (mActivity != null && !StringUtils.isEmpty(mActivity.getBottomGreyText(true))){
      // 底部按钮弹起sku时也需要考量
      mTvBottomGreyText.setVisibility(View.VISIBLE);
      mTvBottomGreyText.setText(mActivity.getBottomGreyText(true));
    }else if(!StringUtils.isEmpty(getBottomGreyText())){
      mTvBottomGreyText.setVisibility(View.VISIBLE);
      mTvBottomGreyText.setText(getBottomGreyText());
    }else{
      if (mAction != -1) {
        mConfirmBtn.setVisibility(View.VISIBLE);
      } else {
        mAddToCartBtn.setVisibility(View.VISIBLE);
        mBuyNowBtn.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 设置 sku信息
   */
  private void setSkuInfo(SkuInfo skuInfo){
    // Replaces the current SKU and refreshes thumb, stock, price and quantity limits. Called once
    // from initViews with the constructor's SKU and again each time a SKU is loaded after a full
    // selection.
    this.skuInfo = skuInfo;
    FrescoUtil.setImage(mThumbIv, this.skuInfo.thumb);
    mStockTv.setText(String.format("库存 %s 件", this.skuInfo.stock));
    // The amount is reset so a new SKU never keeps a quantity from the previous SKU's range.
    mAmount = skuInfo.getMinBuyNum();
    int minBuyNum = this.skuInfo.getMinBuyNum();
    int maxBuyNum = this.skuInfo.getMaxBuyNum();
    // Mode 16 shows ¥0, caps the quantity at 1, and shows the stock of the
    // collectLikeInfo.relation entry with this skuId. If several entries match, the last one wins;
    // if none matches, the SKU's own stock stays.
    if (mAction == 16) {
      mPriceTv.setText("¥0");
      int quantity = this.skuInfo.stock;
      // 修改库存
      for(Product.CollectLikeInfoEntity.RelationEntity re : product.collectLikeInfo.relation){
        if (re.skuId.equals(skuInfo.skuId)){
          quantity = re.stock;
        }
      }
      mStockTv.setText(String.format("库存 %s 件", quantity));
      maxBuyNum = 1;
    } else {
      // For extType 2, mode 4 shows getGroupPrice(), mode 8 shows the first groupSkuInfo entry's
      // groupPrice, and every other mode shows the retail price.
      if (product.extType == 2){
        if (mAction == 4){ // 开团和入团需要使用团购价
          mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.getGroupPrice()));
        }else if (mAction == 8){
          // Needs at least one groupSkuInfo entry; an empty list throws here.
          mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.groupSkuInfo.get(0).groupPrice));
        }else{
          mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.retailPrice));
        }
      } else {
        mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.retailPrice));
      }
    }
    // Sends the bounds to the number field after mode 16 may have lowered the maximum to 1.
    mNumberField.setValues(mAmount, minBuyNum, maxBuyNum);
    if (this.skuInfo.extType == 5) {
      setGouKoNum();
    }
    // 设置底部按钮
    setBottomViews();
  }

  private void initViews() {
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    // Auto-measure lets the list size itself to its rows inside the dialog.
    layoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(layoutManager);
    TagFlowAdapter adapter = new TagFlowAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
    // Runs before initSelected, so price, stock and bottom buttons are filled even when no
    // preselection is found.
    setSkuInfo(skuInfo); // 默认SKU
    // 已选择
    initSelected();
    // Each change updates mAmount and, for extType 5, recomputes the goko cost shown on the
    // confirm button.
    mNumberField.setOnChangeListener(number -> {
      mAmount = number;
      if (skuInfo != null && skuInfo.extType == 5) {
        setGouKoNum();
      }
    });
  }

  /**
   * 初始化已选择sku
   */
  private void initSelected() {
    // Finds the current SKU's pvIds string in product.skus, then marks each property value whose
    // id is one of that string's comma-separated ids and records it in mSelected.
    String pvIds = "";
    for (SkuPvIds ids : product.skus) {
      if (ids.skuId.equals(skuInfo.skuId)) {
        pvIds = ids.pvIds;
        break;
      }
    }
    // With no matching SKU, every value keeps its isSelected flag and the selection label is left
    // as it is.
    if (pvIds.isEmpty()) {
      return;
    }
    // 选择自己
    for (Property property : product.properties) {
      for (PropertyValue pv : property.values) {
        pv.isSelected = Arrays.asList(pvIds.split(",")).contains(pv.id);
        if (pv.isSelected) {
          // selectTags(false) only refreshes the label. When the last property is filled, the full
          // choice is shown without reloading the SKU that is already displayed.
          mSelected.put(property, pv);
          // 执行一次
          selectTags(false);
        }
      }
    }
  }

  /**
   * 点击立即购买，服务商品且有门店时进入服务下单页
   */
  @OnClick(R.id.buyNowBtn)
  protected void buyNow() {
    // Shows the login flow through UiUtils and stops when the user is not logged in.
    if (!UiUtils.checkUserLogin(getContext())) {
      return;
    }

    // The service-order screen receives sku, store and amount extras. It is used only when
    // setStoreInfo has supplied a store and the SKU is a service product.
    if (skuInfo.isServiceProduct() && mStoreItemModel != null) {
      Intent intent = new Intent(getContext(), PlaceAnServiceOrderActivity.class);
      intent.putExtra("sku", skuInfo);
      intent.putExtra("store", mStoreItemModel);
      intent.putExtra("amount", mAmount);
      getContext().startActivity(intent);
    } else {
      CartManager.buyNow(getContext(), skuInfo, mAmount);
    }
  }

  @OnClick(R.id.addToCartBtn)
  protected void addToCart() {
    // Same login gate as buyNow, and the same gate onConfirm applies before delegating here.
    if (!UiUtils.checkUserLogin(getContext())) {
      return;
    }
    CartManager.addToCart(getContext(), skuInfo, mAmount,true);
  }

  @OnClick(R.id.confirmBtn)
  protected void onConfirm() {
    if (!UiUtils.checkUserLogin(getContext())) {
      return;
    }


    // Blocks when the cost exceeds the usable amount. Example: gokoQuantity 3 and amount 4 cost
    // 12; with 10 usable, 12 > 10, so the warning is shown and nothing else runs.
    if (mUsableGokoQuantity < skuInfo.gokoQuantity * mAmount) {
      WJDialog wjDialog = new WJDialog(getContext());
      wjDialog.show();
      wjDialog.setContentText("您的海屯湾不足，可继续邀请好友，增加海屯湾数");
      wjDialog.setCancelable(false);
      wjDialog.setConfirmText("确定");
      return;
    }
    // Modes 1 and 2 reuse the button handlers; a mode not listed, including -1, does nothing.
    switch (mAction) {
      case 1: // 加入购物车
        addToCart();
        break;
      case 2: // 立即购买
        buyNow();
        break;
      case 16:
        // 拼单
        SelectAddressDialog selectAddressDialog = new SelectAddressDialog(getContext());
        selectAddressDialog.show();
        // The address dialog receives the like-activity data for the current skuId.
        selectAddressDialog.setData(product.getLikeActivity(skuInfo.skuId));
        // 拼单是点最下面按钮，和其他模式不同
        dismiss();
        break;
      case 4:  //开团 ，不加入购物车
        CartManager.groupBuy(getContext(), skuInfo, mAmount);
        break;
      case 8: // 入团
        // Uses the first groupSkuInfo entry's relation id and leader status together with
        // mGroupCode, which setGroupCode must have set beforehand.
        SkuInfo.GroupSkuInfoEntity groupSkuInfoEntity = skuInfo.groupSkuInfo.get(0);
        CartManager.joinGroup(getContext(), skuInfo, mAmount, mGroupCode, groupSkuInfoEntity.activityRelationId, groupSkuInfoEntity.leaderReturnStatus);
        break;
    }
  }

  @OnClick(R.id.closeBtn)
  protected void onClose() {
    this.dismiss();
  }

  /**
   * 选择参数，确定sku
   *
   * @param needLoad 是否需要加载sku
   */
  private void selectTags(boolean needLoad) {
    // The choice counts as complete only when every property has an entry. Names are quoted and
    // joined with ", " in the HashMap's iteration order, which does not follow property order.
    if (mSelected.keySet().size() == product.properties.size()) {
      ArrayList<String> pvids = new ArrayList<>();
      ArrayList<String> names = new ArrayList<>();
      for (PropertyValue pv : mSelected.values()) {
        pvids.add(pv.id);
        names.add("“" + pv.value + "”");
      }
      mSelectedTv.setText("已选：" + Joiner.on(", ").join(names));
      // needLoad is true for user taps and false during initSelected.
      if (needLoad) {
        loadSkuInfoByPropertyValueIds(pvids);
      }
    } else {
      mSelectedTv.setText("请选择规格");
    }
  }

  /**
   * 加载SkuInfo
   */
  private void loadSkuInfoByPropertyValueIds(ArrayList<String> pvids) {
    // Sends the product id and the comma-joined value ids. On success, the listener is told first,
    // then the dialog is rebuilt from the result, which also resets the amount.
    APIManager.startRequest(
        mProductService.getSkuByPropertyValueIds(product.productId, Joiner.on(",").join(pvids)),
        new BaseRequestListener<SkuInfo>() {
          @Override
          public void onSuccess(SkuInfo result) {
            if (mSelectListener != null) {
              mSelectListener.onSelectSku(result);
            }
            setSkuInfo(result);
          }
        });
  }

  /**
   * 选择事件监听
   */
  public void setSelectListener(OnSelectListener selectListener) {
    mSelectListener = selectListener;
  }

  /**
   * 设置组group Code
   */
  public void setGroupCode(String groupCode){
    this.mGroupCode = groupCode;
  }

  /**
   * 获取底部灰色提示文字
   */
  public String getBottomGreyText(){
    // Returns null when no notice applies. Status 0 gives 已下架, stock <= 0 gives 已抢光, and in mode
    // 16 a matching relation stock <= 0 also gives 已抢光.
    if (skuInfo == null || product == null){
      return null;
    }
    String bottomText;
    if (skuInfo.status == 0){
      bottomText = "已下架";
    }else if(skuInfo.stock <= 0){
      bottomText = "已抢光";
    }else{
      bottomText = null;
      // 拼单商品按拼单库存判断
      if (mAction == 16){
        // This branch writes ¥0 to the price label, so in mode 16 it needs the views to be bound
        // already.
        mPriceTv.setText("¥0");
        int quantity = this.skuInfo.stock;
        // 修改库存
        for(Product.CollectLikeInfoEntity.RelationEntity re : product.collectLikeInfo.relation){
          if (re.skuId.equals(skuInfo.skuId)){
            quantity = re.stock;
          }
        }
        if (quantity <= 0){
          bottomText = "已抢光";
        }
      }
    }
    return bottomText;
  }

  /**
   * One row per property; each bind rebuilds the row's tags from property.values and their
   * isSelected flags.
   */
  private class TagFlowAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(
          getLayoutInflater().inflate(R.layout.item_product_sku_tag_group_layout, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      final Property property = product.properties.get(position);
      holder.titleTv.setText(String.format("请选择%s", property.name));
      // Recycled holders still contain tags from an earlier bind, so they are cleared first.
      holder.tagContainer.removeAllViews();
      for (PropertyValue pv : property.values) {
        final PropertyValue value = pv;
        View skuTagItemView = getLayoutInflater().inflate(R.layout.sku_tag_item_layout, null);
        TextView tagTv = (TextView) skuTagItemView.findViewById(R.id.tagTv);
        tagTv.setText(pv.value);
        tagTv.setSelected(pv.isSelected);
        holder.tagContainer.addView(skuTagItemView);
        tagTv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // 点击的这个设为选中状态
            for (PropertyValue pv : property.values) {
              // Only the tapped value stays selected within this property; other properties keep
              // their choices.
              pv.isSelected = pv.id.equals(value.id);
            }
            // 放到选中map中
            mSelected.put(property, value);
            // 轮训所有按钮，看是否都被选中
            notifyDataSetChanged();
            // The rebind above brings every tag's state in line with the flags; this call then
            // loads the SKU if the tap completed the choice.
            selectTags(true);
          }
        });
      }
    }

    @Override public int getItemCount() {
      // No rows when the product or its property list is null.
      if (product == null) {
        return 0;
      }
      return product.properties != null ? product.properties.size() : 0;
    }
  }

  protected class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.titleTv)
    protected TextView titleTv;
    @BindView(R.id.tagContainer)
    protected FlexboxLayout tagContainer;
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * 选择sku的监听回调
   */
  public interface OnSelectListener {
    public void onSelectSku(SkuInfo skuInfo);
  }


  /**
   * 设置确定按钮上消耗的海屯湾数量
   */
  private void setGouKoNum() {
    // Example: gokoQuantity 3 and amount 2 put 6 into the label. The span covers index 2 to the
    // end, so the first two characters keep the default style.
    SpannableString spannableString = new SpannableString(String.format(useGuoko, skuInfo.gokoQuantity * mAmount));
    spannableString.setSpan(textAppearanceSpan,2,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mConfirmBtn.setText(spannableString);
  }

  /**
   * 集海豚湾，可用的海豚湾数量
   */
  public void setUsableGokoQuantity(int maxGokoQuantity){
    // Limit checked in onConfirm against gokoQuantity * mAmount.
    this.mUsableGokoQuantity = maxGokoQuantity;
  }


  public void setJoinNumber(int mJoinNumber) {
    this.mJoinNumber = mJoinNumber;
  }

  public void setStoreInfo(StoreItemModel storeInfo){
    // A non-null store sends buy-now to the service-order screen for service SKUs.
    mStoreItemModel = storeInfo;
  }
}
