// Stand-in for the com.hjq.http library (not served): turns a reply into the callback's type, or a failure into the
// exception that reaches onFail.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * 请求成功（收到了服务器的回复）时调用，在子线程中运行
     *
     * @param lifecycle 请求所绑定的生命周期
     * @param api       请求的 Api 对象
     * @param response  服务器的回复
     * @param type      回调的泛型类型，例如 HttpData&lt;User&gt;
     * @return 交给 onSucceed 的对象；抛出的异常会交给 requestFail
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /**
     * 请求失败（连接失败，或 requestSucceed 抛出了异常）时调用，在子线程中运行
     *
     * @return 交给 onFail 的异常
     */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
