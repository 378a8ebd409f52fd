// Stand-in for zviewlibrary's SplashFrame (not served here): cacheData keeps the splash advert for
// the next launch (in SharedPreferences, its image prefetched into Fresco's disk cache; null clears
// it). show covers the activity with the cached advert and a "跳过 N" (skip) countdown of 3
// seconds; when it ends or is skipped the frame is removed and onHide is called, and a tap on the
// image also ends it and then reports the advert's event and target to onImageClick. With nothing
// cached it ends at once.
package com.zjm.zviewlibrary.splash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.zjm.zviewlibrary.splash.model.SplashModel;

public class SplashFrame extends FrameLayout {
    private static final String PREFS = "zviewlibrary_splash";
    private static final String KEY_MODEL = "splash_model";
    private static final int SHOW_SECONDS = 3;

    private final SplashModel mModel;
    private final OnSplashActionListener mListener;
    private final TextView mTvSkip;
    private CountDownTimer mTimer;
    private boolean mHidden;

    public interface OnSplashActionListener {
        void onImageClick(String event, String target);

        void onHide();
    }

    public static void show(Activity activity, OnSplashActionListener listener) {
        SplashModel model = readCache(activity);
        if (model == null || TextUtils.isEmpty(model.imageUrl) || !Fresco.hasBeenInitialized()) {
            if (listener != null) {
                listener.onHide();
            }
            return;
        }
        SplashFrame frame = new SplashFrame(activity, model, listener);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.startCountDown();
    }

    public static void cacheData(Context context, SplashModel model) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_MODEL, model == null ? null : new Gson().toJson(model)).apply();
        if (model != null && !TextUtils.isEmpty(model.imageUrl) && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(model.imageUrl), context);
        }
    }

    private static SplashModel readCache(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MODEL, null);
        try {
            return json == null ? null : new Gson().fromJson(json, SplashModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private SplashFrame(Context context, SplashModel model, OnSplashActionListener listener) {
        super(context);
        mModel = model;
        mListener = listener;
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        SimpleDraweeView image = new SimpleDraweeView(context);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        image.setImageURI(Uri.parse(model.imageUrl));
        image.setOnClickListener(v -> {
            hide();
            if (mListener != null) {
                mListener.onImageClick(mModel.event, mModel.target);
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        mTvSkip = new TextView(context);
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setTextSize(13);
        mTvSkip.setGravity(Gravity.CENTER);
        mTvSkip.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(15 * density);
        mTvSkip.setBackground(bg);
        mTvSkip.setText("跳过 " + SHOW_SECONDS);
        mTvSkip.setOnClickListener(v -> hide());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int) (30 * density), (int) (15 * density), 0);
        addView(mTvSkip, lp);
    }

    private void startCountDown() {
        mTimer = new CountDownTimer(SHOW_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSkip.setText("跳过 " + (int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                hide();
            }
        };
        mTimer.start();
    }

    private void hide() {
        if (mHidden) {
            return;
        }
        mHidden = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mListener != null) {
            mListener.onHide();
        }
    }
}
