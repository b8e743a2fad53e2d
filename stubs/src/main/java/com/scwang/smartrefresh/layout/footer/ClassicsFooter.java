// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): a progress circle with "正在加载...".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar mProgressView;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressView);
        TextView titleView = new TextView(context);
        titleView.setPadding(padding, 0, 0, 0);
        titleView.setTextColor(0xFF666666);
        titleView.setText("正在加载...");
        addView(titleView);
    }

    /**
     * 设置进度图标的大小（dp）
     */
    public ClassicsFooter setDrawableSize(float size) {
        int px = dp(size);
        mProgressView.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The footer text is fixed and these calls change nothing, whereas the library's
     * ClassicsFooter switches its text with the pull and load state.
     */
    @Override
    public void onStart(RefreshLayout layout) {
    }

    @Override
    public void onFinish(RefreshLayout layout) {
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
