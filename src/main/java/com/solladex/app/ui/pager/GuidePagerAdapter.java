/*
 * Supplies a fixed three-page image pager. getCount sizes it from the drawable array, and
 * instantiateItem builds one image view per position and adds it to the container. That view also
 * serves as the page key, so isViewFromObject matches it by identity and destroyItem removes that
 * same view.
 */
package com.solladex.app.ui.pager;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.solladex.app.R;

public final class GuidePagerAdapter extends PagerAdapter {

    /**
     * Array order is page order, and position indexes this array directly.
     */
    private static final int[] DRAWABLES = {R.drawable.guide_1_bg,
            R.drawable.guide_2_bg, R.drawable.guide_3_bg};

    @Override
    public int getCount() {
        return DRAWABLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new AppCompatImageView(container.getContext());
        // Adds 50dp of bottom padding, converted to pixels for the current screen density, e.g.
        // 100px at density 2.0.
        imageView.setPaddingRelative(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, container.getContext().getResources().getDisplayMetrics()));
        imageView.setImageResource(DRAWABLES[position]);
        container.addView(imageView);
        return imageView;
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
