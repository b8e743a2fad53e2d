/*
 * Shows a swipeable list of images, with one PhotoView per string in the given list, loaded by
 * Glide. Each page view is its own key: it is added on instantiate, matched by identity and
 * removed on destroy. The adapter is also the click listener of every page, so a tap on any image
 * closes the hosting activity.
 */
package com.solladex.app.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.solladex.app.aop.SingleClick;

import java.util.List;

/**
 * 图片浏览适配器
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Supplies the context for new page views and is finished on tap.
     */
    private final Activity mActivity;
    /**
     * Image sources passed straight to Glide, held as given, so the pager only picks up list
     * changes after notifyDataSetChanged.
     */
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 关闭页面
        if (!mActivity.isFinishing()) {
            // Skipped when the activity is already finishing, e.g. after an earlier tap.
            mActivity.finish();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        Glide.with(container.getContext()).load(mData.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
