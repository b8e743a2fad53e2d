/*
 * Broadcasts messages on the main thread to a list of registered callbacks. Instances come from
 * HiManager, which can call the private constructor reflectively and hands out the same instance
 * to every caller. Adding and removing are expected on the main thread, the thread handleMessage
 * runs on, and the list has no locking of its own.
 */
package com.solladex.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One handler on the main thread for the whole app (get it with
 * {@code HiManager.getBean(GlobalHandler.class)}). Every message it receives is passed to each
 * registered callback: HiBaseFrame registers its activities from onCreate to onDestroy, the
 * fragment base its fragments while their view exists.
 */
public final class GlobalHandler extends Handler {

    private final List<Handler.Callback> mCallbacks = new ArrayList<>();

    private GlobalHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Called on the main thread.
     */
    public void addCallback(Handler.Callback callback) {
        // A callback added twice is kept once, so a single removeCallback unregisters it fully.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Called on the main thread.
     */
    public void removeCallback(Handler.Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // A receiver may unregister (itself or another) while handling the message, so walk over a
        // copy and skip those gone meanwhile.
        for (Handler.Callback callback : new ArrayList<>(mCallbacks)) {
            if (mCallbacks.contains(callback)) {
                // The boolean result is ignored, so every remaining callback sees every message.
                callback.handleMessage(msg);
            }
        }
    }
}
