/*
 * One page of the server-driven guide. newInstance packs the image URL, the page index and the
 * page count into the arguments Bundle. onActivityCreated reads them back and loads the URL into
 * mIvImage through FrescoUtil. The go-main click marks the guide as seen in GuideActivity's
 * preferences file, opens MainActivity and finishes the host activity.
 */
package com.valvitor.dolphins.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.module.MainActivity;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.util.FrescoUtil;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.ivImage)
    SimpleDraweeView mIvImage;
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R.id.tvGoMain)
    TextView mTvGoMain;
    @BindView(R.id.layoutDot)
    LinearLayout mLayoutDot;
    ImageView mIvGoMain;

    /**
     * Values go into the arguments Bundle rather than fields so they survive when the system
     * recreates the fragment.
     */
    public static GuideFragment newInstance(String string, int index, int size) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", string);
        bundle.putInt("index", index);
        bundle.putInt("maxSize", size);
        GuideFragment guideFragment = new GuideFragment();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance.
        String imageUrl = getArguments().getString("imageUrl");
        int index = getArguments().getInt("index");
        int maxSize = getArguments().getInt("maxSize");
        FrescoUtil.setImage(mIvImage, imageUrl);
    }

    @OnClick(R.id.tvGoMain)
    public void onViewClicked() {
        // Uses the same file name and "ontStart" key that GuideActivity.initData reads, so the
        // next launch skips the guide.
        SPUtils spUtils = new SPUtils(GuideActivity.class.getName());
        spUtils.putBoolean("ontStart", true);
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }
}
