/*
 * Activity base with a fixed startup order: initLayout sets the layout from getLayoutId and binds
 * the views, then the activity joins GlobalHandler's callbacks, and initView and initData run last
 * so both can use the bound views. onDestroy undoes this: it leaves GlobalHandler, drops tasks
 * posted through post and unbinds the views. It also maps generated request codes to callbacks, so
 * results of activities started through it reach those callbacks instead of onActivityResult
 * overrides.
 */
package com.solladex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Random;

import butterknife.Unbinder;

/**
 * Activity base: sets the layout from getLayoutId, binds the generated XxxActivity_ViewBinding,
 * then calls initView and initData. While alive it receives the GlobalHandler messages in
 * onHandleFrameMessage.
 */
public abstract class HiBaseFrame extends AppCompatActivity {

    protected Activity mActivity;

    /** Callbacks of startActivityForResult, by request code */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();

    /**
     * Main-looper handler owned by this activity, so onDestroy can cancel what it posted without
     * touching other activities' work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Forwards each global message; GlobalHandler never reads the returned value.
     */
    private final Handler.Callback mGlobalCallback = msg -> {
        onHandleFrameMessage(msg);
        return false;
    };

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initLayout();
        HiManager.getBean(GlobalHandler.class).addCallback(mGlobalCallback);
        initView();
        initData();
    }

    /**
     * Sets the content view and binds the views. Subclasses that add to the layout (title bar,
     * status bar) override this and call super first.
     */
    protected void initLayout() {
        // A layout id of zero or less skips both the content and the binding, which leaves
        // mUnbinder null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            mUnbinder = bindViews();
        }
    }

    /**
     * Finds the generated XxxActivity_ViewBinding of this class or of the nearest superclass that
     * has one, and creates it on the window's decor view. Returns null when there is none.
     */
    private Unbinder bindViews() {
        // Stops before HiBaseFrame, so only subclasses are searched. For a class Foo it looks for
        // Foo_ViewBinding with a constructor taking (Foo, View), and only the first class in the
        // chain that has one is bound.
        for (Class<?> clazz = getClass(); clazz != null && clazz != HiBaseFrame.class;
             clazz = clazz.getSuperclass()) {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(clazz.getName() + "_ViewBinding", true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                // No binding for this class, so its superclass is tried next.
                continue;
            }
            try {
                Constructor<?> constructor = bindingClass.getConstructor(clazz, View.class);
                // The decor view is the search root, so views from the setContentView above can be
                // found.
                return (Unbinder) constructor.newInstance(this, getWindow().getDecorView());
            } catch (Exception e) {
                // A binding class that exists but cannot be built fails hard instead of being
                // skipped.
                throw new RuntimeException("Unable to bind views for " + clazz.getName(), e);
            }
        }
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Receives every message sent to GlobalHandler while this activity is alive.
     */
    public void onHandleFrameMessage(Message msg) {}

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Registers this activity as click listener of the views, if it is one.
     */
    public void setOnClickListener(View... views) {
        if (!(this instanceof View.OnClickListener)) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener((View.OnClickListener) this);
        }
    }

    /**
     * Registers this activity as click listener of the views with these ids, if it is one.
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Each id is looked up in the content view and passed to the View overload as a
            // one-element array.
            setOnClickListener(findViewById(id));
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    /**
     * Starts the activity and hands its result to the callback instead of onActivityResult.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Request codes must fit in 16 bits
        int requestCode;
        // nextInt(0xFFFF) gives 0 to 65534, so the code runs from 1 to 65535 and fits in 16 bits;
        // the loop draws again while a pending callback still holds the code.
        do {
            requestCode = new Random().nextInt(0xFFFF) + 1;
        } while (mActivityCallbacks.get(requestCode) != null);
        // Stored before the start call, so the callback is in place whenever the result comes
        // back.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before invoking, so the code is free for reuse and each callback runs at
            // most once.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        // Codes that are not in the map, such as those from the plain
        // startActivityForResult(intent, code), take the normal path.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * String extra of the intent that started this activity, or null.
     */
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    /**
     * Serializable extra of the intent that started this activity, or null.
     */
    public Serializable getSerializable(String name) {
        return getIntent().getSerializableExtra(name);
    }

    /**
     * Runs the task on the main thread; callable from any thread.
     */
    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    @Override
    protected void onDestroy() {
        // Leaves GlobalHandler first, so no global message reaches the activity while it is torn
        // down.
        HiManager.getBean(GlobalHandler.class).removeCallback(mGlobalCallback);
        // The null argument removes every pending task and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Result of an activity started with startActivityForResult(…, callback).
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
