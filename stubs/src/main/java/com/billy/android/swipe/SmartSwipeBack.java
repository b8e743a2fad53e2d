// Stand-in for the com.billy.android.swipe library (SmartSwipe, not served): for every activity the filter lets
// through, a swipe to the right that starts at the left edge of the window goes back (onBackPressed).
// No sliding animation.
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class SmartSwipeBack {

    private SmartSwipeBack() {
    }

    public interface ActivitySwipeBackFilter {

        /**
         * @return whether this activity can be closed by swiping back
         */
        boolean onFilter(Activity activity);
    }

    public static void activitySlidingBack(Application application, ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (filter.onFilter(activity)) {
                    Window window = activity.getWindow();
                    window.setCallback(new SwipeBackCallback(activity, window.getCallback()));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 观察窗口的触摸事件：从左边缘开始的横向拖动由这里接管，拖过窗口宽度的三分之一就返回
     */
    private static final class SwipeBackCallback extends WindowCallbackWrapper {

        private final Activity mActivity;
        private final int mEdgeSize;
        private final int mTouchSlop;

        private boolean mTracking;
        private boolean mSwiping;
        private float mDownX;
        private float mDownY;

        SwipeBackCallback(Activity activity, Window.Callback wrapped) {
            super(wrapped);
            mActivity = activity;
            mEdgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    activity.getResources().getDisplayMetrics());
            mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a down within 20 dp of the left edge can start a swipe, and only
                    // towards the right; this stub has no overload for changing the edge size or
                    // the direction.
                    mTracking = event.getX() < mEdgeSize;
                    mSwiping = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - mDownX;
                    if (mTracking && !mSwiping && dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
                        mSwiping = true;
                        // 界面里的 View 不再接收这次手势
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mSwiping) {
                        mSwiping = false;
                        // Going back is decided only when the finger is lifted: it must end more
                        // than a third of the window width to the right of where it went down. On
                        // a 1080 px wide window that is over 360 px, and a shorter swipe does
                        // nothing. The page never follows the finger meanwhile, unlike in the
                        // library.
                        if (event.getX() - mDownX > mActivity.getWindow().getDecorView().getWidth() / 3f) {
                            mActivity.onBackPressed();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    mSwiping = false;
                    break;
                default:
                    break;
            }
            return mSwiping || super.dispatchTouchEvent(event);
        }
    }
}
