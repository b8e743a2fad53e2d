// Stand-in for the com.willy.ratingbar library (SimpleRatingBar, not served): a row of five stars showing a
// rating; when clickable or scrollable, a tap or a drag sets it.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;

    private float mRating;
    private boolean mScrollable = true;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < NUM_STARS; i++) {
            addView(new ImageView(context));
        }
        updateStars();
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUM_STARS, rating));
        updateStars();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() && !mScrollable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mScrollable) {
                    setRatingAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                setRatingAt(event.getX());
                break;
            default:
                break;
        }
        return true;
    }

    private void setRatingAt(float x) {
        if (getWidth() > 0) {
            setRating((float) Math.ceil(x * NUM_STARS / getWidth()));
        }
    }

    private void updateStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            // 评分四舍五入到整颗星
            boolean filled = i + 0.5f <= mRating;
            ((ImageView) getChildAt(i)).setImageResource(filled
                    ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }
}
