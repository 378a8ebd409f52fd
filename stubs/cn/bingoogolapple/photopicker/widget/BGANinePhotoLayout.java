// Stand-in for BGA photopicker's BGANinePhotoLayout (not served here): shows a list of photos
// (URLs or local paths) as a 3-column grid of square tiles, gone when there is none; a tap on a
// tile goes to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends BGAPhotoGridLayout {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                  String model, List<String> models);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<>() : photos;
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            ImageView imageView = newPhotoView(mData.get(i));
            imageView.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
                }
            });
            addView(imageView);
        }
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
    }
}
