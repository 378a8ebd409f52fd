/*
 * Loads remote images into Fresco SimpleDraweeView widgets at a size taken from the view, and can
 * stamp a state mask onto the decoded bitmap. Every public setImage, setImageSmall and mask entry
 * point settles on a target width and height. Each then hands off to the private five-argument
 * setImage, which normalises the URL, shrinks the size, appends a resize query for matching image
 * hosts, and builds the Fresco request and controller. When a view has no positive layout size
 * yet, setImage defers the load to a one-shot global layout listener, while setImageSmall falls
 * back to a 100dp square. The mask helpers choose one of the shared static postprocessors from the
 * status, stock and overdue values.
 */
package com.valvitor.dolphins.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.bean.SkuInfo;

/**
 * 描述：Fresco封装类
 */
public class FrescoUtil {
    /**
     * Screen size in pixels, read once when the class loads. It is the fallback target size when a
     * deferred view still measures under 5px.
     */
    private static final int SIZE_WIDTH = ScreenUtils.getScreenWidth();   // 屏幕宽
    private static final int SIZE_HEIGHT = ScreenUtils.getScreenHeight(); // 屏幕高

    /**
     * 处理status = 0 的后处理类
     */
    private static Postprocessor status0Postprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_status0);
        }

        @Override
        public String getName() {
            return "status0Postprocessor";
        }
    };

    /**
     * 处理过期的
     */
    private static Postprocessor overduePostprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_overdue);
        }

        @Override
        public String getName() {
            return "status0Postprocessor";
        }
    };

    /**
     * 处理stock = 0 的后处理类
     */
    private static Postprocessor stock0Postprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_stock0);
        }

        @Override
        public String getName() {
            return "ic_postprecessor_stock0";
        }
    };


    /**
     * Uses the layout params size when both sides are positive. MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) fail the >= 1 test, so such views wait for layout and use their measured size instead.
     */
    public static void setImage(SimpleDraweeView simpleDraweeView, String url, Postprocessor processor) {
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        if (params != null && params.width >= 1 && params.height >= 1) {
            setImage(simpleDraweeView, url, params.width, params.height, processor);
        } else {
            simpleDraweeView.getViewTreeObserver().
                    addOnGlobalLayoutListener(new MyGlobalLayoutListene(simpleDraweeView, url, processor));
        }
    }

    /**
     * One-shot listener that holds the load arguments until the view has been laid out.
     */
    private static class MyGlobalLayoutListene implements ViewTreeObserver.OnGlobalLayoutListener {
        private String mImageUrl;
        private SimpleDraweeView mSimpleDraweeView;
        private Postprocessor mPostprocessor;

        public MyGlobalLayoutListene(SimpleDraweeView simpleDraweeView, String url, Postprocessor processor) {
            mSimpleDraweeView = simpleDraweeView;
            mImageUrl = url;
            mPostprocessor = processor;
        }

        @Override
        public void onGlobalLayout() {
            int w = mSimpleDraweeView.getWidth();
            int h = mSimpleDraweeView.getHeight();
            // A view narrower or shorter than 5px is treated as unmeasured, and the screen size is
            // used instead; the shrink step in the private setImage then cuts that to two thirds.
            if (w >= 5 && h >= 5) {
                setImage(mSimpleDraweeView, mImageUrl, w, h, mPostprocessor);
            } else {
                setImage(mSimpleDraweeView, mImageUrl, SIZE_WIDTH, SIZE_HEIGHT, mPostprocessor);
            }
            // Removing itself after the first callback stops later layout passes from issuing the
            // request again. Each deferred setImage call registers its own listener.
            mSimpleDraweeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public static void setImage(SimpleDraweeView simpleDraweeView, String url) {
        setImage(simpleDraweeView, url, null);
    }

    public static void setImageSmall(SimpleDraweeView simpleDraweeView, String url) {
        setImageSmall(simpleDraweeView, url, null);
    }

    public static void setImageSmall(SimpleDraweeView simpleDraweeView, String url, Postprocessor processor) {
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        if (params != null && params.width >= 1 && params.height >= 1) {
            setImage(simpleDraweeView, url, params.width, params.height, processor);
        } else {
            // Unlike setImage, this does not wait for layout. A view without positive layout
            // params gets a fixed 100dp square target, e.g. 300px at density 3.
            int SIZE_SMALL = ConvertUtils.dp2px(100);
            setImage(simpleDraweeView, url, SIZE_SMALL, SIZE_SMALL, processor);
        }
    }

    /**
     * 设置item图片的状态
     *
     * @param sdv
     * @param skuinfo
     */
    public static void setSkuImgMask(SimpleDraweeView sdv, SkuInfo skuinfo, int width, int height) {
        String url = skuinfo.thumb;
        // Status 0 takes priority over stock, so an item that is both inactive and out of stock
        // gets only the status-0 mask. Unmasked items use the four-argument overload with no
        // postprocessor.
        if (skuinfo.status == 0) {
            setImage(sdv, url, width, height, status0Postprocessor);
        } else if (skuinfo.stock <= 0) {
            setImage(sdv, url, width, height, stock0Postprocessor);
        } else {
            setImage(sdv, url, width, height);
        }
    }

    /**
     * 设置item图片的状态
     *
     * @param sdv
     */
    public static void setImgMask(SimpleDraweeView sdv, String url, int status, int stock) {
        // Same priority as setSkuImgMask, but the size comes from the view through setImage's
        // layout handling.
        if (status == 0) {
            setImage(sdv, url, status0Postprocessor);
        } else if (stock <= 0) {
            setImage(sdv, url, stock0Postprocessor);
        } else {
            setImage(sdv, url);
        }
    }


    /**
     * 设置item图片的状态
     *
     * @param sdv
     * @param stock
     * @param status
     */
    public static void setImgMask(SimpleDraweeView sdv, String url, int status, int stock, int width, int height, boolean overdue) {
        // Checks run in the order status 0, stock <= 0, then overdue, and only the first match is
        // applied; e.g. status 1, stock 0 and overdue true gives the stock mask.
        if (status == 0) {
            setImage(sdv, url, width, height, status0Postprocessor);
        } else if (stock <= 0) {
            setImage(sdv, url, width, height, stock0Postprocessor);
        } else if (overdue) {
            setImage(sdv, url, width, height, overduePostprocessor);
        } else {
            setImage(sdv, url, width, height);
        }
    }

    /**
     * 设置item图片的状态
     *
     * @param sdv
     * @param skuinfo
     */
    public static void setSkuImgSmallMask(SimpleDraweeView sdv, SkuInfo skuinfo) {
        String url = skuinfo.thumb;
        if (skuinfo.status == 0) {
            setImageSmall(sdv, url, status0Postprocessor);
        } else if (skuinfo.stock <= 0) {
            setImageSmall(sdv, url, stock0Postprocessor);
        } else {
            setImageSmall(sdv, url);
        }
    }

    /**
     * Both values are in dp and are converted to pixels before loading, e.g. 50dp becomes 150px at
     * density 3. The two-thirds shrink may then apply.
     */
    public static void setImageFixedSize(SimpleDraweeView simpleDraweeView, String url, int widthValue, int heightValue) {
        int width = ConvertUtils.dp2px(widthValue);
        int height = ConvertUtils.dp2px(heightValue);

        setImage(simpleDraweeView, url, width, height);
    }

    public static void setImage(SimpleDraweeView simpleDraweeView, String url, int imageWidth, int imageHeight) {
        setImage(simpleDraweeView, url, imageWidth, imageHeight, null);
    }

    private static void setImage(SimpleDraweeView simpleDraweeView, String url, int imageWidth, int imageHeight, Postprocessor processor) {
        // An empty URL, or one without "http" such as a local path, is replaced by a fixed default
        // image URL. http URLs on the htw host prefix are upgraded to https.
        if (!StringUtils.isEmpty(url) && url.contains("http")) {
            url = url.replace("http://htw", "https://htw");
        } else {
            url = "https://images.example/default_image.png";
        }

        // If either side exceeds 30dp in pixels, both sides drop to two thirds using integer
        // division, e.g. 300x451 becomes 200x300. Smaller thumbnails keep their size.
        if (imageWidth > SizeUtils.dp2px(30) || imageHeight > SizeUtils.dp2px(30)) {
            imageWidth = imageWidth * 2 / 3;
            imageHeight = imageHeight * 2 / 3;
        }
        // GIFs skip resizing, the resize query and any postprocessor. Their controller is built
        // without the old controller and plays the animation automatically.
        if (url.endsWith(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true) // 自动播放gif动画
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            // The shrunken size goes both into the URL resize query and into the decode-time
            // ResizeOptions.
            url = getOssImageUrl(url, imageWidth, imageHeight);
            try {
                ResizeOptions reSizeOptions = getReSizeOptions(imageWidth, imageHeight);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(reSizeOptions) // 降采样，节约内存
                        .setAutoRotateEnabled(true) // 如果图片标记方位，则自动旋转到正确方向
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setPostprocessor(processor)
                        .build();
                // Passing the view's current controller lets Fresco reuse it. On failure the last
                // image stays shown, and a tap retries the request.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(simpleDraweeView.getController())
                        .setRetainImageOnFailure(true) // retain image on failure && tap to retry
                        .setTapToRetryEnabled(true)
                        .build();
                simpleDraweeView.setController(controller);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Returns null when either side is 0, which leaves the request without downsampling.
     */
    private static ResizeOptions getReSizeOptions(int imageWidth, int imageHeight) {
        ResizeOptions reSizeOptions = null;
        if (imageWidth != 0 && imageHeight != 0) {
            reSizeOptions = new ResizeOptions(imageWidth, imageHeight);
        }
        return reSizeOptions;
    }

    private static String getOssImageUrl(String url, int imageWidth, int imageHeight) {
        if (isOssImageUrl(url)) {
            // Appends a fill resize to the given size at quality 85, joined with "&" when the URL
            // already has a query. For example, "a.jpg" at 200x300 gives
            // "a.jpg?x-oss-process=image/resize,m_fill,w_200,h_300/quality,Q_85".
            return String.format("%s%sx-oss-process=image/resize,m_fill,w_%d,h_%d/quality,Q_85", url, url.contains("?") ? "&" : "?", imageWidth, imageHeight);
        }
        return url;
    }

    /**
     * 判断是不是OSS的图片，且未带处理参数
     *
     * @param url
     * @return
     */
    private static boolean isOssImageUrl(String url) {
        // The x-oss-process check stops a second processing query from being appended to a URL
        // that already carries one.
        return (url.contains("http://htw") || url.contains("https://htw")) && !url.contains("x-oss-process");
    }

    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        // Both the placeholder and the final image are stretched with FIT_XY to fill the view,
        // ignoring aspect ratio.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                /**
                 * 设置默认加载中图片
                 */
                .setPlaceholderImage(R.drawable.default_image)
                /**
                 * 占位图
                 */
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                /**
                 * 真正显示的图片
                 */
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        return hierarchy;
    }

    /**
     * base
     *
     * @param helper
     * @param resId
     */
    public static void loadRvItemImg(BaseViewHolder helper, int resId, String imgUrl) {
        // helper.getView must return a SimpleDraweeView for this id, or the assignment throws
        // ClassCastException.
        SimpleDraweeView imageView = helper.getView(resId);
        setImageSmall(imageView, imgUrl);
    }

    /**
     * status = 0 / stock = 0 添加一个mask
     *
     * @param skuinfo
     */
    public static void loadRvItemImgMask(BaseViewHolder helper, int resId, SkuInfo skuinfo) {
        SimpleDraweeView imageView = helper.getView(resId);
        setSkuImgSmallMask(imageView, skuinfo);
    }

    /**
     * After the final image decodes, resizes the view to imageWidth wide, with the height scaled
     * by the image's aspect ratio. The layout params are read once up front and changed inside the
     * callback.
     */
    public static void setControllerListener(SimpleDraweeView simpleDraweeView, String uri, int imageWidth) {
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // A null ImageInfo leaves the layout unchanged.
                if (imageInfo == null) {
                    return;
                }
                final int height = imageInfo.getHeight();
                final int width = imageInfo.getWidth();
                // Height is imageWidth * height / width; e.g. imageWidth 1080 with an 800x600
                // image gives 1080*600/800 = 810.
                int imgheight = (int) ((float) (imageWidth * height) / width);
                // Sets aspect ratio based on decoded bitmap.
                layoutParams.width = imageWidth;
                layoutParams.height = imgheight;
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        // This controller is built from the raw URI, so none of setImage's URL rewriting, resizing
        // or postprocessing applies.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setControllerListener(listener)
                        .setUri(Uri.parse(uri))
                        .build();
        simpleDraweeView.setController(draweeController);
    }
}
