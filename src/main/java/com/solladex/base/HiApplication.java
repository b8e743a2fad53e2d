/*
 * Publishes this application in the static instance during onCreate and serves as a LifecycleOwner
 * whose state is set to RESUMED there and is never lowered by this class. instance is null until
 * onCreate has run.
 */
package com.solladex.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Application base. Keeps the static instance and a lifecycle that stays resumed while the process
 * lives, so requests tied to the application (e.g. from services) are not cancelled.
 */
public class HiApplication extends Application implements LifecycleOwner {

    public static HiApplication instance;

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
