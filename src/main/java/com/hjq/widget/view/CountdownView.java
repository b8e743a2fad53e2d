/*
 * Turns a text view into a once-per-second countdown label by posting itself as a Runnable to a
 * main-looper Handler. start() saves the current text, disables the view and runs the first tick
 * straight away. Each run() shows the remaining seconds, decrements the count and posts itself
 * again until the count reaches zero. At zero, stop() restores the saved text and enables the view
 * again.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** 秒数单位文本 */
    private static final String TIME_UNIT = " 秒";

    /** 倒计时秒数 */
    private int mTotalSecond = 60;
    /** 倒计时中显示在秒数前的文本 */
    private String mRunText = "";
    /** 倒计时前的文本，结束时恢复 */
    private CharSequence mRecordText;
    /** 当前剩余秒数，0 表示没有在倒计时 */
    private int mCurrentSecond;
    /** 计时用主线程 Handler，View 未挂到窗口时也能计时 */
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时总秒数
     */
    public void setTotalTime(int totalTime) {
        mTotalSecond = totalTime;
    }

    /**
     * 设置倒计时中显示在秒数前的文本
     */
    public void setRunText(String text) {
        mRunText = text == null ? "" : text;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing any pending tick first means a second start() never leaves two tick chains
        // running.
        mTimerHandler.removeCallbacks(this);
        // The text is saved only when no countdown is running, so a restart part-way through keeps
        // the real label rather than "12 秒".
        if (mCurrentSecond == 0) {
            mRecordText = getText();
        }
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        // With the default 60, "60 秒" shows at once and "1 秒" about 59 s later. The next tick sees
        // 0 and calls stop().
        run();
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        mTimerHandler.removeCallbacks(this);
        mCurrentSecond = 0;
        if (mRecordText != null) {
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        // This branch also covers setTotalTime(0) or a negative total: start() ends at once and
        // the saved text comes back.
        if (mCurrentSecond <= 0) {
            stop();
            return;
        }
        setText(mRunText + mCurrentSecond + TIME_UNIT);
        mCurrentSecond--;
        // The tick is posted to the main-looper Handler, so it runs on the UI thread.
        mTimerHandler.postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 只停止计时，不调用 stop()：SkipView 的 stop() 会触发点击
        mTimerHandler.removeCallbacks(this);
        // mCurrentSecond and the disabled state are left as they are here.
        super.onDetachedFromWindow();
    }
}
