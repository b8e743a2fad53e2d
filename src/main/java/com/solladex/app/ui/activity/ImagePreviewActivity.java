/*
 * Full-screen image viewer. start packs a list of image URLs and a starting index into the intent.
 * initData reads them back into a ViewPager adapter and jumps to that index.
 */
package com.solladex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.ui.pager.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图，点击图片关闭
 */
public final class ImagePreviewActivity extends MyActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    private ViewPager mViewPager;

    public static void start(Context context, String url) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        // The single-URL form is a one-item list opened at index 0.
        start(context, images, 0);
    }

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // putStringArrayListExtra takes an ArrayList, so any List is copied into one first.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_image_preview_pager);
    }

    @Override
    protected void initData() {
        ArrayList<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // Opened without start(): nothing to page through.
        if (images == null) {
            images = new ArrayList<>();
        }
        mViewPager.setAdapter(new ImagePagerAdapter(this, images));
        // The index defaults to 0 when absent, and ViewPager clamps an out-of-range index to the
        // pages that exist.
        mViewPager.setCurrentItem(getIntent().getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0));
    }
}
