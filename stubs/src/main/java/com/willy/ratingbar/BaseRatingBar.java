// Stand-in for the com.willy.ratingbar library (SimpleRatingBar, not served): a row of five stars showing a
// rating. The app only shows a rating (it turns touch off), so a touch never sets it here.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;

    private float mRating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            addView(new ImageView(context));
        }
        updateStars();
    }

    /**
     * 拖动不改变评分（这里触摸本来就不改变评分）
     */
    public void setScrollable(boolean scrollable) {
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUM_STARS, rating));
        updateStars();
    }

    /**
     * Rounds to whole stars, so a rating of 2.5 fills three stars, whereas the library's
     * BaseRatingBar can draw partly filled stars according to its step size.
     */
    private void updateStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            // 评分四舍五入到整颗星
            boolean filled = i + 0.5f <= mRating;
            ((ImageView) getChildAt(i)).setImageResource(filled
                    ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }
}
