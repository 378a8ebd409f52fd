// Stand-in for BGA photopicker's BGAPhotoPreviewActivity (not served here): a full-screen pager of
// the photos (URLs or local paths, loaded by Glide) built in code, opened at the given position,
// with a "2/5" counter; a tap closes it. With a save dir, "保存" copies the shown photo there
// (downloading it first by Glide when it is a URL).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> mPhotos;
    private ViewPager mViewPager;
    private TextView mTvTitle;

    public static Intent newIntent(Context context, File saveImgDir, String photo) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo);
        return newIntent(context, saveImgDir, photos, 0);
    }

    public static Intent newIntent(Context context, File saveImgDir, ArrayList<String> photos, int currentPosition) {
        Intent intent = new Intent(context, BGAPhotoPreviewActivity.class);
        intent.putExtra(EXTRA_SAVE_IMG_DIR, saveImgDir);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        File saveImgDir = (File) getIntent().getSerializableExtra(EXTRA_SAVE_IMG_DIR);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTvTitle = text("");
        root.addView(mTvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (saveImgDir != null) {
            TextView save = text("保存");
            save.setOnClickListener(v -> save(saveImgDir));
            root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);

        int position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        if (position >= 0 && position < mPhotos.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        updateTitle();
    }

    private void updateTitle() {
        mTvTitle.setText(mPhotos.size() > 1
                ? String.format(Locale.CHINA, "%d/%d", mViewPager.getCurrentItem() + 1, mPhotos.size()) : "");
    }

    private void save(File dir) {
        if (mPhotos.isEmpty()) {
            return;
        }
        String photo = mPhotos.get(mViewPager.getCurrentItem());
        Context appContext = getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                File source = photo.startsWith("http")
                        ? Glide.with(appContext).asFile().load(photo).submit().get() : new File(photo);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IllegalStateException("无法创建目录");
                }
                File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                MediaScannerConnection.scanFile(appContext, new String[]{target.getAbsolutePath()}, null, null);
                message = "已保存到 " + dir.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            final String toast = message;
            runOnUiThread(() -> Toast.makeText(appContext, toast, Toast.LENGTH_SHORT).show());
        }, "BGAPhotoPreviewSave").start();
    }

    private TextView text(String s) {
        TextView textView = new TextView(this);
        textView.setText(s);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            Glide.with(BGAPhotoPreviewActivity.this).load(mPhotos.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
