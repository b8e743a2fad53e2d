// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): a progress circle with "正在刷新..." and, unless turned off, the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView mTitleView;
    private boolean mEnableLastTime = true;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, 0, 0, 0);
        mTitleView.setTextColor(0xFF666666);
        addView(mTitleView);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Only the refreshing text is ever shown; the library's ClassicsHeader also shows pull and
     * release prompts while dragging.
     */
    @Override
    public void onStart(RefreshLayout layout) {
        String text = "正在刷新...";
        if (mEnableLastTime && mLastTime != null) {
            text += "\n上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(mLastTime);
        }
        mTitleView.setText(text);
    }

    @Override
    public void onFinish(RefreshLayout layout) {
        mLastTime = new Date();
    }
}
