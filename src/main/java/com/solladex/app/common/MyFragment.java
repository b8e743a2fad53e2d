/*
 * Base class for the app's fragments. It inflates the layout a subclass names, binds the
 * subclass's generated `_ViewBinding` class by reflection, registers with the shared
 * GlobalHandler, and then calls initView followed by initData. The lifecycle order matters:
 * onAttach caches the host activity, onViewCreated binds and subscribes, onDestroyView
 * unsubscribes and unbinds, and onDestroy drops pending delayed tasks. The fragment is also the
 * click listener for every view passed to setOnClickListener. It is the HTTP listener too, showing
 * a failure as a toast of the exception's message.
 */
package com.solladex.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;

import java.lang.reflect.Constructor;

import butterknife.Unbinder;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements View.OnClickListener, OnHttpListener<Object> {

    /** Activity 对象 */
    private A mActivity;
    /** 根布局 */
    private View mRootView;
    /** ButterKnife 绑定 */
    private Unbinder mUnbinder;
    /** 延迟任务，页面销毁时移除 */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 全局消息（GlobalHandler）交给 onHandleFragmentMessage */
    private final Handler.Callback mGlobalCallback = msg -> {
        // This runs for every global message while the view exists, because the callback is added
        // in onViewCreated and removed in onDestroyView.
        onHandleFragmentMessage(msg);
        return false;
    };

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Erasure turns this cast into a cast to MyActivity, so only a non-MyActivity host fails
        // here. A host that is a different MyActivity subclass than A fails later, where
        // getAttachActivity's result is used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that getAttachActivity returns null after detach instead of the old host.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before initView, so the fields filled by the generated class are set by the
        // time subclasses use them. initView always runs before initData.
        mUnbinder = bindViews(view);
        HiManager.getBean(GlobalHandler.class).addCallback(mGlobalCallback);
        initView();
        initData();
    }

    /**
     * 创建本类（或最近的父类）生成的 XxxFragment_ViewBinding，没有时返回 null
     */
    private Unbinder bindViews(View view) {
        // Walks from the runtime class up to, but not including, MyFragment. For example,
        // FooFragment extends BarFragment tries FooFragment_ViewBinding first, then
        // BarFragment_ViewBinding, so the nearest generated binding wins.
        for (Class<?> clazz = getClass(); clazz != null && clazz != MyFragment.class;
             clazz = clazz.getSuperclass()) {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(clazz.getName() + "_ViewBinding", true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                // A class with no generated binding is normal, so the search moves on to its
                // superclass.
                continue;
            }
            try {
                // The binding class needs a public constructor taking (that class, View). Any
                // failure finding or calling it is rethrown as a RuntimeException naming the
                // class.
                Constructor<?> constructor = bindingClass.getConstructor(clazz, View.class);
                return (Unbinder) constructor.newInstance(this, view);
            } catch (Exception e) {
                throw new RuntimeException("Unable to bind views for " + clazz.getName(), e);
            }
        }
        // No binding exists anywhere in the chain, so mUnbinder stays null and onDestroyView skips
        // unbinding.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // The status bar is set up again on every resume, but only when a subclass returns
            // true from isStatusBarEnabled.
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes first, so no global message reaches the fragment after its views are
        // unbound.
        HiManager.getBean(GlobalHandler.class).removeCallback(mGlobalCallback);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Once this is cleared, findViewById returns null until onCreateView runs again.
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A null token removes every runnable and message still queued through postDelayed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取绑定的 Activity
     */
    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 根据 id 查找 View
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // Returns null both before onCreateView and after onDestroyView.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            // All these views share this fragment as their listener, so onClick has to tell them
            // apart by id.
            view.setOnClickListener(this);
        }
    }

    /**
     * 点击事件，子类按需重写
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 跳转 Activity
     */
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * 延迟执行（页面销毁后不再执行）
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        // Tasks run on the main looper, and onDestroy drops any that have not run yet.
        return mHandler.postDelayed(r, delayMillis);
    }

    /**
     * 显示吐司
     */
    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 是否在此 Fragment 显示时初始化沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 收到 GlobalHandler 的全局消息（视图存在期间）
     */
    protected void onHandleFragmentMessage(Message msg) {
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
