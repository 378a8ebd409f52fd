/*
 * Opens the SKU selector dialog for a like-buy item by chaining two calls on the shared product
 * service: the SKU is fetched by id, then inside its success callback the product detail is
 * fetched, and the dialog is built from both results and shown.
 */
package com.valvitor.dolphins.module.likebuy.manage;

import android.content.Context;

import com.valvitor.dolphins.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Product;
import com.valvitor.dolphins.shared.bean.SkuInfo;
import com.valvitor.dolphins.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IProductService;

public class LikeBuyManage {

    /**
     * Created once at class load and shared by all calls.
     */
    private static IProductService sService = ServiceManager.getInstance().createService(IProductService.class);

    /**
     * model must be non-null, since its skuId and productId are read at once.
     */
    public static void startLikeBuyDialog(Context context, LikeBuyProductModel model) {
        startLikeBuyDialog(context, model.skuId, model.productId);
    }

    public static void startLikeBuyDialog(Context context, String skuId, String productId) {

        APIManager.startRequest(sService.getSkuById(skuId),
                new BaseRequestListener<SkuInfo>() {
                    @Override
                    public void onSuccess(final SkuInfo skuInfo) {
                        super.onSuccess(skuInfo);
                        // Nesting makes the product request wait for the SKU result; if the SKU
                        // call never reaches onSuccess, no product request is made and no dialog
                        // shows.
                        APIManager.startRequest(
                                sService.getDetailById(productId), new BaseRequestListener<Product>() {

                                    @Override
                                    public void onSuccess(Product product) {
                                        super.onSuccess(product);
                                        // 16: selector mode for adding a like-buy item
                                        SkuSelectorDialog dialog = new SkuSelectorDialog(context, product, skuInfo, 16, null);
                                        dialog.show();
                                    }
                                });
                    }
                });
    }
}
