/*
 * Process-wide uncaught-exception handler held as a singleton. init installs it as the default
 * handler and remembers the handler it replaced. Each crash is logged with the thread name and
 * package name, then forwarded, so the earlier handler still decides what happens to the process.
 */
package com.solladex.app.other;

import android.app.Application;
import android.util.Log;

/**
 *    desc   : 全局崩溃捕捉：记录崩溃后交给系统原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Application mApplication;
    private Thread.UncaughtExceptionHandler mPreviousHandler;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Stored only for the package name in the crash log, which is left out while this is null.
        mApplication = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时不要把自己当成上一个处理器
        if (current != this) {
            mPreviousHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName()
                + (mApplication != null ? " (" + mApplication.getPackageName() + ")" : ""), throwable);
        // When no handler was installed before init, the crash is only logged.
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        }
    }
}
