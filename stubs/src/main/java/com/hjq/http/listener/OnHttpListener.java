// Stand-in for the com.hjq.http library (not served): receives a request's outcome; every method runs on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * There is no onStart in this stub, so nothing is called before a request is sent; the library's
 * listener has onStart(Call).
 */
public interface OnHttpListener<T> {

    /**
     * 请求成功
     */
    void onSucceed(T result);

    /**
     * 请求出错
     */
    void onFail(Exception e);

    /**
     * 请求结束（成功或失败之后）
     */
    default void onEnd(Call call) {}
}
