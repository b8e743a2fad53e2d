/*
 * Turns the countdown into a skip button. After starting, it re-enables itself so it can be tapped
 * during the countdown. Whenever stop() runs, it fires its own click, so one click listener serves
 * both an early tap and the timeout.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 *    desc   : 跳过视图
 *    tips   : 此 View 是一个特殊的倒计时 View，倒计时过程中仍可点击，倒计时结束时会执行 {@link #performClick()} 方法
 */
public class SkipView extends CountdownView implements Runnable {

    public SkipView(Context context) {
        super(context);
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void start() {
        super.start();
        // 倒计时 View 在倒计时过程中是不能点击的，这里特殊处理为可以点击的状态
        setEnabled(true);
    }

    @Override
    public void stop() {
        super.stop();
        // 倒计时结束时执行点击事件
        performClick();
    }
}
