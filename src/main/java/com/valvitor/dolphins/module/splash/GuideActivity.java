/*
 * Chooses at startup between a local image walkthrough and the splash advert, using the boolean
 * "ontStart" in a preferences file named after this class. The walkthrough builds one full-screen
 * ImageView page and one indicator dot per drawable in mImgRes. A page listener keeps the dots and
 * the go-main image in step with the current page. A tap on the last page stores "ontStart" as
 * true and opens MainActivity. The splash branch shows SplashFrame, which opens MainActivity when
 * it hides, then requests a splash ad and passes it to SplashFrame.cacheData. setViewPager is a
 * fragment-based pager fed from getGuideData's GuideModel, and that request falls back to the
 * splash when it gets no images or fails.
 */
package com.valvitor.dolphins.module.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.shared.basic.BaseActivity;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.basic.BaseSubscriber;
import com.valvitor.dolphins.shared.bean.GuideModel;
import com.valvitor.dolphins.shared.bean.Splash;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IAdService;
import com.valvitor.dolphins.shared.util.EventUtil;
import com.zjm.zviewlibrary.splash.model.SplashModel;
import com.zjm.zviewlibrary.splash.view.SplashFrame;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layoutDot)
    LinearLayout mLayoutDot;
    @BindView(R.id.tvGoMain)
    ImageView mTvGoMain;
    /**
     * The length of this array is the page count in ImagePageAdapter, and length minus one is the
     * only page where mTvGoMain is shown.
     */
    private int[] mImgRes = {R.drawable.bg_guide1, R.drawable.bg_guide2, R.drawable.bg_guide3};
    private IAdService mAdService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Created before the branch because initSplash and getGuideData both call methods on
        // mAdService.
        mAdService = ServiceManager.getInstance().createService(IAdService.class);
        SPUtils spUtils = new SPUtils(GuideActivity.class.getName());
        // Defaults to false, so a first run, or a run after app data is cleared, shows the
        // walkthrough. The last-page tap here and GuideFragment.onViewClicked write true to the
        // same file and key.
        boolean ontStart = spUtils.getBoolean("ontStart", false);
        if (!ontStart) {
            setGuideView();
        } else {
            getGuideData();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setGuideView() {
        final ArrayList<View> views = new ArrayList<>();
        for (int imgRe : mImgRes) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgRe);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);

            ImageView dotView = new ImageView(this);
            dotView.setImageResource(R.drawable.ic_guide_dot);
            // Each dot is 12 dp wide and 6 dp tall, converted to pixels for the current screen
            // density.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(12), SizeUtils.dp2px(6));
            mLayoutDot.addView(dotView, params);
        }
        // The listener below only reacts to later page changes, so the first dot is selected by
        // hand. This needs mImgRes to be non-empty, or getChildAt(0) has no child to return.
        mLayoutDot.getChildAt(0).setSelected(true);
        mViewPager.setAdapter(new ImagePageAdapter(views));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dot i lines up with page i because the loop above adds both in the same order.
                for (int i = 0; i < mLayoutDot.getChildCount(); i++) {
                    mLayoutDot.getChildAt(i).setSelected(i == position);
                }
                // With three drawables, the go-main image is visible only at position 2 and hidden
                // on every other page.
                mTvGoMain.setVisibility(position == mImgRes.length - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only the last page view gets a click handler. The flag is written before finishing, so
        // the next launch goes straight to the splash.
        views.get(views.size() - 1).setOnClickListener(view -> {
            new SPUtils(GuideActivity.class.getName()).putBoolean("ontStart", true);
            finish();
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        });
    }


    private void getGuideData() {
        ServiceManager.getInstance().createService(IAdService.class);
        APIManager.startRequest(mAdService.getGuide(), new BaseRequestListener<GuideModel>() {
            @Override
            public void onSuccess(GuideModel model) {
                super.onSuccess(model);
                // A null or empty image list is treated like a failed request and falls back to
                // the splash.
                if (model.images == null || model.images.size() == 0) {
                    initSplash();
                    return;
                }
                setViewPager(model);
            }

            @Override
            public void onError(Throwable e) {
                initSplash();
            }
        });
    }

    private void setViewPager(GuideModel model) {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        for (String string : model.images) {
            // Each fragment receives its image URL, its position and the total page count.
            GuideFragment guideFragment = GuideFragment.newInstance(string, fragments.size(), model.images.size());
            fragments.add(guideFragment);
        }
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps every guide fragment alive instead
        // of recreating it on swipe.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Serves the prebuilt page views. getCount reads mImgRes.length, which matches the size of
     * mViews because setGuideView builds exactly one view per drawable.
     */
    class ImagePageAdapter extends PagerAdapter {

        private ArrayList<View> mViews;

        public ImagePageAdapter(ArrayList<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            return mImgRes.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is reused for a position, so destroyItem must detach it
            // before the pager can add it again.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    private void initSplash() {
        // The frame is shown before the ad request below. The response is only passed to
        // SplashFrame.cacheData and does not feed this call.
        SplashFrame.show(this, new SplashFrame.OnSplashActionListener() {

            @Override
            public void onImageClick(String event, String target) {
                EventUtil.compileEvent(GuideActivity.this, event, target, false);
            }

            @Override
            public void onHide() {
                // Both steps run when the frame hides, so the user ends on MainActivity whether or
                // not an ad was clicked.
                GuideActivity.this.finish();
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
            }
        });
        //获取开屏广告
        execute(mAdService.getSplashAd(), new BaseSubscriber<Splash>() {
            @Override
            public void onNext(@NonNull Splash s) {
                super.onNext(s);
                // An empty or null backUrl sends null to cacheData instead of a model with no
                // image.
                if (StringUtils.isEmpty(s.backUrl)) {
                    SplashFrame.cacheData(GuideActivity.this, null);
                    return;
                }
                SplashModel model = new SplashModel(s.backUrl, s.event, s.target);
                SplashFrame.cacheData(GuideActivity.this, model);
            }
        });

    }
}
